/*
 * Saves the notification choice made in a ChoseNotificationAppActivity, or just closes it,
 * depending on the action code fixed at construction. With action 0 it joins fields from the
 * activity's first selected entry and its selected key into one semicolon-separated string. It
 * stores that string through LauncherPrefs under the activity's extra key, shows a saved or
 * not-saved toast, and then finishes the activity. Any other action only finishes the activity.
 */
package app.hide.ui;

import android.view.View;
import android.widget.Toast;

import com.t.launcher.cool.R;
import com.t.launcher.hide.ChoseNotificationAppActivity;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;

public final class ChoseNotificationClickListener implements View.OnClickListener {
    public final int action;
    public final ChoseNotificationAppActivity activity;

    public ChoseNotificationClickListener(ChoseNotificationAppActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                ChoseNotificationAppActivity activity = this.activity;
                String key = ChoseNotificationAppActivity.extraKey;
                try {
                    String selectedShortName = activity.selectedKey;
                    String msg = null;
                    // A selection counts only when the key is non-empty and isSetDefault reports
                    // false for it; otherwise msg stays null and the not-saved toast is shown.
                    if (selectedShortName != null && !selectedShortName.isEmpty() && !activity.isSetDefault(activity.selectedKey)) {
                        ArrayList<String> arrayList = activity.selected;
                        if (arrayList != null && !arrayList.isEmpty() && arrayList.size() != 0) {
                            // Only the first two semicolon fields of the first entry are kept. For
                            // example, "a;b;c" with selected key "k" gives "a;b;k;". An entry with
                            // fewer than two fields throws, which is caught below.
                            String[] temp = arrayList.get(0).split(";");
                            msg = new StringBuffer().append(temp[0]).append(";").append(temp[1]).append(";").append(activity.selectedKey).append(";").toString();
                        }
                    }
                    if (msg != null && !msg.equals("") && !msg.isEmpty()) {
                        LauncherPrefs.setNotificationPref(activity, msg, key);
                        Toast.makeText(activity, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, R.string.pre_more_notification_unsave, 0).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity finishes in every case: saved, not saved, or after an exception.
                activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
