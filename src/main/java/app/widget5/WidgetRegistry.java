/*
 * Keeps one shared registry of the app's home-screen widget ids, grouped by provider class, and
 * redraws each widget from its saved configuration. reloadWidgetIds refills seven id lists from
 * AppWidgetManager, passes each list to refreshWidgets, and then calls saveWidgetIds, which writes
 * a comma-joined id string to the WidgetConfigPreferences file. refreshWidgets hands every id to
 * the static updateWidget. That method loads the widget's EditWidgetConfig and picks a renderer
 * from its type string: a type containing "quote" is drawn here as one tappable picture, and any
 * other known type goes to its own builder class. getInstance creates the shared instance on first
 * use; the instance holds only the application context and the id lists.
 */
package app.widget5;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.launcher.controller.BitmapUtils;
import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.CalendarWidget;
import com.collection.dalnorio.widgets.ExtremelyLargeWidget;
import com.collection.dalnorio.widgets.HuarongWidgetProvider;
import com.collection.dalnorio.widgets.LargeWidget;
import com.collection.dalnorio.widgets.LibBatteryWidgets;
import com.collection.dalnorio.widgets.LiteHorizontalWidget;
import com.collection.dalnorio.widgets.LiteVerticalWidget;
import com.collection.dalnorio.widgets.MaximumWidget;
import com.collection.dalnorio.widgets.MediumWidget;
import com.collection.dalnorio.widgets.OSClockWidget;
import com.collection.dalnorio.widgets.SmallWidget;
import com.collection.dalnorio.widgets.WeatherWidget;
import com.collection.dalnorio.widgets.XPanelWidget;
import com.lib.request.Request;
import com.welrovan.TaskRunnable;
import com.t.launcher.cool.R;
import com.dalnorio.lib.base.bean.WidgetCfgBean;
import widget.countdown.CountDownWidgetBuilder;
import frame.photo.FrameWidgetBuilder;
import app.widget.RollPhotoWidgetUpdater;
import app.widget2.TimeWidgetBuilder;
import app.dispatch3.EditWidgetConfig;
import widgetdata.WidgetDataLoader;
import app.widget3.WidgetSetUpdater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Instances own the id lists that reloadWidgetIds writes and saveWidgetIds reads. Both methods are
 * synchronized on the instance, so a reload, including the save it ends with, never interleaves
 * with another reload or save on the same instance. Java monitors are reentrant, so the nested
 * saveWidgetIds call inside reloadWidgetIds does not block on the lock it already holds.
 */
public final class WidgetRegistry {

    /**
     * Set only by getInstance on its first call, so the context given in that first call decides
     * which application context the shared instance keeps.
     */
    public static WidgetRegistry instance;
    /**
     * Holds the application context rather than the caller's context, so the static instance never
     * keeps an activity or service reachable after it ends.
     */
    public final Context appContext;
    /**
     * Each list holds boxed Integer ids for one provider class, copied from AppWidgetManager at
     * the last reload. The lists are raw ArrayLists, so every reader casts each element back to
     * Integer, and anything that is not an Integer would throw ClassCastException at the cast.
     * This list mirrors SmallWidget.
     */
    public final ArrayList smallWidgetIds = new ArrayList<>();
    /**
     * Mirrors the ids bound to LiteVerticalWidget after each reload.
     */
    public final ArrayList liteVerticalIds = new ArrayList<>();
    /**
     * Mirrors the ids bound to LiteHorizontalWidget after each reload.
     */
    public final ArrayList liteHorizontalIds = new ArrayList<>();
    /**
     * Mirrors MediumWidget ids; the next three lists mirror LargeWidget, ExtremelyLargeWidget and
     * MaximumWidget in the same way.
     */
    public final ArrayList mediumIds = new ArrayList<>();
    public final ArrayList largeIds = new ArrayList<>();
    public final ArrayList extremelyLargeIds = new ArrayList<>();
    public final ArrayList maximumIds = new ArrayList<>();

