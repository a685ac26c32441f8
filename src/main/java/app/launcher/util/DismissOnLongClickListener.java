/*
 * Long-click listener that records the current time in LauncherPrefs.lastActionTime and then
 * dismisses the stored dialog.
 */
package app.launcher.util;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import launcher.prefs.LauncherPrefs;

public final class DismissOnLongClickListener implements View.OnLongClickListener {
    public final AlertDialog dialog;

    /**
     * The context argument is not kept; only the dialog is stored.
     */
    public DismissOnLongClickListener(Context context, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        int[] gridSize = LauncherPrefs.defaultGridSize;
        LauncherPrefs.lastActionTime = System.currentTimeMillis();
        this.dialog.dismiss();
        // Returning false tells the view system that the long click was not consumed.
        return false;
    }
}
