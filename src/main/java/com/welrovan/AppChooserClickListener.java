package com.welrovan;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.gesture.AppChooserActivity;

/**
 * The swipe up (kind 0) and swipe down (kind 1) buttons of the dock gesture dialog: a tap lists
 * the actions. Picking "launch an app" (6) or a shortcut (7) opens the app chooser, which stores
 * the choice back into the dialog (fling gesture 3 up, 4 down); any other action is taken as is.
 */
public final class AppChooserClickListener implements View.OnClickListener {
    public final GestureDialogHelper helper;
    public final int kind;

    public AppChooserClickListener(GestureDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int current = kind == 0 ? helper.upActionIndex : helper.downActionIndex;
        new AlertDialog.Builder(helper.launcher)
                .setSingleChoiceItems(helper.actionAdapter, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 6 || which == 7) {
                            AppChooserActivity.showAppChooserAcivity(helper.launcher, kind == 0 ? 3 : 4);
                        } else if (kind == 0) {
                            helper.upActionIndex = which;
                            helper.updateUpLabel(which);
                        } else {
                            helper.downActionIndex = which;
                            helper.updateDownLabel(which);
                        }
                    }
                })
                .show();
    }
}
