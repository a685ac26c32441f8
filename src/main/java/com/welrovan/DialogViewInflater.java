package com.welrovan;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dalnorio.lib.base.bean.WidgetCfgBean;
import com.lib.request.PrefUtils;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Small static helpers shared by dialogs, preferences, data-binding layout maps, the widget
 * previews and the particle paths. Preferences are the default shared preferences.
 */
public final class DialogViewInflater {

    private DialogViewInflater() {
    }

    /** Inflates a dialog's content view with the builder's (themed) context. */
    public static View inflateView(AlertDialog.Builder builder, int layoutId, ViewGroup root) {
        return LayoutInflater.from(builder.getContext()).inflate(layoutId, root);
    }

    public static View inflate(AlertDialog.Builder builder, int layoutId, ViewGroup root) {
        return inflateView(builder, layoutId, root);
    }

    public static View inflateDialogView(AlertDialog.Builder builder, int layoutId, ViewGroup root) {
        return inflateView(builder, layoutId, root);
    }

    public static View inflateLayout(AlertDialog.Builder builder, int layoutId, ViewGroup root) {
        return inflateView(builder, layoutId, root);
    }

    /** Puts two entries: key1 -> value1 and key2 -> value2 (data-binding layout tags, tab icons). */
    public static void putPair(int value1, Map map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static void putLayouts(int value1, Map map, String key1, int value2, String key2) {
        putPair(value1, map, key1, value2, key2);
    }

    public static void putLayoutPair(int value1, Map map, String key1, int value2, String key2) {
        putPair(value1, map, key1, value2, key2);
    }

    public static void putLayoutIds(int value1, Map map, String key1, int value2, String key2) {
        putPair(value1, map, key1, value2, key2);
    }

    public static void putTabEntries(int value1, Map map, String key1, int value2, String key2) {
        putPair(value1, map, key1, value2, key2);
    }

    /** A preference kept as a string (list preferences) read as an int. */
    public static int getStringAsInt(Context context, String key, String defaultValue) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue));
    }

    public static int getIntPreference(Context context, String key, String defaultValue) {
        return getStringAsInt(context, key, defaultValue);
    }

    public static void putIntPref(Context context, int value, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, int value, String key) {
        putIntPref(context, value, key);
    }

    /** The widget id of an unread-count widget; -1 forgets it. */
    public static void saveWidgetId(Context context, int widgetId, String key) {
        putIntPref(context, widgetId, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /** Notes an unexpected state of the launcher (level 1 = warning) in the log. */
    public static void record(Context context, int level, String event) {
        Log.println(level == 1 ? Log.WARN : Log.INFO, "Launcher", event);
    }

    /** A random value in [-offset, scale - offset). */
    public static float nextInRange(Random random, float scale, float offset) {
        return random.nextFloat() * scale - offset;
    }

    public static float nextScaled(Random random, float scale, float offset) {
        return nextInRange(random, scale, offset);
    }

    public static float nextGaussian(Random random, float scale, float offset) {
        return nextInRange(random, scale, offset);
    }

    /**
     * Shows one image of a downloaded widget style: the file of that name in the widget's resource
     * folder (widget_res/category/type), or nothing when the file is not there.
     */
    public static void loadWidgetImage(WidgetCfgBean widgetCfg, Context context, String fileName, ImageView imageView) {
        if (imageView == null || widgetCfg == null) {
            return;
        }
        File dir = new File(new File(PrefUtils.Companion.getDir(context, "widget_res"), String.valueOf(widgetCfg.getCategory())),
                String.valueOf(widgetCfg.getType()));
        File file = new File(dir, fileName);
        if (file.exists()) {
            Glide.with(context).load(file).into(imageView);
        }
    }

    /** Left footer button of the lock pattern screen: 1 cancel, 3 and 5 retry. */
    public static int leftButtonText(int mode) {
        return mode == 1 ? R.string.cancel : R.string.lockpattern_restart_button_text;
    }

    public static boolean isLeftButtonEnabled(int mode) {
        return true;
    }

    /** Right footer button: 1 continue, 3 and 4 confirm (4 disabled), 5 ok. */
    public static int rightButtonText(int mode) {
        if (mode == 1) {
            return R.string.lockpattern_continue_button_text;
        }
        return mode == 5 ? R.string.ok : R.string.confirm;
    }

    public static boolean isRightButtonEnabled(int mode) {
        return mode != 4;
    }

    public static String rightButtonModeName(int mode) {
        switch (mode) {
            case 1:
                return "Continue";
            case 3:
                return "Confirm";
            case 4:
                return "ConfirmDisabled";
            default:
                return "Ok";
        }
    }

    /** The main dispatcher factories that the coroutine library registers as services. */
    public static Iterator<MainDispatcherFactory> loadServices() {
        return ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
    }
}
