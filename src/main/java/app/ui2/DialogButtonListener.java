/*
 * Handles clicks for both RateDialog buttons with one class, using mode to choose the action. The
 * dialog's listener fields are read at click time, so callers may set them after construction.
 */
package app.ui2;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final RateDialog dialog;

    public DialogButtonListener(RateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Mode 0 runs rateListener and leaves the dialog open.
            case 0:
                if (dialog.rateListener != null) {
                    dialog.rateListener.onClick(v);
                }
                break;
            // Every other mode runs laterListener if one is set, then dismisses the dialog in all
            // cases.
            default:
                if (dialog.laterListener != null) {
                    dialog.laterListener.onClick(v);
                }
                dialog.dismiss();
                break;
        }
    }
}
