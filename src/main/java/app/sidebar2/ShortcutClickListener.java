/*
 * Click handler for BatteryInfoView shortcuts. Kind 0 opens battery usage, but only while the
 * sliding menu is open; any other kind opens internal storage settings and ignores a failed start.
 */
package app.sidebar2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.d_2;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.slidingmenu.lib.CustomViewAbove;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * 0 selects battery usage; every other value selects storage settings.
     */
    public final int kind;
    public final BatteryInfoView owner;

    public ShortcutClickListener(BatteryInfoView view, int type) {
        kind = type;
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        Context context = owner.getContext();

        switch (kind) {
            case 0:
                // Clicks while the menu is closed do nothing.
                if (CustomViewAbove.isMenuOpen) {
                    d_2.openBatteryUsage(context);
                }

                break;
            default:
                int requestCode = SettingsActivity.DEFAULT_CODE;
                Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");

                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }

                break;
        }
    }
}
