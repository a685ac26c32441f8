/*
 * Closes the AlertDialog it was built with whenever it is clicked. The type code is stored, but
 * every branch of onClick dismisses the dialog in exactly the same way.
 */
package com.collection.widgetbox.customview;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final int type;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both listener variants close the dialog
        switch (type) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
