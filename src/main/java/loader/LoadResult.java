package loader;

import android.content.Context;
import android.net.Uri;

/** An image to load into the wallpaper picker and how loading went (2 = loaded, 1 = failed). */
public final class LoadResult {
    public final Context context;
    public final Uri uri;
    public int status;

    public LoadResult(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
