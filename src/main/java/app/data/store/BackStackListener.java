package app.data.store;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.t.launcher.setting.fragment.BasePreFragment;

/**
 * Told when a settings screen's back stack changes (kind 2 DrawerStyleActivity, kind 3
 * SettingsActivity): the settings page now shown, tagged "SETTINGS_FRAGMENT", names the toolbar.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final Activity activity;
    public final int kind;

    public BackStackListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        if (fragment instanceof BasePreFragment && fragment.isAdded()) {
            activity.setTitle(((BasePreFragment) fragment).getTitle());
        }
    }
}
