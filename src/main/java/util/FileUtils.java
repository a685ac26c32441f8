package util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.WallpaperItem;

/**
 * The online wallpaper lists' config files (wallpaper_cfg, samsung_wallpaper_cfg.txt,
 * fold_wallpaper_cfg.txt) under dir: each a JSON array of wallpapers
 * ({"image": preview address, "source": full image address, "fileName": saved name}).
 */
public final class FileUtils {
    /** The folder of the config files; ends with "/". Set by KKStoreTabHostActivity.initStorage. */
    public static String dir = "";

    private FileUtils() {
    }

    /** The whole file as text; "" when it is missing or unreadable. */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The wallpapers of a config's text; an empty list when it is not a JSON array of them. */
    public static List<WallpaperItem> parseConfig(String text) {
        try {
            List<WallpaperItem> items = new Gson().fromJson(text, new TypeToken<ArrayList<WallpaperItem>>() {
            }.getType());
            if (items != null) {
                return items;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
