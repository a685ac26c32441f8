package wallpaperutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The next wallpaper of a rotating collection, rotating_wallpaper.jpg, which is kept in
 * device-protected storage so it can be set before the user unlocks the phone.
 */
public final class RotatingWallpaperFiles {
    public static final String FILE_NAME = "rotating_wallpaper.jpg";

    private RotatingWallpaperFiles() {
    }

    /** Moves the file from the app's normal files folder to device-protected storage. */
    public static void moveToDeviceProtectedStorage(Context context, Context storageContext) throws IOException {
        File from = context.getFileStreamPath(FILE_NAME);
        File to = storageContext.getFileStreamPath(FILE_NAME);
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (!from.delete()) {
            throw new IOException("Could not delete " + from);
        }
    }
}
