package app.iconpack;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.welrovan.editlib.ChangeIconSelectActivity;

/**
 * Told which icon pack the user chose in the pack list. Kind 1 (icon editing) opens the pack's
 * icons to pick one for the edited app; the choice comes back to EditInfoActivity under the
 * request code it reads a pack's icon from (17).
 */
public final class IconPackPickCallback {
    public final Activity activity;
    public final int kind;

    public IconPackPickCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onPackPicked(String packPackage, ComponentName component) {
        Intent intent = new Intent(activity, ChangeIconSelectActivity.class)
                .putExtra("icon_pack_package", packPackage);
        if (component != null) {
            intent.putExtra("component", component.flattenToString());
        }
        activity.startActivityForResult(intent, 17);
    }
}
