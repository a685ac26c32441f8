package dock;

import android.widget.TextView;

/** The views of one row of the dock's app chooser: the app's name with its icon beside it. */
public final class AppsViewHolder {
    public TextView name;
}