    /**
     * Only converts the given context to its application context. The id lists start empty and
     * stay empty until reloadWidgetIds runs.
     */
    public WidgetRegistry(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the cached instance and creates it on the first call only. On later calls the
     * context argument is ignored, because the stored application context is already fixed.
     */
    public static WidgetRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetRegistry(context);
        }
        return instance;
    }

    // Stores all known widget ids as a comma-separated list
    public final synchronized void saveWidgetIds() {
        // Reads the application context once. Because the method holds the instance lock, no
        // reload can clear or refill the lists while they are being joined.
        Context context = this.appContext;
        // Builds "id," for each element, then trims the trailing comma. For example, small ids [5]
        // and large ids [9] give "5,9," and then "5,9".
        StringBuilder builder = new StringBuilder();
        // Lists are joined in a fixed order: small, medium, large, maximum, then extremely large.
        // Any reader that splits the stored string sees ids in that order, and the string carries
        // no marker of which list an id came from.
        Iterator smallIterator = this.smallWidgetIds.iterator();
        while (smallIterator.hasNext()) {
            // The raw iterator returns Object, so each element is cast to Integer.
            // StringBuilder.append(Object) then writes the decimal form of the id.
            Integer id = (Integer) smallIterator.next();
            builder.append(id);
            builder.append(",");
        }
        Iterator mediumIterator = this.mediumIds.iterator();
        while (mediumIterator.hasNext()) {
            Integer id = (Integer) mediumIterator.next();
            builder.append(id);
            builder.append(",");
        }
        Iterator largeIterator = this.largeIds.iterator();
        while (largeIterator.hasNext()) {
            Integer id = (Integer) largeIterator.next();
            builder.append(id);
            builder.append(",");
        }
        Iterator maximumIterator = this.maximumIds.iterator();
        while (maximumIterator.hasNext()) {
            Integer id = (Integer) maximumIterator.next();
            builder.append(id);
            builder.append(",");
        }
        Iterator extremelyLargeIterator = this.extremelyLargeIds.iterator();
        while (extremelyLargeIterator.hasNext()) {
            Integer id = (Integer) extremelyLargeIterator.next();
            builder.append(id);
            builder.append(",");
        }
        // When every joined list is empty the builder is empty, so savedIds is an empty string and
        // the endsWith check below does nothing.
        String savedIds = builder.toString();
        // Only one trailing comma can exist, since every id is followed by exactly one comma.
        // Removing the last character therefore leaves a plain comma-separated list with no empty
        // last field.
        if (savedIds.endsWith(",")) {
            savedIds = savedIds.substring(0, savedIds.length() - 1);
        }
        // Writes into the private WidgetConfigPreferences file, not into the default preferences
        // that readWidgetName uses, so the two lookups never see each other's keys.
        SharedPreferences.Editor editor = context.getSharedPreferences("WidgetConfigPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("savedWidgetId", savedIds);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this method returns without waiting for storage. Each call replaces the whole
        // savedWidgetId value; nothing is merged with the previous string.
        editor.apply();
    }

    /**
     * Rebuilds every id list from the widget host's current state, redraws every listed widget,
     * then saves the ids. Callers can run this whenever widgets may have been added or removed;
     * the result depends only on what AppWidgetManager reports now, not on earlier list contents.
     */
    public final synchronized void reloadWidgetIds() {
        // Clearing all seven lists first means ids of widgets removed from the home screen since
        // the last reload disappear from the lists instead of piling up.
        this.smallWidgetIds.clear();
        this.liteVerticalIds.clear();
        this.liteHorizontalIds.clear();
        this.mediumIds.clear();
        this.largeIds.clear();
        this.maximumIds.clear();
        this.extremelyLargeIds.clear();
        // A single manager instance answers all seven provider queries that follow.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.appContext);
        // getAppWidgetIds returns the ids currently bound to that provider class. It returns an
        // empty array when none are placed, in which case the matching list simply stays empty.
        int[] smallWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, SmallWidget.class));
        for (int id : smallWidgets) {
            // Each primitive id is boxed so it can be stored in the raw ArrayList; refreshWidgets
            // unboxes it again before calling updateWidget.
            this.smallWidgetIds.add(Integer.valueOf(id));
        }
        int[] liteHorizontalWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, LiteHorizontalWidget.class));
        for (int id : liteHorizontalWidgets) {
            this.liteHorizontalIds.add(Integer.valueOf(id));
        }
        int[] liteVerticalWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, LiteVerticalWidget.class));
        for (int id : liteVerticalWidgets) {
            this.liteVerticalIds.add(Integer.valueOf(id));
        }
        int[] mediumWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, MediumWidget.class));
        for (int id : mediumWidgets) {
            this.mediumIds.add(Integer.valueOf(id));
        }
        int[] largeWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, LargeWidget.class));
        for (int id : largeWidgets) {
            this.largeIds.add(Integer.valueOf(id));
        }
        int[] maximumWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, MaximumWidget.class));
        for (int id : maximumWidgets) {
            this.maximumIds.add(Integer.valueOf(id));
        }
        int[] extremelyLargeWidgets = appWidgetManager.getAppWidgetIds(new ComponentName(this.appContext, ExtremelyLargeWidget.class));
        for (int id : extremelyLargeWidgets) {
            this.extremelyLargeIds.add(Integer.valueOf(id));
        }
        // Redrawing happens only after all lists are filled, so each updateWidget call runs
        // against the complete, fresh set of ids. Each call still loads its own config
        // independently, so one widget's missing config does not stop the others.
        refreshWidgets(this.smallWidgetIds);
        refreshWidgets(this.liteHorizontalIds);
        refreshWidgets(this.liteVerticalIds);
        refreshWidgets(this.liteHorizontalIds);
        refreshWidgets(this.mediumIds);
        refreshWidgets(this.largeIds);
        refreshWidgets(this.maximumIds);
        refreshWidgets(this.extremelyLargeIds);
        // Saving runs last, inside the same lock, so the stored id string matches the lists that
        // were just refreshed.
        saveWidgetIds();
    }

    /**
     * Visits the list by index and passes each id, unboxed from Integer to int, to updateWidget
     * with the stored application context. The boolean result is ignored, so ids whose config
     * cannot be loaded are skipped silently. An empty list does nothing.
     */
    public final void refreshWidgets(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            updateWidget((Integer) list.get(i), this.appContext);
        }
    }

    /**
     * Redraws one widget from its EditWidgetConfig and reports whether a config existed. It
     * returns false only when loadWidgetItem yields null. Otherwise it returns true, even when the
     * type matches no known case and nothing is drawn. Being static, it can be called for a single
     * id without a registry instance.
     */
    public static boolean updateWidget(int appWidgetId, Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The stored config supplies the type string that selects a renderer, plus the fields some
        // renderers need: preview, widgetCfg, photo paths and last update time.
        EditWidgetConfig config = EditActivity.loadWidgetItem(appWidgetId, context);
        if (config == null) {
            return false;
        }
        // Last character of the type; the result is not used
        int length = config.type.length();
        // With an empty type, lastIndex is -1 and the substring call throws
        // StringIndexOutOfBoundsException, so type must hold at least one character before any
        // dispatch happens. A null type would fail even earlier, at length().
        int lastIndex = length - 1;
        config.type.substring(lastIndex, config.type.length());
        // The replace turns "Quote" into "quote", and contains is case-sensitive. A type such as
        // "quote_6_2x2" therefore takes the picture path below, while a type such as "Quote1"
        // would enter this switch and match no case.
        if (!config.type.contains("Quote".replace("Q", "q"))) {
            String type = config.type;
            // This is the usual form of a Java switch on strings. Each case label is the hashCode
            // of the string tested inside it, and the equals check guards against a different
            // string that happens to share that hash. A type that matches no label, or fails the
            // equals check, leaves the switch without drawing anything.
            switch (type.hashCode()) {
                case -1880229406:
                    if (type.equals("X-Panel1")) {
                        // X-Panel types go through the static create method, with the literal name
                        // that equals the matched type. The other families construct an object
                        // instead and do not keep it.
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel1");
                        break;
                    }
                    break;
                case -1880229405:
                    if (type.equals("X-Panel2")) {
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel2");
                        break;
                    }
                    break;
                case -1880229404:
                    if (type.equals("X-Panel3")) {
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel3");
                        break;
                    }
                    break;
                case -1880229403:
                    if (type.equals("X-Panel4")) {
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel4");
                        break;
                    }
                    break;
                case -1880229402:
                    if (type.equals("X-Panel5")) {
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel5");
                        break;
                    }
                    break;
                case -1880229401:
                    if (type.equals("X-Panel6")) {
                        XPanelWidget.create(appWidgetId, appWidgetManager, context, "X-Panel6");
                        break;
                    }
                    break;
                case -1768770667:
                    // Only RollPhoto can start background work from this method. Every other
                    // branch makes a single synchronous call.
                    if (type.equals("RollPhoto")) {
                        // Reload the photos when the last update was on another day
                        Calendar calendar = Calendar.getInstance();
                        // A lastUpdateTime of 0 resolves to a moment in 1970, so a widget that was
                        // never updated always counts as being from another day and triggers the
                        // load.
                        calendar.setTimeInMillis(config.lastUpdateTime);
                        Calendar today = Calendar.getInstance();
                        // Both compared calendar fields must be equal for the stored time to count
                        // as the same day as now. If either differs, a fresh photo load starts.
                        if (!(calendar.get(1) == today.get(1) && calendar.get(6) == today.get(6))) {
                            // The loader runs on a new, unnamed thread wrapped in TaskRunnable,
                            // and this method does not wait for it. The updater on the next line
                            // therefore draws with the photo paths already stored in config, not
                            // with what the loader fetches.
                            new Thread(new TaskRunnable(context, new WidgetDataLoader(context, appWidgetId))).start();
                        }
                        // Receives the stored photo and crop path lists directly from the config.
                        new RollPhotoWidgetUpdater(context, appWidgetManager, appWidgetId, config.photoPaths, config.cropPaths);
                        break;
                    }
                    break;
                case -1764249971:
                    // Clock cases pass the literal style name, which always equals config.type
                    // because the equals check has just passed.
                    if (type.equals("Clock10")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock10");
                        break;
                    }
                    break;
                case -1764249970:
                    if (type.equals("Clock11")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock11");
                        break;
                    }
                    break;
                case -1764249969:
                    if (type.equals("Clock12")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock12");
                        break;
                    }
                    break;
                case -1764249968:
                    if (type.equals("Clock13")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock13");
                        break;
                    }
                    break;
                case -1764249967:
                    if (type.equals("Clock14")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock14");
                        break;
                    }
                    break;
                case -1764249966:
                    if (type.equals("Clock15")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock15");
                        break;
                    }
                    break;
                case -1764249965:
                    if (type.equals("Clock16")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock16");
                        break;
                    }
                    break;
                case -1764249964:
                    if (type.equals("Clock17")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock17");
                        break;
                    }
                    break;
                case -1764249963:
                    if (type.equals("Clock18")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock18");
                        break;
                    }
                    break;
                case -1764249962:
                    if (type.equals("Clock19")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock19");
                        break;
                    }
                    break;
                case -1789803060:
                    // Time10 to Time12 have their own labels only because their hashes differ from
                    // Time1 to Time9. All Time types reach the same TimeWidgetBuilder with the
                    // type string.
                    if (type.equals("Time10")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -1789803059:
                    if (type.equals("Time11")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -1789803058:
                    if (type.equals("Time12")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -1102698617:
                    // The HuaRongRoad1 builder receives no type string, so there is only one style
                    // for this family.
                    if (type.equals("HuaRongRoad1")) {
                        new HuarongWidgetProvider(context, appWidgetManager, appWidgetId);
                        break;
                    }
                    break;
                case -663409955:
                    // All six Weather styles share one class and differ only by the type string
                    // passed in.
                    if (type.equals("Weather1")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -663409954:
                    if (type.equals("Weather2")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -663409953:
                    if (type.equals("Weather3")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -663409952:
                    if (type.equals("Weather4")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -663409951:
                    if (type.equals("Weather5")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case -663409950:
                    if (type.equals("Weather6")) {
                        new WeatherWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811748:
                    if (type.equals("Time1")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811749:
                    if (type.equals("Time2")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811750:
                    if (type.equals("Time3")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811751:
                    if (type.equals("Time4")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811752:
                    if (type.equals("Time5")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811753:
                    if (type.equals("Time6")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811754:
                    if (type.equals("Time7")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811755:
                    if (type.equals("Time8")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 80811756:
                    if (type.equals("Time9")) {
                        new TimeWidgetBuilder(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 733305341:
                    // WidgetSet types are the only non-quote branches that pass config.widgetCfg
                    // on to their renderer, so that field matters for this family.
                    if (type.equals("WidgetSet10")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 770870419:
                    if (type.equals("Calendar1")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870420:
                    if (type.equals("Calendar2")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870421:
                    if (type.equals("Calendar3")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870422:
                    if (type.equals("Calendar4")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870423:
                    if (type.equals("Calendar5")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870424:
                    if (type.equals("Calendar6")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 770870425:
                    if (type.equals("Calendar7")) {
                        new CalendarWidget(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 933256224:
                    // CountDown builders take no AppWidgetManager; they get only the context, the
                    // id and the type.
                    if (type.equals("CountDown1")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 933256225:
                    if (type.equals("CountDown2")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 933256226:
                    if (type.equals("CountDown3")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 933256227:
                    if (type.equals("CountDown4")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 933256228:
                    if (type.equals("CountDown5")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 933256229:
                    if (type.equals("CountDown6")) {
                        new CountDownWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398828:
                    // Frame10 to Frame20 and Frame1 to Frame9 all lead to the same
                    // FrameWidgetBuilder call with the matched type.
                    if (type.equals("Frame10")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398829:
                    if (type.equals("Frame11")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398830:
                    if (type.equals("Frame12")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398831:
                    if (type.equals("Frame13")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398832:
                    if (type.equals("Frame14")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398833:
                    if (type.equals("Frame15")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398834:
                    if (type.equals("Frame16")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398835:
                    if (type.equals("Frame17")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398836:
                    if (type.equals("Frame18")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398837:
                    if (type.equals("Frame19")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1057398859:
                    if (type.equals("Frame20")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 1509984863:
                    // All Battery styles share LibBatteryWidgets and are told apart by the type
                    // string.
                    if (type.equals("Battery_1")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1509984864:
                    if (type.equals("Battery_2")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1509984865:
                    if (type.equals("Battery_3")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1509984866:
                    if (type.equals("Battery_4")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1509984867:
                    if (type.equals("Battery_5")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1509984868:
                    if (type.equals("Battery_6")) {
                        new LibBatteryWidgets(appWidgetId, appWidgetManager, context, config.type);
                        break;
                    }
                    break;
                case 1686222995:
                    if (type.equals("WidgetSet1")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686222996:
                    if (type.equals("WidgetSet2")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686222997:
                    if (type.equals("WidgetSet3")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686222998:
                    if (type.equals("WidgetSet4")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686222999:
                    if (type.equals("WidgetSet5")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686223000:
                    if (type.equals("WidgetSet6")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686223001:
                    if (type.equals("WidgetSet7")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686223002:
                    if (type.equals("WidgetSet8")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 1686223003:
                    if (type.equals("WidgetSet9")) {
                        String setType = config.type;
                        WidgetCfgBean setCfg = config.widgetCfg;
                        new WidgetSetUpdater(context, appWidgetManager, appWidgetId, setType, setCfg);
                        break;
                    }
                    break;
                case 2021298691:
                    if (type.equals("Clock1")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock1");
                        break;
                    }
                    break;
                case 2021298692:
                    if (type.equals("Clock2")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock2");
                        break;
                    }
                    break;
                case 2021298693:
                    if (type.equals("Clock3")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock3");
                        break;
                    }
                    break;
                case 2021298694:
                    if (type.equals("Clock4")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock4");
                        break;
                    }
                    break;
                case 2021298695:
                    if (type.equals("Clock5")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock5");
                        break;
                    }
                    break;
                case 2021298696:
                    if (type.equals("Clock6")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock6");
                        break;
                    }
                    break;
                case 2021298697:
                    if (type.equals("Clock7")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock7");
                        break;
                    }
                    break;
                case 2021298698:
                    if (type.equals("Clock8")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock8");
                        break;
                    }
                    break;
                case 2021298699:
                    if (type.equals("Clock9")) {
                        new OSClockWidget(appWidgetId, appWidgetManager, context, "Clock9");
                        break;
                    }
                    break;
                case 2112319620:
                    if (type.equals("Frame1")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319621:
                    if (type.equals("Frame2")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319622:
                    if (type.equals("Frame3")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319623:
                    if (type.equals("Frame4")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319624:
                    if (type.equals("Frame5")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319625:
                    if (type.equals("Frame6")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319626:
                    if (type.equals("Frame7")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319627:
                    if (type.equals("Frame8")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
                case 2112319628:
                    if (type.equals("Frame9")) {
                        new FrameWidgetBuilder(context, appWidgetId, config.type);
                        break;
                    }
                    break;
            }
            // Reached after any non-quote type, whether or not a case matched, so true here means
            // only that a config existed.
            return true;
        }
        // From here on the type contains "quote". The widget is drawn directly as one picture view
        // with a click action, instead of going to a builder class.
        String category = config.type;
        String preview = (String) config.preview;
        WidgetCfgBean widgetCfg = config.widgetCfg;
        // The size is read from a per-widget preferences file named by the id. It defaults to an
        // empty string when the file or the key is missing.
        String widgetSize = context.getSharedPreferences("widget_data_" + appWidgetId, 0).getString("widget_size", "");
        // Only the exact value "4x2" selects the large layout. Any other value, including the
        // empty default, falls back to the small layout.
        RemoteViews remoteViews = TextUtils.equals(widgetSize, "4x2") ? new RemoteViews(context.getPackageName(), R.layout.new_well_known_widget_large) : new RemoteViews(context.getPackageName(), R.layout.new_well_known_widget_small);
        // The config's own preview has priority. The widgetCfg preview is used only when this one
        // is null or empty.
        if (!TextUtils.isEmpty(preview)) {
            Bitmap decodeLocalBitmap = Request.Companion.decodeLocalBitmap(context, category, preview);
            // Corner radius depends on substring matches. For example, "quote_6_2x2" or
            // "quote_12_4x2" get dp_12, while "quote_7_2x2" gets dp_20.
            if (category.contains("quote_6_") || category.contains("quote_12_")) {
                decodeLocalBitmap = BitmapUtils.roundCorners(R.dimen.dp_12, context, decodeLocalBitmap);
            } else {
                decodeLocalBitmap = BitmapUtils.roundCorners(R.dimen.dp_20, context, decodeLocalBitmap);
            }
            // Sets the rounded bitmap on the picture view. If neither preview source is present,
            // no image is set and the view keeps what the layout gives it.
            remoteViews.setImageViewBitmap(R.id.picture, decodeLocalBitmap);
        } else if (widgetCfg != null && widgetCfg.getPreview_name() != null) {
            // Unlike the first branch, this one chooses dp_12 only for the two exact types
            // "quote_6_2x2" and "quote_12_4x2"; any other widgetCfg type gets dp_20.
            int dimen = (TextUtils.equals(widgetCfg.getType(), "quote_6_2x2") || TextUtils.equals(widgetCfg.getType(), "quote_12_4x2")) ? R.dimen.dp_12 : R.dimen.dp_20;
            String previewName = widgetCfg.getPreview_name();
            String cfgPreview = widgetCfg.getPreview();
            // Decodes using the config's preview name and preview fields instead of the widget's
            // category.
            Bitmap previewBitmap = Request.Companion.decodeLocalBitmap(context, previewName, cfgPreview);
            remoteViews.setImageViewBitmap(R.id.picture, BitmapUtils.roundCorners(dimen, context, previewBitmap));
        }
        // The tap action opens EditActivity by explicit component name and carries the widget id,
        // the fixed name "Quote", the size and the category, so the editor knows which widget to
        // update.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.collection.dalnorio.edit.EditActivity"));
        // Every PendingIntent below uses request code 0. PendingIntent matching compares actions
        // but ignores extras, so this per-id action keeps each widget's tap intent separate
        // instead of every widget sharing one.
        intent.setAction("Update_action_" + appWidgetId);
        intent.putExtra("need_update_widget_id", appWidgetId);
        intent.putExtra("widget_name", "Quote");
        intent.putExtra("widget_size", widgetSize);
        intent.putExtra("CATEGORY", category);
        // The click is attached to the same picture view that shows the preview, so tapping the
        // image opens the editor for this widget.
        remoteViews.setOnClickPendingIntent(R.id.picture, PendingIntent.getActivity(context, 0, intent, 201326592));
        // Replaces the widget's whole view with the freshly built RemoteViews, and the method
        // reports success whether or not a preview image was set.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        return true;
    }

    /**
     * Looks up the key "widget_name_" plus the id in the default shared preferences, with an
     * empty-string default. This is a different store from the WidgetConfigPreferences file that
     * saveWidgetIds writes.
     */
    public static void readWidgetName(int appWidgetId, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).getString("widget_name_" + appWidgetId, "");
    }
}
