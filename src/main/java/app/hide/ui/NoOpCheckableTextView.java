/*
 * A TextView that can go where a Checkable view is expected but holds no checked state: isChecked
 * always returns false, and setChecked and toggle do nothing.
 */
package app.hide.ui;

import android.content.Context;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * TextView that also implements {@link Checkable}
 */
public final class NoOpCheckableTextView extends TextView implements Checkable {

    public NoOpCheckableTextView(final Context context) {
        super(context);
    }


    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void toggle() {

    }
}
