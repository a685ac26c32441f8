package app.colorscheme;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Addresses of the app's grid and icon settings provider (packageName + ".grid_control"): one
 * path per setting, such as icon_shape_name or icon_stroke_name_preview.
 */
public final class ProviderUris {

    /** The provider's address, or null when no provider answers to it. */
    public final Uri uri;
    private final Uri base;

    public ProviderUris(Context context) {
        String authority = context.getPackageName() + ".grid_control";
        base = new Uri.Builder().scheme("content").authority(authority).build();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        uri = info == null ? null : base;
    }

    /** The address of one setting of the provider. */
    public Uri getUri(String path) {
        return base.buildUpon().appendPath(path).build();
    }

    public Uri uriFor(String path) {
        return getUri(path);
    }
}
