package rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The device maker, for the maker-specific permission screens, and the app's own settings page
 * as the fallback.
 */
public final class RomUtils {

    /** Build.BRAND in lower case ("huawei", "xiaomi" ...). */
    public static final String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);

    private RomUtils() {
    }

    /** The system's details page of this app, where its permissions are granted. */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
