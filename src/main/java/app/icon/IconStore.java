/*
 * Persists photo-frame entries by index and per-key strings in shared preferences, and writes icon
 * bitmaps as PNG files into a ".changeicon" folder under the launcher directory. save packs an
 * entry's icon names and frame name into one '|'-separated value under the index key, with its URI
 * and source path under suffixed keys; getEntry splits that value back apart. deleteIconFiles
 * reads the entry before dropping its keys, so the icon names it holds can still be deleted.
 * buildKey forms both the preference keys and the file names used by saveString, saveBitmap and
 * deleteFile.
 */
package app.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.wallpaper.module.PhotoFrameEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.launcher.util.FileUtils;
import app.media.picker.PhotoPickerHelper;

/**
 * Stores changed-icon entries in shared preferences and their bitmaps under the launcher's ".changeicon" folder.
 */
public final class IconStore {
    public static IconStore mInstance;

    public IconStore(Context context) {
        prefs = context.getSharedPreferences("rahmen_share_pre", Context.MODE_MULTI_PROCESS);
    }

    public IconStore() {
    }

    /**
     * Lazily creates the shared instance with the private "change_icon" preferences, not the file
     * the Context constructor opens; later calls ignore their context.
     */
    public static IconStore getInstance(Context context) {
        if (mInstance == null) {
            IconStore store = new IconStore();
            store.prefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
            mInstance = store;
        }
        return mInstance;
    }

    public SharedPreferences prefs;

    public void save(PhotoFrameEntry entry) {
        List<String> iconList = (List<String>) entry.iconNames;
        String absolutePath = (String) entry.frameName;
        int index = entry.widgetId;
        String path = "|";
        for (int i = 0; i < iconList.size(); i++) {
            path = PhotoPickerHelper.appendStringsToBuilder(PhotoPickerHelper.newBuilderFrom(path), iconList.get(i), "|");
        }
        path = PhotoPickerHelper.concatTwo(path, absolutePath);
        SharedPreferences.Editor editor = prefs.edit();
        if (((Uri) entry.imageUri) != null) {
            editor.putString(PhotoPickerHelper.concatIntString(index, ICON_URI), ((Uri) entry.imageUri).toString());
        }
        if (!TextUtils.isEmpty((String) entry.photoPath)) {
            editor.putString(PhotoPickerHelper.concatIntString(index, SOURCE_FILE), (String) entry.photoPath);
        }
        // commit writes synchronously, so getEntry sees the entry as soon as save returns.
        editor.putString(index + "", path).commit();
    }

    public PhotoFrameEntry getEntry(int index) {
        String path
                = prefs.getString(index + "", "");
        Uri uri = Uri.parse(prefs.getString(index + ICON_URI, ""));
        String srcPath = prefs.getString(index + SOURCE_FILE, "");
        // A missing main key means no entry, even if URI or source keys remain.
        if (path.equals("")) {
            return null;
        }
        PhotoFrameEntry entry = new PhotoFrameEntry(2, (byte) 0);
        entry.widgetId = index;
        entry.imageUri = uri;
        entry.photoPath = srcPath;
        // The frame name is whatever follows the last '|'. For "|a|b|f", lastIndex is 4, the frame
        // is "f", and "|a|b" splits into "", "a", "b"; skipping element 0 gives icons a and b.
        // With no '|' or only a leading one, iconNames keeps the constructor's value.
        int lastIndex = path.lastIndexOf("|");
        String absolutePath;
        List<String> iconList;
        if (lastIndex <= 0) {
            absolutePath = path.substring(lastIndex + 1);
        } else {
            absolutePath = path.substring(lastIndex + 1);
            iconList = new ArrayList<>();
            String[] arr = path.substring(0, lastIndex).split("\\|");
            for (int i = 1; i < arr.length; i++) {
                iconList.add(arr[i]);
            }
            entry.iconNames = iconList;
        }
        entry.frameName = absolutePath;
        return entry;
    }

    public boolean saveString(String key, String value, String strValue) {
        // An empty key or value writes nothing and returns false; otherwise the result is commit's
        // success.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        return editor.putString(buildKey(key, value), strValue).commit();
    }

    public void deleteFile(String pkg, String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(buildKey(pkg, name)).commit();
        // The file is named with the same joined key as the preference entry.
        File file = getIconFile(pkg, buildKey(pkg, name));
        if (file.exists())
            file.delete();
    }

    public void deleteIconFiles(final int index, Context context) {
        PhotoFrameEntry entry = getEntry(index);
        // All three keys are removed before the null check, so a leftover URI or source key is
        // cleared even when the main key is missing.
        prefs.edit().remove(index + "").remove(index + ICON_URI).remove(index + SOURCE_FILE).commit();
        if (entry == null) {
            return;
        }
        List<String> iconList = (List<String>) entry.iconNames;
        if (iconList == null) {
            return;
        }
        for (int i = 0; i < iconList.size(); i++) {
            // Context.deleteFile resolves each name in the app's private files directory.
            context.deleteFile(iconList.get(i));
        }
    }

    /**
     * Returns null only for a null package name; otherwise it creates the folder if needed and
     * resolves name inside it, whatever pkgName holds.
     */
    public static File getIconFile(String pkgName, String name) {
        if (pkgName == null) {
            return null;
        }
        String path = FileUtils.getLauncherDir() + "/.changeicon";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void saveBitmap(Bitmap bitmap, String key, String value) {
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream creates or truncates the file before the bitmap check, so a null
            // bitmap leaves an empty file; any exception is swallowed.
            fileOutputStream = new FileOutputStream(getIconFile(key, buildKey(key, value)));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            fileOutputStream.close();
        } catch (Exception e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * A null value yields the key itself, so ("pkg", null) and "pkg" address the same entry and
     * file.
     */
    public static String buildKey(String key, String value) {
        return value == null ? key : PhotoPickerHelper.joinThree(key, "_", value);
    }

    private static final String SOURCE_FILE = "_sourceFile";
    private static final String ICON_URI = "_uri";
}
