package com.bumptech.glide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.palette.graphics.Palette;

import app.iconshape.AdaptiveIconShape;

import com.t.launcher.cool.R;

import compat.AppEntry;
import compat.AppsProvider;

import launcher.apps.UserHandleWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The app's own helpers that the code reaches under this name (not a Glide class): launching apps
 * and store pages, permission and device checks, bitmap files, toasts, the prime flag, and the
 * parts of a date.
 */
public final class d_2 {
    /** The content server folder of the magic finger effects. */
    public static final String MAGIC_FINGER_URL = "https://cdn.example/magic_finger/";

    /** The preference that holds whether this user has bought prime; only a purchase sets it. */
    public static final String PREF_PRIME_USER = "pref_prime_user";

    /** The colour vibrantColor hands back when the icon has no vibrant swatch. */
    public static final int NO_COLOR = 0xff123456;

    private d_2() {
    }

    /** The intent that opens an app's activity as the launcher does. */
    public static Intent createLauncherIntent(String packageName, String className) {
        return launcherIntent(packageName, className);
    }

    /** The main launcher intent of a component, in a new task. */
    public static Intent launcherIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** The MIUI version ("V12" gives 12), or 0 on other systems. */
    public static int getMiuiVersion() {
        String name = systemProperty("ro.miui.ui.version.name");
        if (name == null) {
            return 0;
        }
        String digits = name.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A photo from a file path or a content URI, sampled down to about the screen size. Null when
     * it can't be read.
     */
    public static Bitmap loadPhoto(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, path, options);
        int sample = 1;
        while (max > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(context, path, options);
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
        if (!path.startsWith("content:")) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** The screen brightness setting, 0 to 255; -1 while the brightness is automatic (the tile's auto level). */
    public static int getScreenBrightness(Context context) {
        if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1) {
            return -1;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** This app's version name. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an app's store page, in the store app or else in the browser. */
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!hasActivityFor(intent, context)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        start(context, intent);
    }

    /** Searches the web for the text. */
    public static void searchWeb(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", query);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /** Searches the app store for the text. */
    public static void searchStore(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!hasActivityFor(intent, context)) {
            intent.setData(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(query)));
        }
        start(context, intent);
    }

    /** Whether the app may read the user's images (READ_MEDIA_IMAGES from API 33). */
    public static boolean canReadImages(Context context) {
        String permission = isAtLeastTiramisu(context) ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may read the wallpaper image (READ_EXTERNAL_STORAGE). */
    public static boolean canReadExternalStorage(Context context) {
        return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether a package is installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether some activity answers the intent. */
    public static boolean hasActivityFor(Intent intent, Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /** Whether this user has bought prime: false until a purchase is recorded (e_2.Z). */
    public static boolean T(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_PRIME_USER, false);
    }

    /** Whether the app may read the usage statistics (the recent apps). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Uploads the bitmap as a new OpenGL texture and returns its name; size gets the bitmap's
     * width and height. Runs on the GL thread.
     */
    public static int loadTexture(Bitmap bitmap, int[] size) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        size[0] = bitmap.getWidth();
        size[1] = bitmap.getHeight();
        bitmap.recycle();
        return textures[0];
    }

    /** A toast of the text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static Toast makeToast(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }

    private static Calendar utc(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** The year of a UTC date in milliseconds. */
    public static int yearOf(long time) {
        return utc(time).get(Calendar.YEAR);
    }

    /** The month (0 for January) of a UTC date in milliseconds. */
    public static int monthOf(long time) {
        return utc(time).get(Calendar.MONTH);
    }

    /** The day of the month of a UTC date in milliseconds. */
    public static int dayOfMonthOf(long time) {
        return utc(time).get(Calendar.DAY_OF_MONTH);
    }

    /** Opens an app by its package name; nothing happens when it has no launcher activity. */
    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(context, intent);
        }
    }

    /** Opens an app's activity. */
    public static void launch(Context context, ComponentName component) {
        start(context, launcherIntent(component.getPackageName(), component.getClassName()));
    }

    /** Starts an activity intent from any context. */
    public static void launch(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            logError(e);
        }
    }

