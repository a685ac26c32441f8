/*
 * Inflates a permission row whose switch restores its state from the "aSwitch4" key of the
 * "PermissionSwitch" preferences and then reports changes to CheckedChangeListener with index 1.
 * Two static helpers answer permission questions without needing a view: whether this app may draw
 * overlays, and whether it is an enabled notification listener.
 */
package com.collection.dalnorio.customview;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.t.launcher.cool.R;

public class PermissionView extends SectionView {
    public final Context context;
    public final SwitchMaterial permissionSwitch;
    public final LinearLayout permissionLayout;
    public final SharedPreferences.Editor editor;

    public static final int UNUSED_FLAG;

    static {
        UNUSED_FLAG = 0;
    }

    public PermissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edititem_permission, this, true);

        ImageView permissionIcon = findViewById(R.id.iv_permission);
        permissionLayout = findViewById(R.id.ll_permission);
        permissionSwitch = findViewById(R.id.switch_4);

        SharedPreferences sharedPreferences = context.getSharedPreferences("PermissionSwitch", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        boolean switchState = sharedPreferences.getBoolean("aSwitch4", false);
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // change callback.
        permissionSwitch.setChecked(switchState);

        permissionSwitch.setOnCheckedChangeListener(new com.android.customization.model.color.CheckedChangeListener(this,1));
    }

    /**
     * On Android O and later, reads the overlay app-op without throwing. Only MODE_ALLOWED counts
     * as granted, and a missing AppOpsManager gives false.
     */
    public static boolean isOverlayPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) return false;
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            // Below Android O, the settings API answers directly.
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Reads the colon-separated list of enabled notification listener components and returns true
     * as soon as one of them belongs to this package. For "a.b/a.b.S:c.d/c.d.L" and package c.d,
     * the second entry matches, so the result is true. A null or empty setting gives false.
     */
    public static boolean isNotificationAccessGranted(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            for (String s : flat.split(":")) {
                // Entries that do not parse give null and are skipped instead of causing a
                // failure.
                final ComponentName cn = ComponentName.unflattenFromString(s);
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
