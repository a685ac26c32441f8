package app.freestyle2;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import launcher.apps.UserHandleWrapper;

import java.util.ArrayList;

/**
 * The free-style widgets' settings, one set per widget id in the "free_style_share_pre"
 * preferences (keys prefixed with the widget id, as FreeStyleWidget reads them), and the
 * built-in app grids that a style number stands for.
 */
public final class FreeStyleUtils {
    public static final String PREFS = "free_style_share_pre";
    static final String CONFIG = "free_style_config";
    static final String PATTERN = "free_style_switch_pattern";
    static final String STYLE = "free_style_widget_style";
    static final String APPS_COUNT = "free_style_apps_count";
    static final String APP_TITLE = "free_style_enable_app_title";
    static final String APPS = "free_style_apps";
    static final String SHAPE_SIZE = "free_style_shape_size";
    static final String BORDER_RATIO = "free_style_border_ratio";

    /**
     * Built-in shapes by style number, as fractions of the widget's width and height: 1 is the
     * V of the default desktop, 2 a 3 by 3 grid.
     */
    static final float[][] SHAPES = {
            null,
            {0.2045f, 0.2793f, 0.2868f, 0.4613f, 0.3990f, 0.5461f, 0.4838f, 0.7306f,
                    0.5910f, 0.6284f, 0.6359f, 0.4663f, 0.7655f, 0.4065f, 0.7231f, 0.2760f},
            {0.2f, 0.2f, 0.5f, 0.2f, 0.8f, 0.2f, 0.2f, 0.5f, 0.5f, 0.5f, 0.8f, 0.5f,
                    0.2f, 0.8f, 0.5f, 0.8f, 0.8f, 0.8f},
    };

    private FreeStyleUtils() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * The app grid of a style number: 0 apps on a circle, 1 and 2 the built-in shapes; null for
     * any other number. The grid's getMaxItems() gives the number saved for it, which
     * FreeStyleWidget maps back to this style (style + 127: 127, 128, 129).
     */
    public static BaseItemAdapter createGridAdapter(int style, Context context) {
        if (style == 0) {
            return new AppGridAdapter(context);
        }
        if (style < 0 || style >= SHAPES.length) {
            return null;
        }
        float[] shape = SHAPES[style];
        ArrayList<Point2F> points = new ArrayList<>();
        for (int i = 0; i + 1 < shape.length; i += 2) {
            points.add(new Point2F(shape[i], shape[i + 1]));
        }
        return new FreeStyleWidgetAdapter(context, points, 0, style + 127);
    }

    public static void saveApps(Context context, int widgetId, ArrayList<FreeStyleAppInfo> apps) {
        StringBuilder sb = new StringBuilder();
        for (FreeStyleAppInfo app : apps) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(app.position).append('|').append(app.componentName.flattenToString());
        }
        prefs(context).edit().putString(widgetId + APPS, sb.toString()).apply();
    }

    /** The apps saved for a widget (FreeStyleAppInfo), in slot order as saved. */
    public static ArrayList getAppInfos(int widgetId, Context context) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        String saved = prefs(context).getString(widgetId + APPS, "");
        if (TextUtils.isEmpty(saved)) {
            return apps;
        }
        for (String entry : saved.split(";")) {
            int bar = entry.indexOf('|');
            if (bar <= 0) {
                continue;
            }
            ComponentName component = ComponentName.unflattenFromString(entry.substring(bar + 1));
            if (component == null) {
                continue;
            }
            try {
                int position = Integer.parseInt(entry.substring(0, bar));
                apps.add(new FreeStyleAppInfo(position, new ComponentKey(component, UserHandleWrapper.current())));
            } catch (NumberFormatException ignored) {
            }
        }
        return apps;
    }

    /** The style's own shape (a FreeStyleItemBean as JSON); "" when the widget uses a numbered style. */
    public static void saveItemBeanJson(Context context, int widgetId, String json) {
        prefs(context).edit().putString(widgetId + CONFIG, json).apply();
    }

    /** The numbered style (getMaxItems() of its grid). */
    public static void saveMaxItems(Context context, int widgetId, int pattern) {
        prefs(context).edit().putInt(widgetId + PATTERN, pattern).apply();
    }

    /** The style chosen on the style screen, shown again when the settings reopen. */
    public static void saveWidgetStyle(Context context, int widgetId, int style) {
        prefs(context).edit().putInt(widgetId + STYLE, style).apply();
    }

    public static int getWidgetStyle(int widgetId, Context context) {
        return prefs(context).getInt(widgetId + STYLE, 0);
    }

    public static void saveItemCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt(widgetId + APPS_COUNT, count).apply();
    }

    public static void saveShowLabels(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean(widgetId + APP_TITLE, show).apply();
    }

    /** The icons' size in percent (80 to 120). */
    public static void saveIconSize(Context context, int widgetId, int percent) {
        prefs(context).edit().putInt(widgetId + SHAPE_SIZE, percent).apply();
    }

    public static int getShapeSize(int widgetId, Context context) {
        return prefs(context).getInt(widgetId + SHAPE_SIZE, 100);
    }

    /** The shape's size in percent of the widget (80 to 120). */
    public static void saveViewSize(Context context, int widgetId, int percent) {
        prefs(context).edit().putInt(widgetId + BORDER_RATIO, percent).apply();
    }

    public static int getBorderRatio(int widgetId, Context context) {
        return prefs(context).getInt(widgetId + BORDER_RATIO, 100);
    }

    /** Forgets every setting of a widget that was removed. */
    public static void clearConfig(int widgetId, Context context) {
        prefs(context).edit().remove(widgetId + CONFIG).remove(widgetId + PATTERN).remove(widgetId + STYLE)
                .remove(widgetId + APPS_COUNT).remove(widgetId + APP_TITLE).remove(widgetId + APPS)
                .remove(widgetId + SHAPE_SIZE).remove(widgetId + BORDER_RATIO).apply();
    }
}
