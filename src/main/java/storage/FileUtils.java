package storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder of the wallpapers kept by the theme store: full images directly under rootPath and
 * their thumbnails under rootPath/thumb/ with a .png name.
 */
public final class FileUtils {

    /** Set by KKStoreTabHostActivity.initStorage; ends with "/". */
    public static String rootPath;

    /** Writes the bitmap as the thumbnail rootPath/thumb/name; a failure is printed and dropped. */
    public static void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null || rootPath == null) {
            return;
        }
        File dir = new File(rootPath, "thumb");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Paths of the kept thumbnails, newest first; empty when there are none. */
    public static List<String> listWallpaperFiles() {
        List<String> paths = new ArrayList<>();
        File[] files = rootPath == null ? null : new File(rootPath, "thumb").listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }
}
