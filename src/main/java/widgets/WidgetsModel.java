package widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.t.kkwidget.BoostWidget;
import com.t.kkwidget.BuiltInWidget;
import com.t.kkwidget.DigitalClockWidget;
import com.t.kkwidget.FlipWidget;
import com.t.kkwidget.GoogleDigitalClockWidget;
import com.t.kkwidget.LiuDigitalWeatherWidget;
import com.t.kkwidget.NiceClockWidget;
import com.t.kkwidget.NiceWeatherWidget;
import com.t.kkwidget.SamsungWeatherWidget;
import com.t.kkwidget.SearchWidget;
import com.t.kkwidget.SwitchWidget;
import com.t.kkwidget.WeatherWidget;
import com.t.kkwidget.clock.AnalogClockWidget;
import com.t.kkwidget.freestyle.FreeStyleWidget;
import com.t.kkwidget.rahmen.PhotoFrameWidget;
import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherAppWidgetProviderInfo;
import com.welrovan.widget.CustomAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import model.AppInfoItem;

/**
 * The widget list: every installed app widget provider and the launcher's own widgets (listed
 * under the launcher's package), grouped by package. spanX, when above 0, keeps only the widgets
 * that fit that many columns (the flip widget's chooser).
 */
public class WidgetsModel {
    public final ArrayList<PinShortcutTask> allWidgets = new ArrayList<>();
    public final HashMap<AppInfoItem, ArrayList<PinShortcutTask>> widgetsByPackage = new LinkedHashMap<>();
    public int spanX;

    public WidgetsModel() {
    }

    public WidgetsModel(WidgetsModel other) {
        allWidgets.addAll(other.allWidgets);
        widgetsByPackage.putAll(other.widgetsByPackage);
        spanX = other.spanX;
    }

    /** The launcher's own widgets, in the order the list shows them. */
    public static ArrayList<CustomAppWidget> customWidgets(Context context) {
        ArrayList<CustomAppWidget> widgets = new ArrayList<>();
        widgets.add(new AnalogClockWidget());
        widgets.add(new DigitalClockWidget());
        widgets.add(new GoogleDigitalClockWidget(context));
        widgets.add(new NiceClockWidget(context));
        widgets.add(new WeatherWidget());
        widgets.add(new LiuDigitalWeatherWidget());
        widgets.add(new SamsungWeatherWidget());
        widgets.add(new NiceWeatherWidget(context));
        widgets.add(new SearchWidget());
        widgets.add(new BoostWidget());
        widgets.add(new SwitchWidget());
        widgets.add(new FlipWidget(context, FlipWidget.SIZE_SMALL));
        widgets.add(new FlipWidget(context, FlipWidget.SIZE_MEDIUM));
        widgets.add(new FlipWidget(context, FlipWidget.SIZE_LARGE));
        widgets.add(new FreeStyleWidget());
        widgets.add(new PhotoFrameWidget());
        for (int variant = 0; variant < BUILT_IN_TYPES.length; variant++) {
            widgets.add(builtInWidget(variant));
        }
        return widgets;
    }

    /** The widget types WidgetHelper builds for BuiltInWidget's variants 0 to 3. */
    public static final int[] BUILT_IN_TYPES = {8107, 8105, 8106, 8104};

    /** A BuiltInWidget with its item: the type WidgetHelper builds for the variant, and its spans. */
    public static BuiltInWidget builtInWidget(int variant) {
        BuiltInWidget widget = new BuiltInWidget(variant);
        AppWidgetInfo info = widget.widgetInfo = new AppWidgetInfo(BUILT_IN_TYPES[variant], 5);
        info.spanX = widget.getSpanX();
        info.spanY = widget.getSpanY();
        info.minSpanX = widget.getMinSpanX();
        info.minSpanY = widget.getMinSpanY();
        return widget;
    }

    /** Reads the installed providers and the launcher's own widgets, then groups them. */
    public WidgetsModel loadWidgets(Context context) {
        ArrayList<PinShortcutTask> widgets = new ArrayList<>();
        for (CustomAppWidget custom : customWidgets(context)) {
            widgets.add(new PinShortcutTask(LauncherAppWidgetProviderInfo.fromCustomWidget(context, custom), context));
        }
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            widgets.add(new PinShortcutTask(LauncherAppWidgetProviderInfo.fromProviderInfo(context, info), context));
        }
        allWidgets.clear();
        allWidgets.addAll(widgets);
        updateWidgets(widgets);
        return this;
    }

    /** Groups the widgets by package, keeping those that fit spanX columns. */
    public void updateWidgets(ArrayList<PinShortcutTask> widgets) {
        ArrayList<PinShortcutTask> list = new ArrayList<>(widgets);
        widgetsByPackage.clear();
        HashMap<String, AppInfoItem> packages = new HashMap<>();
        for (PinShortcutTask widget : list) {
            if (spanX > 0 && widget.width > spanX) {
                continue;
            }
            String packageName = widget.componentName.getPackageName();
            AppInfoItem item = packages.get(packageName);
            if (item == null) {
                item = new AppInfoItem();
                item.packageName = packageName;
                packages.put(packageName, item);
                widgetsByPackage.put(item, new ArrayList<>());
            }
            widgetsByPackage.get(item).add(widget);
        }
    }
}
