package filecache;

import android.content.Context;

import java.io.File;

/** Files cached under the app's cache folder, one per key. */
public final class FileCache {
    private FileCache() {
    }

    public static File getFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), "file_cache");
        dir.mkdirs();
        return new File(dir, String.valueOf(key == null ? "null" : key.hashCode()));
    }
}
