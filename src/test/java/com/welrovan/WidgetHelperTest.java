/*
 * Exercises the launcher's own widgets in four ways: building each widget kind's view and
 * rendering it to a bitmap, placing widgets from edit mode's lists, working the menus and dialogs
 * of placed widgets, and driving the switches widget against system settings. Shared helpers open
 * edit mode's "System widgets" list, find cells in it, bind a widget at the first page's corner
 * the way the launcher binds a stored one, and search view trees. Placement tests wait for the
 * loader and background threads through LauncherModelTest.settle and an empty task on the
 * background executor before they check the page.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.FrameLayout;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics make Canvas drawing write real pixels into a bitmap, and the drawsSomething
 * check depends on those pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetHelperTest {

    /** Each of the launcher's own widget kinds that edit mode lists gets its view, which draws. */
    @Test
    public void eachWidgetKindOfTheListMakesItsViewAndDraws() throws Exception {
        // The launcher's window, shown, holds one page cell the widgets are put in in turn.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
        // The activity is taken without setup, and its window gets a bare FrameLayout as content,
        // so each widget is measured and drawn alone.
        Launcher launcher = controller.get();
        FrameLayout cell = new FrameLayout(launcher);
        launcher.getWindow().setContentView(cell);
        controller.visible();
        int[] types = {8081, 8092, 8083, 8087, 8089, 8090, 8091, 8093, 8094, 8095, 8096, 8099, 8100, 8101, 8102, 8103,
                8104, 8105, 8106, 8107};
        for (int type : types) {
            // The arguments are the widget type, the value 3 and the launcher as context; a null
            // view fails the test at once and names the type.
            View view = WidgetHelper.createWidgetView(type, 3, launcher);
            assertNotNull("widget " + type, view);
            // Clearing the cell first means only the current widget is attached and drawn.
            cell.removeAllViews();
            cell.addView(view, new FrameLayout.LayoutParams(400, 600));
            // Some build their clock on the background thread (behind the work queued before) and
            // add it when it is done.
            for (int wait = 0; wait < 400 && !drawsSomething(draw(view)); wait++) {
                // Waiting on an empty task means the work queued on the executor before it has
                // run; then the sleep and the main looper idle let the finished clock be added. At
                // most 400 rounds of at least 50 ms give a worst case of about 20 s per widget.
                tasks.BackgroundExecutor.executor.submit(() -> { }).get(20, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("widget " + type + " draws nothing", drawsSomething(draw(view)));
        }
    }

    /** A clock picked in edit mode's widget list is put on the home page the launcher shows. */
    @Test
    public void aClockPickedInTheWidgetListIsPlacedOnTheHomePage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // A fresh launcher may have no page yet, so one is inserted at index 0 with screen id 1
        // for the clock to land on.
        if (launcher.workspace.getChildCount() == 0) {
            launcher.workspace.insertNewWorkspaceScreen(0, 1L);
        }
        EditModeTabHost panel = (EditModeTabHost) launcher.getLayoutInflater().inflate(R.layout.overview_edit_panel, null);
        EditModePagedView list = panel.contentPane;
        // As the flip widget's sheet opens it: the launcher, no apps, the widgets mode.
        list.attachLauncher(launcher);
        list.populateItems(new java.util.ArrayList());
        panel.switchMode(1);
        // Measuring and laying out at 1080×900 gives the panel a size before invalidatePageData
        // builds the page of entries that findFree searches.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 900);
        list.invalidatePageData(0, true);
        // The first clock that is free (premium ones open the premium screen for a user who has not paid).
        View clock = findFree(list);
        assertNotNull(clock);

        clock.performClick();
        ShadowLooper.idleMainLooper();

        // The clock counts as placed when a LauncherKKWidgetHostView appears anywhere under the
        // current page.
        assertNotNull(find(launcher.workspace.getCurrentCellLayout(), LauncherKKWidgetHostView.class));
    }

    /** The widget list's other tab offers the cleaner, boost, calendar, quote, blur weather and Vivo clock: a tap places each. */
    @Test
    public void eachBuiltInWidgetOfTheOtherTabIsPlacedByATap() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        // A long press on the first page opens edit mode, and settle lets it finish before its
        // "other" tab is chosen.
        launcher.workspace.getChildAt(0).performLongClick();
        LauncherModelTest.settle();
        launcher.editModeTabHost.setCurrentTabByTag("other");
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        // Map.of gives no fixed iteration order, so each widget is removed once checked, which
        // keeps room on the page whatever order the types come in.
        java.util.Map<Integer, Class<?>> shows = java.util.Map.of(8080, com.t.kkwidget.RocketClearWidget.class,
                8092, com.t.kkwidget.RocketClearWidget.class, 8104, com.welrovan.widget.VivoWeatherClockView.class,
                8105, com.welrovan.widget.SmileCalendarWeatherView.class, 8106, com.welrovan.widget.SmileQuoteView.class,
                8107, com.welrovan.widget.BlurFrameWeatherView.class);
        for (java.util.Map.Entry<Integer, Class<?>> type : shows.entrySet()) {
            View entry = null;
            // Starting at the current page, each page is built with syncPageItems before it is
            // searched, and the loop stops at the first page holding the entry.
            for (int page = list.currentPage; entry == null && page < list.getPageCount(); page++) {
                list.syncPageItems(page, true);
                entry = EditModeTest.find(list.getPageAt(page), v -> v instanceof PagedViewWidget
                        && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == type.getKey());
            }
            assertNotNull("offered: " + type.getKey(), entry);
            entry.performClick();
            LauncherModelTest.settle();
            CellLayout page = launcher.workspace.getCurrentCellLayout();
            View placed = EditModeTest.find(page, type.getValue()::isInstance);
            assertNotNull("placed: " + type.getKey(), placed);
            // The placed view's tag carries the widget type as its appWidgetId, which ties the
            // view to the entry that was tapped.
            assertEquals(type.getKey().intValue(), ((AppWidgetInfo) placed.getTag()).appWidgetId);
            // Room for the next one.
            page.removeView(placed);
        }
    }

    /** Edit mode's "System widgets" entry shows the widgets list, and a tapped installed widget goes on the page, stored. */
    @Test
    public void aWidgetTappedInTheSystemWidgetsListIsPlaced() throws Exception {
        // A fake installed provider labelled "Notes" is registered, and binding is allowed, so
        // picking it can bind without asking the user.
        android.appwidget.AppWidgetProviderInfo notes = new android.appwidget.AppWidgetProviderInfo();
        notes.provider = new android.content.ComponentName("com.example.notes", "com.example.notes.NoteWidget");
        notes.providerInfo = new android.content.pm.ActivityInfo();
        notes.providerInfo.nonLocalizedLabel = "Notes";
        notes.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        org.robolectric.shadows.ShadowAppWidgetManager widgets = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(notes);
        widgets.setAllowedToBindAppWidgets(true);
        Launcher launcher = LauncherModelTest.startLauncher();
        com.welrovan.widget.WidgetsContainerView shown = openSystemWidgets(launcher);
        // The list cell is found by its shown label, the same "Notes" set on the provider info
        // above.
        EditModeTest.find(shown, v -> v instanceof com.welrovan.widget.WidgetCell
                && "Notes".equals(((com.welrovan.widget.WidgetCell) v).nameView.getText().toString())).performClick();
        // The row is written on the loader thread.
        LauncherModelTest.settle();
        View placed = EditModeTest.find(launcher.workspace.getCurrentCellLayout(), android.appwidget.AppWidgetHostView.class::isInstance);
        // The first value of the stored row is compared with -100, the container value
        // placeOnFirstPage also writes for the page.
        assertEquals(-100L, DragAndDropTest.row(launcher, ((AppWidgetInfo) placed.getTag()).id)[0]);
        // Picking a widget must also hide the list.
        assertEquals(View.GONE, shown.getVisibility());
    }

    /** Edit mode's "System widgets" entry, tapped: the widgets list it shows, laid out. */
    static com.welrovan.widget.WidgetsContainerView openSystemWidgets(Launcher launcher) throws Exception {
        // Shared by the tests that need the list: edit mode is opened by a long press on the first
        // page and given time to settle before its "other" tab is selected.
        launcher.workspace.getChildAt(0).performLongClick();
        LauncherModelTest.settle();
        launcher.editModeTabHost.setCurrentTabByTag("other");
        return showSystemWidgets(launcher);
    }

    /** Edit mode's "System widgets" entry of its "other" tab, tapped: the widgets list it shows, laid out. */
    static com.welrovan.widget.WidgetsContainerView showSystemWidgets(Launcher launcher) throws Exception {
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        list.syncPageItems(list.currentPage, true);
        // The "System widgets" entry is told apart from the others by the appWidgetId -1000 on its
        // tag.
        EditModeTest.find(list.getPageAt(list.currentPage), v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == -1000).performClick();
        // The list is read on the background thread.
        tasks.BackgroundExecutor.executor.submit(() -> { }).get(20, java.util.concurrent.TimeUnit.SECONDS);
        LauncherModelTest.settle();
        com.welrovan.widget.WidgetsContainerView shown = launcher.widgetsView;
        assertEquals(View.VISIBLE, shown.getVisibility());
        // A fixed 320 px width and a tall 4000 px height give the list a size so its cells are
        // laid out where find can reach them.
        shown.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 320, 4000);
        return shown;
    }

    /** The system widgets list's cell of the launcher's own widget type. */
    static View cellOf(com.welrovan.widget.WidgetsContainerView shown, int type) {
        // Only custom cells are tested, and a cell matches when its custom widget's info has the
        // given type as appWidgetId.
        return EditModeTest.find(shown, v -> v instanceof com.welrovan.widget.WidgetCell
                && ((com.welrovan.widget.WidgetCell) v).item.widgetInfo.custom
                && ((com.welrovan.widget.WidgetCell) v).item.widgetInfo.customWidget.getInfo().appWidgetId == type);
    }

    /** The flip widget in the system widgets list is premium: unpaid, a tap opens the premium screen; bought, it is placed. */
    @Test
    public void theFlipWidgetOfTheSystemWidgetsListIsPlacedOnlyForPrime() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        com.welrovan.widget.WidgetsContainerView shown = openSystemWidgets(launcher);
        // Without a purchase, the tap starts PrimeActivity instead of placing the flip widget.
        cellOf(shown, 8099).performClick();
        Intent premium = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(com.t.prime.PrimeActivity.class.getName(), premium.getComponent().getClassName());
        java.util.function.Predicate<View> flip = v -> v.getTag() instanceof AppWidgetInfo
                && ((AppWidgetInfo) v.getTag()).appWidgetId == 8099;
        assertNull(EditModeTest.find(launcher.workspace.getCurrentCellLayout(), flip));

        com.android.billingclient.api.BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        try {
            // Building PrimeActivity with the intent the launcher started, after recording the
            // purchase, lets it take the purchase in; the idle then runs what it posted.
            Robolectric.buildActivity(com.t.prime.PrimeActivity.class, premium).setup();
            ShadowLooper.idleMainLooper();
            cellOf(shown, 8099).performClick();
            assertNotNull(EditModeTest.find(launcher.workspace.getCurrentCellLayout(), flip));
        } finally {
            // The purchase is recorded through a static call, so it is cleared even if an
            // assertion fails, and later tests start unpaid.
            com.android.billingclient.api.BillingClientImpl.clearPurchases();
        }
    }

    /** A placed Vivo clock's and quote's menus open their dialogs, and the picked background and typed quote show. */
    @Test
    public void theVivoClockAndQuoteMenusOpenTheirDialogsWhoseChoiceShows() throws Exception {
        contentserver.ContentServer.start();
        Launcher launcher = LauncherModelTest.startLauncher();
        // Ids 41 and 42 keep the two widgets apart; both go to the first page's corner, so the
        // first is removed before the second is placed.
        com.welrovan.widget.VivoWeatherClockView vivo = (com.welrovan.widget.VivoWeatherClockView) placeOnFirstPage(launcher, 8104, 41, 2, 2);
        pickFromMenu(launcher, vivo, "Widget themes");
        android.app.Dialog themes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The list and its previews come from the content server on background threads.
        android.view.ViewGroup list = themes.findViewById(R.id.rv);
        // The wait ends once the list has a first row and that row's preview has a drawable, or
        // after 400 rounds of at least 50 ms.
        for (int i = 0; i < 400 && (list.getChildCount() == 0
                || ((ImageView) list.getChildAt(0).findViewById(R.id.iv)).getDrawable() == null); i++) {
            Thread.sleep(50);
            LauncherModelTest.settle();
        }
        View first = list.getChildAt(0);
        // The first view in the row that has a click listener is tapped, and the picked background
        // must then show on the widget.
        EditModeTest.find(first, View::hasOnClickListeners).performClick();
        assertNotNull(vivo.binding.backgroundImage.getDrawable());
        ((android.view.ViewGroup) vivo.getParent()).removeView(vivo);

        View quote = placeOnFirstPage(launcher, 8106, 42, 4, 2);
        pickFromMenu(launcher, quote, "Edit");
        androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) edit.findViewById(R.id.custom_rb)).setChecked(true);
        ((android.widget.TextView) edit.findViewById(R.id.edit_tv)).setText("Hello there");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(EditModeTest.find(quote, v -> v instanceof android.widget.TextView
                && "Hello there".equals(((android.widget.TextView) v).getText().toString())));
    }

    private static void pickFromMenu(Launcher launcher, View widget, String entry) throws Exception {
        // The widget is lifted and then released at its own centre on the drag layer, which opens
        // its quick menu; the entry is then found by its label.
        DragAndDropTest.lift(launcher, widget);
        android.graphics.Rect at = new android.graphics.Rect();
        launcher.dragLayer.getViewRect(widget, at);
        DragAndDropTest.touch(launcher.dragLayer, android.view.MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        EditModeTest.find(launcher.workspace.quickMenu.contentView, v -> v instanceof android.widget.TextView
                && entry.equals(((android.widget.TextView) v).getText().toString())).performClick();
        LauncherModelTest.settle();
    }

    /** Places a launcher widget of the type as the launcher binds one stored at the first page's corner; its view. */
    public static View placeOnFirstPage(Launcher launcher, int type, long id, int spanX, int spanY) {
        if (launcher.workspace.getChildCount() == 0) {
            launcher.workspace.insertNewWorkspaceScreen(0, 1L);
        }
        // The constructor takes the widget type and the value 5; the fields set after it give the
        // stored position, spans and ids.
        AppWidgetInfo info = new AppWidgetInfo(type, 5);
        info.id = id;
        info.container = -100;
        info.screenId = launcher.workspace.getScreenIdForPageIndex(0);
        info.cellX = 0;
        info.cellY = 0;
        info.spanX = spanX;
        info.spanY = spanY;
        // Binding builds the view and keeps it in placeholderView, which is returned to the
        // caller.
        launcher.bindAppWidgetInfo(info);
        return info.placeholderView;
    }

    /**
     * A depth-first search that returns the first entry whose provider item is not marked
     * restored, or null if there is none.
     */
    public static View findFree(View view) {
        if (view instanceof PagedViewWidget && !((ItemTag) view.getTag()).providerInfoItem.restored) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFree(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search keyed on a class; the starting view itself can match.
     */
    private static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The switches widget's first switch is Wi-Fi: a tap turns it on, and the system's broadcast lights it. */
    @Test
    public void tappingTheWifiSwitchTurnsWifiOnAndShowsIt() {
        // Only get is called, so the launcher is a context and is never created or shown.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        View switches = WidgetHelper.createWidgetView(8089, 3, launcher);
        ImageView wifiSwitch = switches.findViewById(R.id.position_1);
        assertEquals(R.drawable.switch_wifi_off, Shadows.shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());

        wifiSwitch.performClick();
        // The broadcast stands in for the system's Wi-Fi state change, and only then is the icon
        // expected to switch.
        launcher.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).setPackage(launcher.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.switch_wifi, Shadows.shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());
    }

    /**
     * GPS and the screen timeout, put in the switches widget's order by its settings screen, show
     * their state; a tap on GPS opens the location settings.
     */
    @Test
    public void gpsAndScreenTimeoutSwitchesShowTheirState() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        // 60000 ms is one minute, which is why the switch_timeout_1m icon is expected.
        Settings.System.putInt(launcher.getContentResolver(), "screen_off_timeout", 60000);
        Shadows.shadowOf((LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Under key "3", the same value passed to createWidgetView, a comma-separated order puts
        // GPS in position 1 and the timeout in position 2.
        launcher.getSharedPreferences("switch_order", 4).edit().putString("3", "gps,timeout,wifi,sync,").commit();
        View switches = WidgetHelper.createWidgetView(8089, 3, launcher);
        ImageView gps = switches.findViewById(R.id.position_1);
        ImageView timeout = switches.findViewById(R.id.position_2);

        assertEquals(R.drawable.switch_gps_on, Shadows.shadowOf(gps.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.switch_timeout_1m, Shadows.shadowOf(timeout.getDrawable()).getCreatedFromResId());
        gps.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Shadows.shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** A screen that never times out (0) shows the timeout switch at "never"; a tap steps on to 10 s. */
    @Test
    public void screenTimeoutNeverShowsNeverAndStepsToTenSeconds() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        // A timeout of 0 is read as "never", and the tap moves it to 10000 ms.
        Settings.System.putInt(launcher.getContentResolver(), "screen_off_timeout", 0);
        launcher.getSharedPreferences("switch_order", 4).edit().putString("3", "timeout,gps,wifi,sync,").commit();
        ImageView timeout = WidgetHelper.createWidgetView(8089, 3, launcher).findViewById(R.id.position_1);

        assertEquals(R.drawable.switch_timeout_never, Shadows.shadowOf(timeout.getDrawable()).getCreatedFromResId());
        timeout.performClick();
        assertEquals(10000, Settings.System.getInt(launcher.getContentResolver(), "screen_off_timeout", -1));
    }

    /** A tap from high brightness turns it automatic, and the window then follows the system's brightness. */
    @Test
    public void brightnessSwitchAtAutomaticLeavesTheWindowToTheSystem() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        // Mode 0 is manual, and brightness 192 of the 0–255 range is high; the tap must switch the
        // mode to 1, automatic.
        Settings.System.putInt(launcher.getContentResolver(), "screen_brightness_mode", 0);
        Settings.System.putInt(launcher.getContentResolver(), "screen_brightness", 192);
        launcher.getSharedPreferences("switch_order", 4).edit().putString("3", "brightness,gps,wifi,sync,").commit();
        ImageView brightness = WidgetHelper.createWidgetView(8089, 3, launcher).findViewById(R.id.position_1);

        brightness.performClick();
        assertEquals(1, Settings.System.getInt(launcher.getContentResolver(), "screen_brightness_mode", 0));
        // BRIGHTNESS_OVERRIDE_NONE means the window no longer sets its own brightness.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                launcher.getWindow().getAttributes().screenBrightness, 0f);
    }

    /**
     * Each call lays the view out again at 400×600 and draws it into a new ARGB_8888 bitmap, which
     * starts fully transparent (every pixel 0).
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        Bitmap screen = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    private static boolean drawsSomething(Bitmap bitmap) {
        // Every fourth pixel in each direction is read, which is 100×150 = 15000 samples for a
        // 400×600 bitmap, so a mark thinner than 4 px can fall between samples.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
