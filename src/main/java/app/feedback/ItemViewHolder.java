package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's views; position is 0 until assigned.
 */
public final class ItemViewHolder {
    public TextView def;
    public TextView pdf;
    public LinearLayout text_layout;

    public int position = 0;
}
