/*
 * Handles a click by removing its AdView from the view's parent; every mode does the same thing.
 */
package app.ui2;

import android.view.View;

public final class ViewRemovingClickListener implements View.OnClickListener {
    public final int mode;
    public final AdView view;

    public ViewRemovingClickListener(AdView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                view.removeFromParent();
                break;
            default:
                view.removeFromParent();
                break;
        }
    }
}
