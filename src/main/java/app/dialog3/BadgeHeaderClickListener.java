/*
 * Handles a click on the header row by flipping its checkbox, saving that state, and applying it
 * to every app in the adapter.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;

import com.welrovan.AppInfo;

import app.service.PrefsStore;
import launcher.prefs.LauncherPrefs;

public final class BadgeHeaderClickListener implements View.OnClickListener {
    public final BadgeAppAdapter adapter;
    public final BadgeHeaderViewHolder holder;

    public BadgeHeaderClickListener(BadgeAppAdapter adapter, BadgeHeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        BadgeHeaderViewHolder viewHolder = this.holder;
        // The new state comes from the checkbox itself, not from headerChecked.
        boolean checked = !viewHolder.checkBox.isChecked();
        viewHolder.checkBox.setChecked(checked);
        this.adapter.headerChecked = checked;
        Context targetContext = this.adapter.context;
        int[] iArr3 = LauncherPrefs.defaultGridSize;
        // Saved through PrefsStore under the name it gives for this context.
        PrefsStore.getInstance(targetContext).putBooleanValue(PrefsStore.getPrefsName(targetContext), "pref_badge_common_apps_state", checked);
        BadgeAppAdapter badgeAppAdapter = this.adapter;
        int size = badgeAppAdapter.appInfos.size();
        for (int i = 0; i < size; i++) {
            AppInfo appInfo = (AppInfo) badgeAppAdapter.appInfos.get(i);
            // Each call rewrites the whole package preference, so n apps mean n writes.
            BadgeAppAdapter.updateBadgeApps(badgeAppAdapter, checked, appInfo);
        }
        // Rebinding every row makes each app checkbox reflect the updated list.
        this.adapter.notifyDataSetChanged();
    }
}
