package com.android.wallpaper.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.core.graphics.PathParser;

import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherRequestTask;
import com.weather.widget.WidgetWeatherActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Static helpers shared by the wallpaper, video, weather and effect screens (screen size,
 * navigation bar, the video wallpaper's saved path, the weather request, raw text, path data),
 * and the base of the few classes that
 * override its instance methods (a bitmap source, a certificate chain cleaner).
 */
public class o_2 {

    /** Screen height in pixels, set by {@link #readDeviceMetrics}. */
    public static int screenHeight;

    /** Screen width in pixels, set by {@link #readDeviceMetrics}. */
    public static int screenWidth;

    /** Total memory of the device in kilobytes, set by {@link #readDeviceMetrics}. */
    public static long totalMemoryKb;

    /** Screen density (pixels per dp), set by {@link #readDeviceMetrics}. */
    public static float density;

    /** Path data drawn when none is given: a heart inside a 100 by 100 box. */
    private static final String DEFAULT_PATH =
            "M50,90 C20,65 5,45 5,28 C5,14 16,5 28,5 C38,5 46,11 50,20 C54,11 62,5 72,5 C84,5 95,14 95,28 C95,45 80,65 50,90 Z";

    /**
     * The search screen's hot words from the content server's JSON array, one object a word
     * (keyword, url without scheme, and the word's ids and flags). Text that is no array gives
     * none.
     */
    public static java.util.ArrayList parseHotWords(String json) {
        java.util.ArrayList words = new java.util.ArrayList();
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject o = array.getJSONObject(i);
                com.example.search.model.HotWordInfo word = new com.example.search.model.HotWordInfo();
                word.appid = o.optString("appid");
                word.keyword = o.optString("keyword");
                word.pagePackage = o.optString("pagePackage");
                word.keyIcon = o.optString("keyIcon");
                word.highLight = o.optString("highLight");
                word.important = o.optString("important");
                word.class_type = o.optString("class_type");
                word.classify = o.optString("classify");
                word.important2 = o.optString("important2");
                word.url = o.optString("url");
                words.add(word);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * The search screen's top sites from the content server's JSON array of {name, url, icon}.
     * Text that is no array gives none.
     */
    public static java.util.ArrayList parseTopSites(String json) {
        java.util.ArrayList sites = new java.util.ArrayList();
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject o = array.getJSONObject(i);
                app.search.model.WebsiteItem site = new app.search.model.WebsiteItem();
                site.name = o.optString("name");
                site.url = o.optString("url");
                site.icon = o.optString("icon");
                sites.add(site);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return sites;
    }

    /** Size of the source, or null when it is not known. */
    public Point getSize() {
        return null;
    }

    /** Decodes the source into a width by height bitmap of the crop, rotated; null when it can't. */
    public Bitmap decodeCrop(int width, int height, RectF crop, int rotation) {
        return null;
    }

    /** Cleans a certificate chain for the host; the base keeps the chain as it is. */
    public List clean(String hostname, List chain) {
        return chain;
    }

    /** Reads the real screen size, density and total memory of the device. */
    public static void readDeviceMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(memoryInfo);
            totalMemoryKb = memoryInfo.totalMem / 1024;
        }
    }

    /**
     * Whether the running process is the app's main one (named like the package; the widget
     * services' processes are not), as the application's start-up records it.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(android.app.Application.getProcessName());
    }

    /** Whether the device shows a navigation bar. */
    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Height of the navigation bar in pixels, 0 when the system does not say. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Keeps the path of the video that the live wallpaper plays. */
    public static void saveVideoPath(Context context, String path) {
        context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).edit()
                .putString("video_path", path).commit();
    }

    /** Keeps the name of the video that the live wallpaper plays. */
    public static void saveVideoName(Context context, String name) {
        context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS).edit()
                .putString("video_name", name).commit();
    }

    /** The text of a raw resource, or null when it can't be read. */
    public static String readRawText(int resId, Context context) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursively(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Builds a path from SVG path data; null gives the default heart. */
    public static Path createPath(String pathData) {
        return PathParser.createPathFromPathData(pathData == null ? DEFAULT_PATH : pathData);
    }

    /** The weather request of the place whose weather is kept. */
    public static String buildWeatherQuery(WeatherInfo weather) {
        return WidgetWeatherActivity.buildQuery(weather.locationCode);
    }

    /** Fetches the weather request and reads its answer; null when the answer is not weather. */
    public static WeatherInfo fetchWeather(String query) throws java.io.IOException {
        return WidgetWeatherActivity.parseWeatherInfo(WeatherRequestTask.fetch(query), null);
    }

    /** Reads a weather answer; previous when it is not one. */
    public static WeatherInfo parseWeather(String json, WeatherInfo previous) {
        return WidgetWeatherActivity.parseWeatherInfo(json, previous);
    }

    /** A package name changed in a widget's settings; nothing is kept for it. */
    public static void onPackageChanged(String packageName) {
    }

    /**
     * Makes one particle of an effect from its sprites (ids and pixel sizes) and the sprite indices
     * it may show; an effect's factory (particles.EffectFactory) overrides it.
     */
    public particles.Particle createParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxCount,
            int[] particleIds) {
        return new particles.Particle(bitmapIds, bitmapWidths, bitmapHeights, maxCount, particleIds, true);
    }

    /** An app icon at the launcher's icon size (the gesture app chooser's list); null stays null. */
    public static Bitmap resizeIcon(Bitmap icon) {
        return com.welrovan.LauncherConfig.resizeIconBitmap(com.welrovan.LauncherApplication.instance, icon);
    }

    /** The wallpaper module's injector. */
    public static WallpaperInjector getInjector() {
        return (WallpaperInjector) FileUtils.getInstance();
    }

    /** The value DelayedTask kind 2 keeps: the {@link #b} of {@link #getInstance}'s shared instance. */
    public static Object g;

    /** The value the shared instance holds for DelayedTask kind 2. */
    public Object b;

    private static o_2 shared;

    /** The shared instance (made on first use). */
    public static synchronized o_2 getInstance(Context context) {
        if (shared == null) {
            shared = new o_2();
        }
        return shared;
    }

    /**
     * The frame a cube photo is drawn into: the photo with the screen's chosen edge effect (edge 0
     * is a plain copy); null when that edge has no item.
     */
    public static Bitmap applyChosenEdge(com.lib.jalraro.PictureEffectSettingActivity activity, Bitmap photo) {
        return com.lib.jalraro.PictureEffectSettingActivity.applyEdgeEffect(activity.edgeIndex, activity, photo);
    }
}
