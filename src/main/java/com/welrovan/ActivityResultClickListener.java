/*
 * Finishes the app-picker activity when a button is clicked: mode 0 confirms the selection
 * according to the activity's pickType, and any other mode cancels. Depending on pickType,
 * confirming saves through the activity, returns the list under "intent_key_apps" with RESULT_OK
 * (-1), or just closes. A selection that breaks a size rule shows a toast and leaves the picker
 * open.
 */
package com.welrovan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.t.launcher.cool.R;
import com.welrovan.select.activities.ChoseAppsActivity;

import java.util.ArrayList;

public final class ActivityResultClickListener implements View.OnClickListener {
    public final ChoseAppsActivity activity;
    /**
     * 0 confirms the selection; every other value cancels it.
     */
    public final int mode;

    public ActivityResultClickListener(ChoseAppsActivity activity, int n) {
        mode = n;
        this.activity = activity;
    }

    public final void onClick(final View v) {
        switch (mode) {
            default:
                ((Activity) activity).setResult(0);
                ((Activity) activity).finish();
                return;
            case 0:
                switch (activity.pickType) {
                    default:
                        switch (activity.pickType) {
                            case 68:
                            case 69:
                            case 70:
                            case 71:
                                // Only pickType 70 is limited here: six or more folder apps
                                // outside kidzone mode show the toast and return without
                                // finishing. Types 68, 69 and 71, and smaller selections, fall
                                // through to save().
                                if (activity.pickType != 70 || activity.folderApps.size() <= 5 || activity.kidzoneMode) {
                                    break;
                                }
                                Toast.makeText(activity, R.string.kidzone_app_select_limit, 0).show();
                                return;
                            // Unlisted pick types close the picker without saving or setting a
                            // result.
                            default:
                                activity.finish();
                                return;
                        }
                        activity.save();
                        break;
                    case 51:
                    case 4001:
                        activity.save();
                        break;
                    case 34:
                    case 35:
                    case 36:
                        // Drawer folders need at least two apps, so a null or one-item list keeps
                        // the picker open.
                        if (activity.folderApps == null || activity.folderApps.size() < 2) {
                            Toast.makeText(activity, R.string.new_drawer_folder_limit, 0).show();
                            return;
                        }
                        final ChoseAppsActivity activity2 = activity;
                        final ArrayList folderApps = activity.folderApps;
                        if (folderApps == null) {
                            activity2.setResult(0);
                            break;
                        }
                        final Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("intent_key_apps", folderApps);
                        activity2.setResult(-1, intent);
                        break;
                    case 33:
                        activity.getClass();
                        final Intent intent2 = new Intent();
                        // Case 33 returns selectedApps as a string list under the same key that
                        // the folder cases use for a parcelable list.
                        intent2.putStringArrayListExtra("intent_key_apps", activity.selectedApps);
                        activity.setResult(-1, intent2);
                        break;
                }
                // Every case that breaks out of the inner switch ends here, so saving and
                // result-setting cases all close the picker.
                activity.finish();
        }
    }
}
