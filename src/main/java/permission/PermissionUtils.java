package permission;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether widgets can be put on the home screen from the app: PERMISSION_GRANTED when the
 * launcher accepts pin requests, PERMISSION_DENIED when the user still has to allow it (the
 * maker's permission screen the editor opens).
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static int checkPermission(Context context) {
        return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}
