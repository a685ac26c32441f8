/*
 * Forwards a checkbox change for one app to BadgeAppAdapter.updateBadgeApps, which adds or removes
 * that app's package and saves the selection.
 */
package app.dialog3;

import android.widget.CompoundButton;

import com.welrovan.AppInfo;

public final class BadgeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BadgeAppAdapter adapter;
    public final AppInfo appInfo;

    public BadgeCheckListener(BadgeAppAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        BadgeAppAdapter.updateBadgeApps(this.adapter, checked, this.appInfo);
    }
}
