/*
 * A click listener for the app chooser's buttons: done collects every ticked app from the
 * activity's static app list into the result intent, any other action cancels, and both close the
 * activity.
 */
package appselect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.pinyin.ShortcutInfo2;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

/**
 * The app chooser's buttons: 0 cancels; 1 returns the ticked apps' components under
 * "extra_selected" (the key the chooser was started with).
 */
public final class AppearancePreFragment implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final int action;

    public AppearancePreFragment(SelectAppsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1) {
            ArrayList<ComponentName> selected = new ArrayList<>();
            // When allApps is null, done still returns RESULT_OK, with an empty list rather than a
            // cancel.
            if (SelectAppsActivity.allApps != null) {
                for (ShortcutInfo2 info : SelectAppsActivity.allApps) {
                    // Ticked apps without a component are skipped, so the returned list can be
                    // shorter than the tick count.
                    if (info.pending && info.componentName != null) {
                        selected.add(info.componentName);
                    }
                }
            }
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_selected", selected));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
