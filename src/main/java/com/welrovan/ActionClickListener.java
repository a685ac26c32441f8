package com.welrovan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import launcher.prefs.LauncherPrefs;

/**
 * The buttons of the drawer group editor (AppsDrawerGroupSelectAppsActivity): kind 0 is the
 * keep-apps row (toggles its check box), 1 is Done (saves the group's name, keep-apps flag and
 * apps, then closes with RESULT_OK), 2 is Cancel (closes without saving).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final AppsDrawerGroupSelectAppsActivity activity;
    public final int kind;

    public ActionClickListener(AppsDrawerGroupSelectAppsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.keepAppsCheck.setChecked(!activity.keepAppsCheck.isChecked());
                return;
            case 1:
                save();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            default:
                activity.finish();
        }
    }

    /**
     * The group's record ("id;title;checked;keepApps;" among the others) takes the edited name and
     * keep-apps flag; its apps (groups_coms) become the ones ticked.
     */
    private void save() {
        String name = activity.nameEdit.getText().toString().replace(";", "").trim();
        int keepApps = activity.keepAppsCheck.isChecked() ? 1 : 0;
        String stored = LauncherPrefs.getDrawerGroups(activity);
        if (stored != null && !stored.isEmpty()) {
            String[] fields = stored.split(";");
            if (fields.length % 4 == 0) {
                StringBuilder groups = new StringBuilder();
                for (int i = 0; i < fields.length; i += 4) {
                    if (TextUtils.equals(fields[i], activity.groupId)) {
                        if (!name.isEmpty()) {
                            fields[i + 1] = name;
                        }
                        fields[i + 3] = String.valueOf(keepApps);
                    }
                    groups.append(fields[i]).append(';').append(fields[i + 1]).append(';')
                            .append(fields[i + 2]).append(';').append(fields[i + 3]).append(';');
                }
                LauncherPrefs.setDrawerGroupsEnable(activity, groups.toString());
            }
        }
        if (activity.pendingTask != null && activity.selectedApps != null) {
            activity.pendingTask.replaceGroupComponents(activity.groupId, activity.selectedApps);
        }
    }
}