    /** Whether the app may show windows over other apps (MIUI asks this for its popups too). */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Closes a stream, ignoring a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Saves the bitmap as a PNG in the cache folder and returns its path, or null on failure. */
    public static String saveToCache(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "bitmap_" + System.nanoTime() + ".png");
        return savePng(bitmap, file.getPath()) ? file.getPath() : null;
    }

    /** Saves the bitmap as a PNG at the path; false when it can't be written. */
    public static boolean savePng(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            logError(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Reports a caught error. */
    public static void logError(Throwable throwable) {
        Log.w("AppError", throwable);
    }

    /** The icon's vibrant colour, or NO_COLOR when it has none. */
    public static int vibrantColor(Bitmap icon) {
        return Palette.from(icon).generate().getVibrantColor(NO_COLOR);
    }

    /** The icon's dominant colour, or NO_COLOR when it has none. */
    public static int dominantColor(Bitmap icon) {
        return Palette.from(icon).generate().getDominantColor(NO_COLOR);
    }

    /** The components of a list stored as flattened names, each followed by ";". */
    public static ArrayList<ComponentName> parseComponents(String list) {
        ArrayList<ComponentName> components = new ArrayList<>();
        if (TextUtils.isEmpty(list)) {
            return components;
        }
        for (String part : list.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(part.trim());
            if (component != null) {
                components.add(component);
            }
        }
        return components;
    }

    /** Opens the system's battery usage screen. */
    public static void openBatteryUsage(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /** Whether the device runs API 33 or later, where media permissions replace storage ones. */
    public static boolean isAtLeastTiramisu(Context context) {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** An intent for the gallery app, its component set, or null when there is none. */
    public static Intent galleryIntent(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The sidebar's favourite apps from their saved key: components joined with ";", each
     * "package/class" with an optional "#user" ending. Components that no longer resolve are left
     * out.
     */
    public static ArrayList<AppEntry> loadFavoriteApps(Context context, String key) {
        ArrayList<AppEntry> apps = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return apps;
        }
        AppsProvider provider = AppsProvider.getInstance(context);
        for (String part : key.split(";")) {
            int user = part.indexOf('#');
            ComponentName component = ComponentName.unflattenFromString(user < 0 ? part : part.substring(0, user));
            if (component == null) {
                continue;
            }
            // The ending is the user's serial number (ComponentKey.flattenToString); a user that
            // is gone has no apps to show.
            UserHandle handle = user < 0 ? Process.myUserHandle()
                    : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserForSerialNumber(Long.parseLong(part.substring(user + 1)));
            if (handle == null) {
                continue;
            }
            for (AppEntry entry : provider.getActivityList(component.getPackageName(), UserHandleWrapper.of(handle))) {
                if (component.equals(entry.getComponentName())) {
                    apps.add(entry);
                    break;
                }
            }
        }
        return apps;
    }

    /**
     * The apps used most recently over the last day, newest first, each by its first launcher
     * activity; this app and apps without one are left out. Empty without usage access.
     */
    public static ArrayList<AppEntry> loadRecentApps(Context context) {
        ArrayList<AppEntry> apps = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return apps;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats;
        try {
            stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 60 * 60 * 1000L, now);
        } catch (SecurityException e) {
            return apps;
        }
        if (stats == null) {
            return apps;
        }
        ArrayList<UsageStats> used = new ArrayList<>(stats);
        Collections.sort(used, (a, b) -> Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed()));
        ArrayList<String> seen = new ArrayList<>();
        AppsProvider provider = AppsProvider.getInstance(context);
        for (UsageStats stat : used) {
            String packageName = stat.getPackageName();
            if (stat.getLastTimeUsed() <= 0 || seen.contains(packageName) || packageName.equals(context.getPackageName())) {
                continue;
            }
            seen.add(packageName);
            List<AppEntry> activities = provider.getActivityList(packageName, UserHandleWrapper.current());
            if (!activities.isEmpty()) {
                apps.add(activities.get(0));
            }
        }
        return apps;
    }

    /** Whether icons take the chosen icon shape ("use_icon_shape"). */
    public static boolean useIconShape(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("use_icon_shape", context.getResources().getBoolean(R.bool.use_icon_shape));
    }

    /** The chosen icon shape ("internal_icon_shape"), NONE when unknown; it becomes the current shape. */
    public static AdaptiveIconShape loadIconShape(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("internal_icon_shape", context.getResources().getString(R.string.icon_default_internal_shape));
        AdaptiveIconShape shape = iconShapeNamed(name);
        AdaptiveIconShape.current = shape == null ? AdaptiveIconShape.NONE : shape;
        return AdaptiveIconShape.current;
    }

    /** The icon shape of the name, or null when no shape has it. */
    public static AdaptiveIconShape iconShapeNamed(String name) {
        for (Field field : AdaptiveIconShape.class.getFields()) {
            if (field.getType() != AdaptiveIconShape.class || !Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                AdaptiveIconShape shape = (AdaptiveIconShape) field.get(null);
                if (shape.name.equals(name)) {
                    return shape;
                }
            } catch (IllegalAccessException e) {
                logError(e);
            }
        }
        return null;
    }

    /** The label of the drawer's slide orientation value, or the value itself when it has none. */
    public static String drawerOrientationLabel(Context context, String value) {
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        String[] entries = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_entries);
        for (int i = 0; i < values.length && i < entries.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                return entries[i];
            }
        }
        return value;
    }

    /**
     * The ad of a placement ("setting", "drawer") over the container. Prime users see none; the
     * ads stand-in serves none either, so the container is left as it is.
     */
    public static void t0(Activity activity, String placement, ViewGroup container) {
        if (T(activity) || container == null) {
            return;
        }
        Log.d("Ads", "no ad served for " + placement);
    }
}
