/*
 * Handles the buttons of PermissionActivity, choosing its behaviour by type. Type 1 leads to
 * notification-listener access and type 0 to overlay ("draw over other apps") permission. For
 * either type, the code shows a short toast when the permission is already present and always
 * opens the matching system settings screen. Any other type closes the activity.
 */
package app.widget5;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.collection.widgetbox.PermissionActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int type;
    public final PermissionActivity mActivity;

    public PermissionClickListener(PermissionActivity permissionActivity, int type) {
        this.type = type;
        this.mActivity = permissionActivity;
    }

    @Override
    public final void onClick(View v) {
        final PermissionActivity permissionActivity = this.mActivity;
        switch (type){
            case 1:
                int requestCode = PermissionActivity.DEFAULT_REQUEST_CODE;
                String packageName = permissionActivity.getPackageName();
                // The setting holds flattened component names joined by ':'. For example,
                // "a.b/.Svc:c.d/.X" splits into two entries, and each is checked for this package.
                String string = Settings.Secure.getString(permissionActivity.getContentResolver(), "enabled_notification_listeners");
                if (!TextUtils.isEmpty(string)) {
                    String[] split = string.split(":");
                    for (int index = 0; index < split.length; index++) {
                        // unflattenFromString returns null for a malformed entry, and the null
                        // check skips such entries.
                        ComponentName unflattenFromString = ComponentName.unflattenFromString(split[index]);
                        if (unflattenFromString != null && TextUtils.equals(packageName, unflattenFromString.getPackageName())) {
                            // A match means access is already granted. Settings still opens, and
                            // the toast tells the user the permission is on.
                            permissionActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                            Toast.makeText(permissionActivity.getApplicationContext(), "Notification permissions is on.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // This is reached when the setting is empty or no entry belongs to this package.
                permissionActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
            // Although default is written before case 0, Java matches the case labels first. Only
            // types other than 0 and 1 reach finish().
            default:
                permissionActivity.finish();
                return;
            case 0:
                Context baseContext = permissionActivity.getBaseContext();
                int overlayRequestCode = PermissionActivity.DEFAULT_REQUEST_CODE;
                // The AppOps check only runs on API 26 and above. Older versions go straight to
                // the request path below.
                if (Build.VERSION.SDK_INT >= 26) {
                    int checkOpNoThrow = ((AppOpsManager) baseContext.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), baseContext.getPackageName());
                    // Only MODE_ALLOWED is treated as already granted.
                    if (checkOpNoThrow == AppOpsManager.MODE_ALLOWED) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        permissionActivity.startActivity(intent);
                        Toast.makeText(permissionActivity.getApplicationContext(), "Floating window permissions is on.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The result returns to PermissionActivity's onActivityResult with request code
                // 123. The package URI makes settings open on this app's own entry.
                permissionActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + permissionActivity.getPackageName())), 123);
                // A second, generic overlay settings screen is started right after the per-package
                // one.
                Intent overlayIntent = new Intent();
                overlayIntent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                permissionActivity.startActivity(overlayIntent);
        }
    }
}
