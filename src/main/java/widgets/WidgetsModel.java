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
        for (int variant = 0; variant < 4; variant++) {
            widgets.add(new BuiltInWidget(variant));
        }
        return widgets;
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
