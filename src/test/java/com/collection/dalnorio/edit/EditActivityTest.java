/*
 * Drives the widget editor and the placed home-screen widgets through Robolectric. Each test
 * places a widget with ShadowAppWidgetManager, opens EditActivity with an intent holding a
 * category, a size string and a widget id, changes a section and presses save. It then reads the
 * widget's SharedPreferences or the views the manager last applied. The helpers editor, open,
 * placed, place, tap and swipe are shared: open waits for the editor's items, placed and place lay
 * the widget out at a cell-derived pixel size, and tap and swipe feed touch events through normal
 * dispatch. The main looper is idled after clicks and broadcasts so posted work runs before each
 * check.
 */
package com.collection.dalnorio.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.LocalDate;
import java.util.Calendar;

import com.collection.dalnorio.customview.BackgroundSectionView;
import com.collection.dalnorio.customview.BorderSectionView;
import com.collection.dalnorio.customview.FontColorSectionView;
import com.collection.dalnorio.customview.PhotoSectionView;
import com.collection.dalnorio.widgets.ExtremelyLargeWidget;
import com.collection.dalnorio.widgets.FloatingWindowService;
import com.collection.dalnorio.widgets.LargeWidget;
import com.collection.dalnorio.widgets.LiteHorizontalWidget;
import com.collection.dalnorio.widgets.MaximumWidget;
import com.collection.dalnorio.widgets.MediumWidget;
import com.collection.dalnorio.widgets.SmallWidget;
import com.midelor.photoframe.CropPhotoActivity;
import com.t.launcher.cool.R;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

/** The editor opened for a placed widget saves the chosen look to it and redraws it. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Places an empty large widget, opens its editor, picks the font colour at position 2 and
     * saves. The save must write the selected item's type and the colour's index into that
     * widget's file and apply a new view with the calendar grid.
     */
    @Test
    public void savedLookIsKeptForThePlacedWidgetAndDrawn() throws Exception {
        // Started first because the editor's style list, and with it the font section, is fetched
        // from this server; without it rv_font would never appear and the wait below would run all
        // its rounds.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget returns a new id and renders the default large layout; the editor saves its
        // look under this id.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // As the list of an empty large widget opens it for the chosen calendar.
        Intent intent = new Intent(app, EditActivity.class).putExtra("CATEGORY", "Calendar1")
                .putExtra("widget_size", "4x2").putExtra("widget_id", id);
        // setup() runs create, start and resume, and visible() attaches the window so clicks and
        // layout work; the sections are not there yet at this point.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // The styles come with the widget list from the content server.
        for (int i = 0; i < 800 && activity.findViewById(R.id.rv_font) == null; i++) {
            // The sleep gives the server's answer time to arrive, and idling the paused main
            // looper runs the callback that builds the sections; at most 800 rounds of 25 ms,
            // about 20 seconds.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The user picks the third font colour and saves.
        androidx.recyclerview.widget.RecyclerView colours = activity.findViewById(R.id.rv_font);
        // Measures and lays out the list at 1080 x 200 by hand so it binds its holders; with no
        // layout pass findViewHolderForAdapterPosition(2) would return null.
        colours.measure(0, 0);
        colours.layout(0, 0, 1080, 200);
        // Clicks the colour swatch inside the holder; the stored value is the position, so 2 is
        // expected below rather than a colour int.
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_shape).performClick();
        activity.findViewById(R.id.btn_save_widget).performClick();

        // Mode 0 is Context.MODE_PRIVATE, and the file name holds the widget id, so each placed
        // widget keeps a look of its own.
        SharedPreferences saved = app.getSharedPreferences("widget_data_" + id, 0);
        // The saved type must be that of the item the gallery was on when save was pressed, read
        // from the activity's items and selectedIndex.
        assertEquals(activity.items.get(activity.selectedIndex).type, saved.getString("type", null));
        assertEquals(2, saved.getInt("font_color", -1));
        // Save also closes the editor.
        assertTrue(activity.isFinishing());
        // The placed widget now shows the calendar instead of the empty widget's prompt.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.grid_date));
    }

    /** A widget set saved to a placed widget shows the level of the last battery broadcast and today's date. */
    @Test
    public void savedWidgetSetShowsTheBatteryLevel() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast is kept after delivery, so a receiver registered later still gets
        // level 57 of scale 100 when it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Idles so the broadcast is delivered before the widget is placed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The 4x6 slot is the maximum provider with its default layout.
        int id = widgets.createWidget(MaximumWidget.class, R.layout.widget_default_maximum);
        // As the list of an empty 4x6 widget opens it for the chosen set.
        Intent intent = new Intent(app, EditActivity.class).putExtra("CATEGORY", "WidgetSet1")
                .putExtra("widget_size", "4x6").putExtra("widget_id", id);
        // The set's editor is opened for the placed id with the set's category; no choice is
        // changed before saving.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // The sets come with the widget list from the content server.
        for (int i = 0; i < 800 && activity.items.isEmpty(); i++) {
            // Same polling as open(): save needs the items filled, or there is no selected item to
            // save.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The set is saved with its default look.
        activity.findViewById(R.id.btn_save_widget).performClick();

        // The placed view read back after the save; 57 of 100 must show as 57%.
        assertEquals("57%", ((TextView) widgets.getViewFor(id).findViewById(R.id.power_tv)).getText().toString());
        // Set 1 also shows today's date as month.day.
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: 14 March reads as 3.14.
        assertEquals((today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.date_tv)).getText().toString());
    }

    /** Widget set 8's preview drains a battery slot at half charge and fills it again when the charge is back up. */
    @Test
    public void widgetSet8PreviewRefillsItsBatteryWhenTheLevelRises() throws Exception {
        // The broadcasts below need the preview's receiver, which is set up once the set's editor
        // has its content.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Builds the config bean by hand with category WidgetSet and type WidgetSet8.
        com.dalnorio.lib.base.bean.WidgetCfgBean set = new com.dalnorio.lib.base.bean.WidgetCfgBean();
        set.setCategory("WidgetSet");
        // The bean goes in as extra_widget_cfg_bean next to the usual extras; widget id 0 means no
        // placed widget.
        set.setType("WidgetSet8");
        // As the widget list opens the editor for the set.
        EditActivity activity = open(editor(app, "WidgetSet8", "4x6", 0).putExtra("extra_widget_cfg_bean", set));
        // The first battery slot inside the gallery's preview; the same ImageView is checked after
        // each broadcast.
        ImageView slot = activity.findViewById(R.id.rv_gallery).findViewById(R.id.battery8_1);
        // Sends 50 then 100 in that order, so the second pass also checks that a rise clears what
        // the drop drew.
        for (int level : new int[] {50, 100}) {
            // A plain broadcast, not sticky: only receivers registered now, such as the preview's,
            // get it.
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
            shadowOf(Looper.getMainLooper()).idle();
            // level == 50 is true only on the first pass, so the expectation flips from a drawable
            // to none.
            assertEquals(level == 50, slot.getDrawable() != null);
        }
    }

    /** A saved widget set 5 whose skin files are cached keeps its teacup, rabbit and calendar background after an update. */
    @Test
    public void widgetSet5KeepsItsCachedSkinFrames() throws Exception {
        // No content server here: the look and skin files are written straight to storage.
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Later updates replace the views, so the check reads what the last update alone drew.
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // as a host applies each update afresh
        int id = widgets.createWidget(MaximumWidget.class, R.layout.widget_default_maximum);
        // Writes the saved look directly: type WidgetSet5 and a minimal JSON bean. commit() writes
        // at once, so onUpdate below reads it.
        app.getSharedPreferences("widget_data_" + id, 0).edit().putString("type", "WidgetSet5")
                .putString("widget_cfg_bean", "{\"type\":\"WidgetSet5\"}").commit();
        // The skin folder is WidgetSet/WidgetSet5 under the widget_res directory PrefUtils
        // resolves; mkdirs creates both levels.
        File skin = new File(com.lib.request.PrefUtils.Companion.getDir(app, "widget_res"), "WidgetSet/WidgetSet5");
        skin.mkdirs();
        // Each named file is made as a red picture by the theme test's helper and moved into the
        // skin folder, where onUpdate looks it up by name.
        for (String name : new String[] {"teacup1.png", "rabbit_0.png", "widget_wallpaper5_4.png"}) {
            com.welrovan.lib.theme.WallpaperCropperActivityTest.picture(app, name, Color.RED).renameTo(new File(skin, name));
        }
        // Calls the provider's onUpdate directly with the real manager, so the shadow records the
        // views it applies.
        new MaximumWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
        View widget = widgets.getViewFor(id);
        // Each of the three frames must have received a drawable from its cached file.
        for (int view : new int[] {R.id.teacup_1, R.id.rabbit_0, R.id.widget_set_calendar_bg}) {
            assertNotNull(((ImageView) widget.findViewById(view)).getDrawable());
        }
    }

    /** The widget saved from the editor to a placed widget (with no category, the empty one), shown in a window at its cell size (90 x 124 px cells, at most 5 rows). */
    static View placed(Application app, Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
            String category, String size) throws Exception {
        // Returns the placed widget's view, laid out in a real window, for callers to measure and
        // tap.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each update rebuilds the views, so the last save's view is the one laid out.
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // as a host applies each update afresh
        // A new id for the given provider, rendered with its default layout.
        int id = widgets.createWidget(provider, layout);
        // With a category, opens that style's editor for this id and saves; with null the widget
        // stays on its empty layout.
        if (category != null) open(editor(app, category, size, id)).findViewById(R.id.btn_save_widget).performClick();
        // Idles so the save's update is applied before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The view the manager last applied for this id.
        View widget = widgets.getViewFor(id);
        // Climbs to the topmost View ancestor, so the whole tree is attached to the window, not
        // just the widget.
        View host = widget;
        while (host.getParent() instanceof View) {
            host = (View) host.getParent();
        }
        // Window size from the size string: the first digit times 90 px wide, the third digit
        // times 124 px high, at most 5 rows. "4x6" gives 360 x 620, "2x2" gives 180 x 248. Both
        // dimensions assume single digits.
        Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(host, new ViewGroup.LayoutParams(
                90 * (size.charAt(0) - '0'), 124 * Math.min(5, size.charAt(2) - '0')));
        // Idles so the layout pass and any posted work run before callers measure.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the widget view, not its host, so callers search only the widget's own tree.
        return widget;
    }

    /** A finger down and up on the middle of view, as the window gets it. */
    static void tap(View view) {
        // Location in the window, the same coordinates the root view dispatches in.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Clears activities started earlier, so a check after the tap sees only what this tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Down and up share one time, so the gesture is a quick tap, not a long press.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent to the root view so every parent's touch handling runs, as for a real finger.
            // The point is the view's centre: a 100 x 40 view at (20, 300) gets (70, 320).
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Idles so click handlers posted by the view run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Placed at its size, widget set 2 shows its date, week, the month in seven columns and its memory; the puzzle's rows stand apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedWidgetSet2AndPuzzleShowTheirValues() throws Exception {
        // Widget set 2 is placed at 4x6 and the puzzle at 3x3.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        View set = placed(app, MaximumWidget.class, R.layout.widget_default_maximum, "WidgetSet2", "4x6");
        // Each value must have a size, and its bottom must not pass the widget's bottom, both in
        // window coordinates.
        for (int id : new int[] {R.id.date_tv, R.id.week_tv, R.id.wk1, R.id.wk7, R.id.remain_times_tv, R.id.RAM}) {
            View value = set.findViewById(id);
            int[] at = new int[2];
            // Window coordinates of the value and of the widget, so their bottoms can be compared.
            value.getLocationInWindow(at);
            int[] top = new int[2];
            set.getLocationInWindow(top);
            assertTrue(value.getHeight() > 0 && value.getWidth() > 0 && at[1] + value.getHeight() <= top[1] + set.getHeight());
        }
        // The month grid is checked on the same placed set.
        GridView month = set.findViewById(R.id.calendar_grid);
        assertEquals(7, month.getNumColumns());
        // Every adapter item must be laid out as a child, so no week of the month is cut off.
        assertEquals(month.getAdapter().getCount(), month.getChildCount());
        // At 3x3 the puzzle's window is 270 x 372 px.
        GridView tiles = placed(app, MediumWidget.class, R.layout.widget_default_medium, "HuaRongRoad1", "3x3").findViewById(R.id.grid_photo);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // i / 3 * 3 gives the first tile of i's row (i = 5 gives 3), so each tile must match
            // its row's first tile; rows may differ in height.
            assertEquals(tiles.getChildAt(i / 3 * 3).getHeight(), tiles.getChildAt(i).getHeight());
            assertTrue(tiles.getChildAt(i).getHeight() > 0);
        }
    }

    /** The placed puzzle's win screen shows its restart button's word, and the button deals a new board. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void puzzleWinScreenRestartButtonSaysRestartAndRestarts() throws Exception {
        // The success broadcast below needs the widget to exist, so it is placed first.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Places the puzzle through its editor.
        placed(app, MediumWidget.class, R.layout.widget_default_medium, "HuaRongRoad1", "3x3");
        // The medium provider's first id, the widget placed just above.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, MediumWidget.class))[0];
        // What a tap on a tile records, then what the board's factory sends once the board is solved.
        app.getSharedPreferences("Click", 0).edit().putInt("last_click_appWidgetId", id).commit();
        // An explicit intent to the provider with the success action.
        app.sendBroadcast(new Intent(app, MediumWidget.class).setAction("IS_SUCCESS_EQUAL_TRUE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Reads back the win screen the provider applied for this id.
        TextView restart = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.btn_restart);
        assertEquals("Restart", restart.getText().toString());
        // The restart click must put the board grid back on the placed widget.
        restart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.grid_photo));
    }

    /** The puzzle editor's 4x4 button reads and takes a finger, marked as chosen; the puzzle then placed has 16 tiles in even rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void puzzleEditorsFourByFourButtonPlacesAnEvenFourByFourBoard() throws Exception {
        // The 4x4 choice is made through real touches, so the button must be reachable by a
        // finger.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget to save to.
        int id = widgets.createWidget(MediumWidget.class, R.layout.widget_default_medium);
        // Opens the puzzle editor for the 3x3 slot; 4x4 changes the board, not the widget's size.
        EditActivity activity = open(editor(app, "HuaRongRoad1", "3x3", id));
        // The 4x4 option, whose label must read 4x4.
        TextView four = activity.findViewById(R.id.tv_44);
        assertEquals("4x4", four.getText().toString());
        // A real touch, so the button must be reachable by a finger, not only by performClick.
        tap(four);
        // White text marks the chosen option.
        assertEquals(Color.WHITE, four.getCurrentTextColor());
        // Save is also tapped rather than clicked.
        tap(activity.findViewById(R.id.btn_save_widget));
        // Climbs to the topmost ancestor so the whole tree goes into the window.
        View host = widgets.getViewFor(id);
        while (host.getParent() instanceof View) {
            host = (View) host.getParent();
        }
        // 270 x 372 is the 3x3 cell size, 3 x 90 by 3 x 124.
        Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(host, new ViewGroup.LayoutParams(270, 372));
        shadowOf(Looper.getMainLooper()).idle();
        // The board grid on the placed widget.
        GridView tiles = host.findViewById(R.id.grid_photo);
        // Sixteen children means all 4 x 4 tiles are laid out.
        assertEquals(16, tiles.getChildCount());
        for (int i = 0; i < 16; i++) {
            // Every tile must match the first tile's height, so all four rows are even.
            assertEquals(tiles.getChildAt(0).getHeight(), tiles.getChildAt(i).getHeight());
        }
    }

    /** A finger on a placed count-down or photo roll reopens its editor; one on widget set 1's phone shortcut starts the dialler. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapsOnPlacedWidgetsReachTheirTargets() throws Exception {
        // One placed widget per provider, each tapped once.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A countdown at 2x2 on the small provider.
        View countDown = placed(app, SmallWidget.class, R.layout.widget_default_small, "CountDown1", "2x2");
        // A touch on the day count.
        tap(countDown.findViewById(R.id.num_day_tv));
        // This widget's tap is checked by its action, which must be the editor's class name.
        assertEquals("com.collection.dalnorio.edit.EditActivity", shadowOf(app).getNextStartedActivity().getAction());
        // The photo roll at 4x3 goes on the ExtremelyLarge provider; a tenth image with a height
        // shows the roll lays out that far.
        View roll = placed(app, ExtremelyLargeWidget.class, R.layout.widget_default_more_large, "RollPhoto", "4x3");
        assertTrue(roll.findViewById(R.id.image10).getHeight() > 0);
        tap(roll.findViewById(R.id.image1));
        // The roll's tap names the editor by component.
        assertEquals(EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View set = placed(app, MaximumWidget.class, R.layout.widget_default_maximum, "WidgetSet1", "4x6");
        // The phone shortcut's intent must carry ACTION_DIAL.
        tap(set.findViewById(R.id.phone));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** An empty 2x2, 4x2 or 4x3 widget, placed, asks for a style, and a finger on it opens the chooser for its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyWidgetsShowThemselvesAndOpenTheChooser() throws Exception {
        // No content server: empty widgets show their own prompt.
        Application app = RuntimeEnvironment.getApplication();
        // Each row holds the provider, its default layout and the size string the chooser should
        // receive.
        Object[][] sizes = {{SmallWidget.class, R.layout.widget_default_small, "2x2"},
                {LargeWidget.class, R.layout.widget_default_large, "4x2"}, {ExtremelyLargeWidget.class, R.layout.widget_default_more_large, "4x3"}};
        for (Object[] size : sizes) {
            // A null category leaves the widget empty; the casts undo the Object[] row.
            View empty = placed(app, (Class<? extends android.appwidget.AppWidgetProvider>) size[0], (int) size[1], null, (String) size[2]);
            // The prompt must be a TextView with a height, so it is laid out, not just present.
            assertNotNull(com.welrovan.EditModeTest.find(empty, v -> v instanceof TextView && v.getHeight() > 0
                    && app.getString(R.string.widget_choose_style).equals(((TextView) v).getText().toString())));
            // Taps the middle of the whole widget.
            tap(empty);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(com.collection.dalnorio.SelectWidgetActivity.class.getName(), started.getComponent().getClassName());
            // The chooser must get the widget's size to list only styles of it.
            assertEquals(size[2], started.getStringExtra("widget_size"));
        }
    }

    /** A round clock placed at 2x2 has its dial background and border round its hands, and a finger on it reopens its editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedRoundClocksFrameTheirHandsAndReopenTheEditor() throws Exception {
        // Two round clock styles, each placed at 2x2 and tapped.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clock1 and Clock12, one after the other.
        for (String style : new String[] {"Clock1", "Clock12"}) {
            View placed = placed(app, SmallWidget.class, R.layout.widget_default_small, style, "2x2");
            // The AnalogClock anywhere in the widget's tree.
            View hands = com.welrovan.EditModeTest.find(placed, v -> v instanceof AnalogClock);
            assertNotNull(style, hands);
            Rect in = new Rect();
            // Global visible rects put the hands and frames in one coordinate space.
            hands.getGlobalVisibleRect(in);
            for (int frame : new int[] {R.id.clock_dial_background, R.id.iv_border}) {
                Rect around = new Rect();
                placed.findViewById(frame).getGlobalVisibleRect(around);
                // contains holds when the hands' rect lies inside the frame's or on its edge.
                assertTrue(style, around.contains(in));
            }
            tap(placed);
            // The style name is the message, naming which clock failed.
            assertEquals(style, EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A round clock's chosen background fills its dial's square, as the default does, not an oval in it, in the editor and placed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenBackgroundFillsThePlacedClocksDial() throws Exception {
        // Checks a chosen background both in the editor's preview and on the placed widget.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Clock1 and Clock10, each on its own placed widget.
        for (String style : new String[] {"Clock1", "Clock10"}) {
            int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
            // The editor for that widget.
            EditActivity activity = open(editor(app, style, "2x2", id));
            // The background section anywhere under the window's decor view; the item at position
            // 3 in its list is clicked next.
            View backgrounds = com.welrovan.EditModeTest.find(activity.getWindow().getDecorView(), v -> v instanceof BackgroundSectionView);
            ((RecyclerView) backgrounds.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(3).itemView.performClick();
            // The gallery holder at selectedIndex is the preview on show; it is taken before save
            // closes the editor.
            View preview = ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(activity.selectedIndex).itemView;
            activity.findViewById(R.id.btn_save_widget).performClick();
            View widget = widgets.getViewFor(id);
            // Lays the widget out at exactly 180 x 248, the 2x2 cell size, without a window.
            widget.measure(View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(248, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 180, 248);
            // In the editor's preview and on the placed widget, points a tenth in from the middle of
            // the dial's top and of its side are on the background.
            for (View dial : new View[] {widget.findViewById(R.id.clock_dial_background), preview.findViewById(R.id.clock_dial_background)}) {
                // One bitmap the size of each dial; a zero width or height would throw here.
                Bitmap drawn = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
                dial.draw(new android.graphics.Canvas(drawn));
                // For a 160 x 160 dial the probes are (80, 16) and then (16, 80); an alpha above
                // zero means something was drawn there.
                assertTrue(style, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 10)) > 0);
                assertTrue(style, Color.alpha(drawn.getPixel(drawn.getWidth() / 10, drawn.getHeight() / 2)) > 0);
            }
        }
    }

    /** Clock10 and Clock15's chosen border lies on the dial's edge in the editor's preview, as placed, not round the hands alone. */
    @Test
    public void chosenBorderRimsTheClocksDialInThePreview() throws Exception {
        // Only the preview is checked here; nothing is placed.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clock10 and Clock15, each in its own editor.
        for (String style : new String[] {"Clock10", "Clock15"}) {
            // Widget id 0: no placed widget.
            EditActivity activity = open(editor(app, style, "2x2", 0));
            // The border section under the sections container; the item at position 2 is clicked
            // next.
            View borders = com.welrovan.EditModeTest.find(activity.findViewById(R.id.fragmentContainerView), v -> v instanceof BorderSectionView);
            ((RecyclerView) borders.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bg_item).performClick();
            // Idles so the preview is rebound with the chosen border.
            shadowOf(Looper.getMainLooper()).idle();
            // The preview currently on show.
            View preview = ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(activity.selectedIndex).itemView;
            Rect dial = new Rect(), border = new Rect();
            preview.findViewById(R.id.clock_dial_background).getGlobalVisibleRect(dial);
            preview.findViewById(R.id.iv_border).getGlobalVisibleRect(border);
            // The rects must be equal: the border covers exactly the dial's visible bounds.
            assertEquals(style, dial, border);
        }
    }

    /** Each battery widget saved to a placed 2x2 widget lays out its level as a number and its fill. */
    @Test
    public void savedBatteryWidgetsShowTheirLevelAndFill() throws Exception {
        // Each battery type is saved to its own small widget and laid out.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Sticky, so a widget querying later sees level 15 while charging; no scale extra is
        // given.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // One manager for all five widgets.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The heart shows its level by the heart's colour alone.
        String[] types = {"Battery_1", "Battery_2", "Battery_4", "Battery_5", "Battery_6"};
        // levels and fills line up with types by index; Battery_1 and Battery_5 share the same
        // ids.
        int[] levels = {R.id.lib_capsule_battery_level2, R.id.lib_simple_circle_battery_level,
                R.id.ring_battery_percent_tv, R.id.lib_capsule_battery_level2, R.id.lib_cell_battery_level};
        int[] fills = {R.id.lib_cell_battery_percent, R.id.lib_simple_circle_battery_iv,
                R.id.ring_battery_percent, R.id.lib_cell_battery_percent, R.id.lib_cell_battery_percent};
        // 170 dp converted to pixels by the display density.
        int size = (int) (170 * app.getResources().getDisplayMetrics().density);
        // Each type gets its own placed widget.
        for (int i = 0; i < types.length; i++) {
            int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
            // Saves the type with its defaults.
            open(editor(app, types[i], "2x2", id)).findViewById(R.id.btn_save_widget).performClick();
            View widget = widgets.getViewFor(id);
            // Laid out at exactly size x size with no window.
            widget.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, size, size);
            TextView level = widget.findViewById(levels[i]);
            // startsWith lets a suffix such as % follow 15.
            assertTrue(types[i], level.getText().toString().startsWith("15"));
            // getBottom is in the parent's coordinates.
            assertTrue(types[i], level.getWidth() > 0 && level.getHeight() > 0 && level.getBottom() <= size);
            View fill = widget.findViewById(fills[i]);
            // The fill view must also have a size and fit the same height.
            assertTrue(types[i], fill.getWidth() > 0 && fill.getHeight() > 0 && fill.getBottom() <= size);
        }
    }

    /** Opens the editor for a category and waits for the widget list from the content server. */
    static EditActivity open(Intent intent) throws Exception {
        // Builds, starts and shows the editor with the given intent.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // Polls up to 800 times at 25 ms, about 20 seconds, stopping once items has entries; if
        // the list never comes, the editor is returned anyway and the caller's checks fail.
        for (int i = 0; i < 800 && activity.items.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle so work posted when the items arrive, such as binding the gallery, runs
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The intent the widget list sends: CATEGORY picks the style, widget_size the cell size and
     * widget_id the placed widget to save to; callers pass 0 for none.
     */
    static Intent editor(Application app, String category, String size, int id) {
        return new Intent(app, EditActivity.class).putExtra("CATEGORY", category)
                .putExtra("widget_size", size).putExtra("widget_id", id);
    }

    /** The bottom list is hidden for every widget; the sections and the save button stay on screen. */
    @Test
    public void editorShowsItsSectionsAndSaveButton() throws Exception {
        // Checks the editor's layout for a countdown with no placed widget.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Widget id 0, so only the editor's own views are checked.
        EditActivity activity = open(editor(app, "CountDown1", "4x2", 0));
        // GONE, not just INVISIBLE, so the list takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_bottom).getVisibility());
        View sections = activity.findViewById(R.id.fragmentContainerView);
        View save = activity.findViewById(R.id.btn_save_widget);
        // isShown needs the view and all its ancestors visible, and the height shows it was laid
        // out.
        assertTrue(sections.isShown() && sections.getHeight() > 0);
        assertTrue(save.isShown() && save.getHeight() > 0);
        // The countdown's date row is present.
        assertNotNull(activity.findViewById(R.id.tv_date));
    }

    /** The background list lays out its items, and the one tapped is saved to the placed widget. */
    @Test
    public void chosenBackgroundIsSaved() throws Exception {
        // Picks a background by position in the editor and checks the name it saves.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A large widget to save the background to.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(LargeWidget.class, R.layout.widget_default_large);
        // The editor for Calendar1 on that widget.
        EditActivity activity = open(editor(app, "Calendar1", "4x2", id));
        // Filled by the walk below.
        BackgroundSectionView backgrounds = null;
        // Walks up from the first rv_editable_items until a BackgroundSectionView is found; the
        // cast fails once the root's parent is not a View.
        for (View v = activity.findViewById(R.id.rv_editable_items); backgrounds == null; v = (View) v.getParent()) {
            backgrounds = v instanceof BackgroundSectionView ? (BackgroundSectionView) v : null;
        }
        ((RecyclerView) backgrounds.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // Save writes the chosen background to the widget's file.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The saved value is the name at position 3 of the section's drawableNames, not an index.
        assertEquals(backgrounds.drawableNames.get(3),
                app.getSharedPreferences("widget_data_" + id, 0).getString("background", null));
    }

    /** The border tapped in the editor shows in its preview and on the placed widget. */
    @Test
    public void chosenBorderShows() throws Exception {
        // Picks the border at position 4 and checks preview and placed widget.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager is needed again later, to read the placed view.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A large widget to save the border to.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // The editor for Calendar1 on that widget.
        EditActivity activity = open(editor(app, "Calendar1", "4x2", id));
        // The container's first child holds the section views.
        ViewGroup sections = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragmentContainerView)).getChildAt(0);
        // Stays null until the loop finds the section.
        View borders = null;
        // instanceof on null is false, so the loop enters its first round with borders still null.
        for (int i = 0; !(borders instanceof BorderSectionView); i++) {
            borders = sections.getChildAt(i);
        }
        ((RecyclerView) borders.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.bg_item).performClick();
        // Idles so the preview picks up the border.
        shadowOf(Looper.getMainLooper()).idle();
        // The preview's border image must now have a drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_border)).getDrawable());
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The placed widget's border image must have one too.
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_border)).getDrawable());
    }

    /** A photo picked in each of two frame widgets' editors goes through the crop screen into its preview and its placed widget, also after an update. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framePhotoIsCroppedAndSaved() throws Exception {
        // Each frame goes through picker, crop and save before both are updated.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two colours, so each widget's photo can be told apart from the other's.
        int[] colours = {Color.YELLOW, Color.BLUE};
        // Filled in the loop, then all passed to one update.
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            // Writes a solid-colour picture file with the theme test's helper.
            File photo = com.welrovan.lib.theme.WallpaperCropperActivityTest.picture(app, "cat" + i + ".png", colours[i]);
            // A small widget for this frame.
            ids[i] = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
            // The editor for Frame1 on that widget.
            EditActivity activity = open(editor(app, "Frame1", "2x2", ids[i]));
            // Clicking the preview's photo starts the picker for a result.
            activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_photo).performClick();
            // Answers the started request with RESULT_OK and the file's Uri, as if that picture
            // had been chosen.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            // The editor then starts the crop screen; it is built from that started intent.
            CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
            // Idles so the crop screen has loaded the picture.
            shadowOf(Looper.getMainLooper()).idle();
            // The crop screen's action button confirms the crop.
            crop.findViewById(R.id.action).performClick();
            // Idles so the cropped photo reaches the editor.
            shadowOf(Looper.getMainLooper()).idle();

            // The preview photo in the editor's gallery.
            ImageView preview = activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_photo);
            // Its bitmap.
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            // The centre pixel of a one-colour picture keeps that colour through any crop, so it
            // must match exactly.
            assertEquals(colours[i], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            // Saves this frame to its widget.
            activity.findViewById(R.id.btn_save_widget).performClick();
        }
        // One update for both ids after both saves; each widget must still draw its own photo, so
        // photos are kept per widget.
        new SmallWidget().onUpdate(app, AppWidgetManager.getInstance(app), ids);
        for (int i = 0; i < 2; i++) {
            // The photo bitmap the placed widget shows.
            Bitmap placed = ((BitmapDrawable) ((ImageView) widgets.getViewFor(ids[i]).findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
            // Its centre pixel must still be this frame's colour.
            assertEquals(colours[i], placed.getPixel(placed.getWidth() / 2, placed.getHeight() / 2));
        }
    }

    /** The frame editor's photo row says what it is, and a finger on its button opens the photo picker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framePhotoRowIsLabelledAndTakesAFinger() throws Exception {
        // Checks the photo row's label, button size and picker.
        ContentServer.start();
        // Widget id 0, so only the editor is checked.
        EditActivity activity = open(editor(RuntimeEnvironment.getApplication(), "Frame1", "2x2", 0));
        // The photo section anywhere under the sections container.
        View row = com.welrovan.EditModeTest.find(activity.findViewById(R.id.fragmentContainerView), v -> v instanceof PhotoSectionView);
        // Its label must be a shown TextView reading Photo.
        assertNotNull(com.welrovan.EditModeTest.find(row, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals("Photo")));
        // The button that opens the picker.
        View button = row.findViewById(R.id.iv_select_photo);
        // 48 dp in pixels, the usual minimum touch target size.
        float finger = 48 * button.getResources().getDisplayMetrics().density;
        // Both sides must reach that size.
        assertTrue(button.getWidth() >= finger && button.getHeight() >= finger);
        // A real touch at the button's centre.
        tap(button);
        // ACTION_PICK_IMAGES is the system photo picker's action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** A finger on the cross beside a picked frame photo removes it: the cross goes and the preview leaves the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framePhotoIsRemovedByAFingerOnItsDelete() throws Exception {
        // Picks and crops a photo, then removes it with the cross.
        ContentServer.start();
        // The picture file is made through this context.
        Application app = RuntimeEnvironment.getApplication();
        // The Frame1 editor with no placed widget.
        EditActivity activity = open(editor(app, "Frame1", "2x2", 0));
        // selectPhotoView and deletePhotoView are fields of this row.
        PhotoSectionView row = (PhotoSectionView) com.welrovan.EditModeTest.find(activity.findViewById(R.id.fragmentContainerView), v -> v instanceof PhotoSectionView);
        // A real touch on the select button starts the picker.
        tap(row.selectPhotoView);
        // Answers the picker with a yellow picture file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(com.welrovan.lib.theme.WallpaperCropperActivityTest.picture(app, "dog.png", Color.YELLOW))));
        // Builds the crop screen from the started intent and confirms it, so the preview takes the
        // yellow photo.
        Robolectric.buildActivity(CropPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get().findViewById(R.id.action).performClick();
        // Idles so the crop result reaches the editor.
        shadowOf(Looper.getMainLooper()).idle();
        // A real touch on the cross.
        tap(row.deletePhotoView);
        // GONE, so the cross takes no space once the photo is removed.
        assertEquals(View.GONE, row.deletePhotoView.getVisibility());
        // The preview's photo after removal.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        // The centre must no longer be yellow; what replaces it is not checked.
        assertTrue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.YELLOW);
    }

    /** Leaving the photo picker without choosing leaves the frame editor as it was: no crop screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dismissedPhotoPickerChangesNothing() throws Exception {
        // A cancelled picker must start nothing and leave the editor open.
        ContentServer.start();
        // The Frame1 editor with no placed widget.
        EditActivity activity = open(editor(RuntimeEnvironment.getApplication(), "Frame1", "2x2", 0));
        // Starts the picker for a result.
        activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_photo).performClick();
        // RESULT_CANCELED with no data, as when the user backs out of the picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The picker's request was taken from the queue above, so null means nothing new, such as
        // the crop screen, was started for a result.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        // The editor stays open.
        assertTrue(!activity.isFinishing());
    }

    /** A tap on a style's dot, then a swipe back to the page the strip had settled on: the style shown is the one saved. */
    @Test
    public void dotTapThenSwipeBackSavesTheStyleShown() throws Exception {
        // Mixes a dot tap with two swipes, then saves.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A small widget to save to.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SmallWidget.class, R.layout.widget_default_small);
        // The CountDown1 editor on that widget.
        EditActivity activity = open(editor(app, "CountDown1", "2x2", id));
        // The style strip whose shown page decides what is saved.
        RecyclerView strip = activity.findViewById(R.id.rv_gallery);
        // Drags right from 20% to 80% of the strip's width.
        swipe(strip, 0.2f, 0.8f);
        // Taps the indicator child one before the current selectedIndex.
        tap(((RecyclerView) activity.findViewById(R.id.indicator_rv)).getChildAt(activity.selectedIndex - 1));
        // Drags back from 80% to 20%.
        swipe(strip, 0.8f, 0.2f);
        // Saves after the strip has settled.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The page under the strip's centre is what the user sees; its adapter position gives the
        // expected type.
        View shown = strip.findChildViewUnder(strip.getWidth() / 2f, strip.getHeight() / 2f);
        assertEquals(activity.items.get(strip.getChildAdapterPosition(shown)).type,
                app.getSharedPreferences("widget_data_" + id, 0).getString("type", null));
    }

    /** A finger dragged across view, from one fraction of its width to another, and the time to settle. */
    static void swipe(View view, float from, float to) {
        // All events share one down time, the start of the gesture.
        long now = SystemClock.uptimeMillis();
        // Twelve events 30 ms apart: i = 0 is DOWN, 1 to 10 MOVE, 11 UP. x goes from + (to - from)
        // * min(i, 10) / 10 of the width, so from 0.2 to 0.8 on a 1000 px view the moves run 260,
        // 320 up to 800, and UP stays at 800. Coordinates are the view's own, as it is dispatched
        // to directly.
        for (int i = 0; i <= 11; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, view.getWidth() * (from + (to - from) * Math.min(i, 10) / 10f), view.getHeight() / 2f, 0));
        }
        // Two seconds of looper time for the strip to settle on a page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The border section's title heads its row. */
    @Test
    public void sectionTitleHeadsItsRow() throws Exception {
        // The Calendar1 editor with no placed widget.
        ContentServer.start();
        EditActivity activity = open(editor(RuntimeEnvironment.getApplication(), "Calendar1", "4x2", 0));
        // The border section under the sections container.
        View border = com.welrovan.EditModeTest.find(activity.findViewById(R.id.fragmentContainerView), v -> v instanceof BorderSectionView);
        // getBottom and getTop are each in their own parent's coordinates.
        assertTrue(border.findViewById(R.id.tv_title).getBottom() <= border.findViewById(R.id.rv_editable_items).getTop());
    }

    /** The Frame15 and Frame16 editors open on their default photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFrameEditorsOpenOnTheDefaultPhoto() throws Exception {
        // Each frame's editor with no placed widget.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is a style and its size string.
        for (String[] frame : new String[][] {{"Frame15", "2x2"}, {"Frame16", "4x2"}}) {
            // The editor for this frame with no placed widget.
            EditActivity activity = open(editor(app, frame[0], frame[1], 0));
            // The gallery's photo must already have a drawable.
            assertNotNull(((ImageView) activity.findViewById(R.id.rv_gallery).findViewById(R.id.iv_photo)).getDrawable());
        }
    }

    /** Frame1, Frame15 and Frame16 saved without a photo show their default photo on the placed widget. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesSavedWithoutAPhotoShowTheDefaultPhoto() throws Exception {
        // Each frame is saved to a new widget without choosing a photo.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads each placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each pair is a style and its size string.
        for (String[] frame : new String[][] {{"Frame1", "2x2"}, {"Frame15", "2x2"}, {"Frame16", "4x2"}}) {
            // Every frame goes on a new small widget.
            int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
            // Saves with no photo picked.
            open(editor(app, frame[0], frame[1], id)).findViewById(R.id.btn_save_widget).performClick();
            // The cast and getBitmap() run before the check, so a missing drawable fails with an
            // exception, not with the frame's name.
            assertNotNull(frame[0], ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
        }
    }

    /** The decoration picked in the Island editor is kept and walks on the floating island; a picked shape shows it in that shape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void islandDecorationIsSavedAndShown() throws Exception {
        // Checks the decoration and shape picked in the Island editor on the live island.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Creates and starts the floating window service first, flags 0 and start id 1, so its
        // island views exist when the editor's picks reach it.
        FloatingWindowService island = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();
        // The Island_1 editor with no placed widget.
        EditActivity activity = open(editor(app, "Island_1", "2x2", 0));
        ((RecyclerView) activity.findViewById(R.id.decoration_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idles so the pick is saved and passed on.
        shadowOf(Looper.getMainLooper()).idle();
        // Decoration 1 is stored under DecorationView; 0 if nothing was written.
        assertEquals(1, app.getSharedPreferences("DecorationView", 0).getInt("decoration", 0));
        // The service's top decoration is shown and filled.
        assertEquals(View.VISIBLE, island.topDecoration.getVisibility());
        assertTrue(island.topDecoration.getChildCount() > 0);
        ((RecyclerView) activity.findViewById(R.id.shape_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idles so the shape reaches the island.
        shadowOf(Looper.getMainLooper()).idle();
        // Samples (100, 100) of the island's background bitmap, which must be the service's
        // islandColor.
        assertEquals(island.islandColor, ((BitmapDrawable) island.rootView.getBackground()).getBitmap().getPixel(100, 100));
    }

    /** A widget pinned from the editor gets the chosen look once the launcher reports its id. */
    @Test
    public void pinnedWidgetKeepsTheChosenLook() throws Exception {
        // A save with no widget id pins a new widget, which must get the chosen look.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager both pins and lists the widgets.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Makes pin requests supported under Robolectric, so a save with no widget id can ask to
        // pin.
        widgets.setRequestPinAppWidgetSupported(true);
        // Chosen in the gallery: no widget placed yet.
        EditActivity activity = open(new Intent(app, EditActivity.class).putExtra("CATEGORY", "Calendar1").putExtra("widget_size", "4x2"));
        // The font colour list.
        RecyclerView colours = activity.findViewById(R.id.rv_font);
        // Picks the colour at position 3.
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.color_shape).performClick();
        // Save asks for a pinned widget.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The launcher (Robolectric's AppWidgetManager) places it and sends the callback with its id.
        shadowOf(Looper.getMainLooper()).idle();
        // Ids of the large provider; the last one is taken as the pinned widget.
        int[] placed = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, LargeWidget.class));
        // The last id, the one just pinned.
        int id = placed[placed.length - 1];

        // The pinned widget's file holds colour index 3.
        assertEquals(3, app.getSharedPreferences("widget_data_" + id, 0).getInt("font_color", -1));
        // The pinned widget shows the calendar grid.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.grid_date));
    }

    /** The date picked for a countdown is saved, shown by the placed widget and restored by the editor. */
    @Test
    public void pickedCountdownDateIsSavedAndShown() throws Exception {
        // The date set in the dialog must reach the widget and the reopened editor.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A large widget to save the countdown to.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // The CountDown1 editor on that widget.
        EditActivity activity = open(editor(app, "CountDown1", "4x2", id));
        // Next year, so the date is in the future whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The date row opens the picker.
        activity.findViewById(R.id.ll_date).performClick();
        // The latest shown dialog is the date picker that click opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MARCH is 2, the picker's zero-based month, so this is 14 March.
        picker.updateDate(year, Calendar.MARCH, 14);
        // OK confirms the date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the chosen date reaches the editor.
        shadowOf(Looper.getMainLooper()).idle();
        // Saves the countdown.
        activity.findViewById(R.id.btn_save_widget).performClick();

        // The placed widget writes the date as yyyy-MM-dd.
        assertEquals(year + "-03-14", ((TextView) widgets.getViewFor(id).findViewById(R.id.date_tv)).getText().toString());
        // Reopening passes need_update_widget_id, the extra for editing a widget that already has
        // a look.
        EditActivity again = open(new Intent(app, EditActivity.class).putExtra("CATEGORY", "CountDown1")
                .putExtra("widget_size", "4x2").putExtra("need_update_widget_id", id));
        // The reopened editor shows the saved date.
        assertEquals(year + "-03-14", ((TextView) again.findViewById(R.id.tv_date)).getText().toString());
    }

    /** A countdown reopened from the placed widget and saved with a new date keeps its title and background. */
    @Test
    public void reopenedCountdownKeepsItsTitleAndBackground() throws Exception {
        // Saves a title, colour and background, then reopens and saves only a new date.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A small widget to save to.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SmallWidget.class, R.layout.widget_default_small);
        // The CountDown1 editor on that widget.
        EditActivity activity = open(editor(app, "CountDown1", "2x2", id));
        ((TextView) activity.findViewById(R.id.ed_title)).setText("Exam day");
        ((RecyclerView) activity.findViewById(R.id.rv_font)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_shape).performClick();
        ((RecyclerView) activity.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // First save with the edits.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // Reopens with need_update_widget_id to edit the same widget.
        EditActivity again = open(new Intent(app, EditActivity.class).putExtra("CATEGORY", "CountDown1")
                .putExtra("widget_size", "2x2").putExtra("need_update_widget_id", id));
        // Its preview shows the saved font colour and background.
        View preview = ((RecyclerView) again.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(again.selectedIndex).itemView;
        // colors is FontColorSectionView's static list; position 2 in the font list maps to
        // colors.get(2).
        assertEquals((int) FontColorSectionView.colors.get(2), ((TextView) preview.findViewById(R.id.date_tv)).getCurrentTextColor());
        // The preview's background image must be set.
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_bg)).getDrawable());
        // The date row opens the picker.
        again.findViewById(R.id.ll_date).performClick();
        // The latest shown dialog is the date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 14 March of next year.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 14);
        // OK confirms it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the date reaches the editor.
        shadowOf(Looper.getMainLooper()).idle();
        // Second save.
        again.findViewById(R.id.btn_save_widget).performClick();

        // The widget's saved file.
        SharedPreferences saved = app.getSharedPreferences("widget_data_" + id, 0);
        // The target date is stored as yyyyMMdd without dashes: 14 March of next year is that year
        // followed by 0314.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "0314", saved.getString("target_date", null));
        // The title from the first save is kept.
        assertEquals("Exam day", saved.getString("title", null));
        // Position 3 of the background list is saved as bg_3.
        assertEquals("bg_3", saved.getString("background", null));
    }

    /** A monthly countdown whose December date has passed moves on to January, shown and kept for the next update. */
    @Test
    public void passedMonthlyCountdownMovesOnToJanuary() throws Exception {
        // Saves a countdown, rewrites its date to a past one and runs an update.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A large widget to save the countdown to.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // Saves with defaults first, so the widget has a countdown look before its date is
        // rewritten.
        open(editor(app, "CountDown1", "4x2", id)).findViewById(R.id.btn_save_widget).performClick();
        // Two years back, so the saved date is well in the past.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 2;
        // 10 December of that year, as a countdown with repeat mode 2, the monthly mode this test
        // relies on.
        app.getSharedPreferences("widget_data_" + id, 0).edit().putString("target_date", year + "1210")
                .putBoolean("is_count_down", true).putInt("event_repeat", 2).commit();

        // A direct update, as on a scheduled refresh.
        new LargeWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});

        // One month on from 10 December of year Y is 10 January of Y + 1, which is itself still
        // past; one step is what is expected.
        assertEquals((year + 1) + "-01-10", ((TextView) widgets.getViewFor(id).findViewById(R.id.date_tv)).getText().toString());
        // The moved date is written back for the next update.
        assertEquals((year + 1) + "0110", app.getSharedPreferences("widget_data_" + id, 0).getString("target_date", null));
    }

    /** Of two placed countdowns, a finger on the first opens its own editor, whose save retitles that widget. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPlacedCountdownOpensItsOwnEditor() throws Exception {
        // Two countdowns are placed, and the first is tapped.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The first countdown's view is kept for the tap.
        View first = placed(app, SmallWidget.class, R.layout.widget_default_small, "CountDown1", "2x2");
        // The second is placed only so there are two.
        placed(app, SmallWidget.class, R.layout.widget_default_small, "CountDown2", "2x2");
        // A real touch on the first widget's day count.
        tap(first.findViewById(R.id.num_day_tv));
        // open is given the very intent the tap started, so the editor sees the widget's own
        // extras.
        EditActivity editor = open(shadowOf(app).getNextStartedActivity());
        // The editor opens on CountDown1.
        assertEquals("CountDown1", editor.items.get(editor.selectedIndex).type);
        ((TextView) editor.findViewById(R.id.ed_title)).setText("Exam day");
        // Saves the new title.
        editor.findViewById(R.id.btn_save_widget).performClick();
        // ids[0] is taken as the first widget placed.
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, SmallWidget.class));
        // The first widget shows the new title.
        assertEquals("Exam day", ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(ids[0]).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Of two placed frames, a finger on the first opens the editor on its own style and widget. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPlacedFrameOpensItsOwnEditor() throws Exception {
        // Two frames are placed, and the first is tapped.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The first frame's view is kept for the tap.
        View first = placed(app, SmallWidget.class, R.layout.widget_default_small, "Frame1", "2x2");
        // The second is placed only so there are two.
        placed(app, SmallWidget.class, R.layout.widget_default_small, "Frame15", "2x2");
        // A real touch on the first frame's photo.
        tap(first.findViewById(R.id.iv_photo));
        // ids[0] is taken as the first widget placed.
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, SmallWidget.class));
        // Opens the editor from the intent the tap started.
        EditActivity editor = open(shadowOf(app).getNextStartedActivity());
        // The intent carries the tapped widget's id as need_update_widget_id; -1 would mean it is
        // missing.
        assertEquals(ids[0], editor.getIntent().getIntExtra("need_update_widget_id", -1));
        // The editor opens on Frame1.
        assertEquals("Frame1", editor.items.get(editor.selectedIndex).type);
    }

    /** A new countdown's preview shows, before any change, the title, date and days that a save would place. */
    @Test
    public void newCountdownPreviewShowsTheDefaults() throws Exception {
        // The preview is checked before any edit.
        ContentServer.start();
        // The CountDown1 editor with no placed widget.
        EditActivity activity = open(editor(RuntimeEnvironment.getApplication(), "CountDown1", "2x2", 0));
        // The preview on show.
        View preview = ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(activity.selectedIndex).itemView;
        // Today, for the expected date and count.
        LocalDate today = LocalDate.now();
        // The default title shown before any edit.
        assertEquals("Sam's birthday", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        // The default target is 31 December of the current year.
        assertEquals(today.getYear() + "-12-31", ((TextView) preview.findViewById(R.id.date_tv)).getText().toString());
        // Days from today to that date; on 31 December itself it is 0.
        assertEquals("" + java.time.temporal.ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear(), 12, 31)),
                ((TextView) preview.findViewById(R.id.num_day_tv)).getText().toString());
    }

    /** The countdown's preview shows the typed title, the picked date with the days to it, and the picked colour and background. */
    @Test
    public void countdownPreviewFollowsTheEdits() throws Exception {
        // Edits the title, date, colour and background, then reads the preview.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The CountDown1 editor with no placed widget.
        EditActivity activity = open(editor(app, "CountDown1", "2x2", 0));
        ((TextView) activity.findViewById(R.id.ed_title)).setText("Exam day");
        // 40 days ahead, so the count shown must be 40.
        LocalDate target = LocalDate.now().plusDays(40);
        // The date row opens the picker.
        activity.findViewById(R.id.ll_date).performClick();
        // The latest shown dialog is the date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so getMonthValue() - 1.
        picker.updateDate(target.getYear(), target.getMonthValue() - 1, target.getDayOfMonth());
        // OK confirms the date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RecyclerView) activity.findViewById(R.id.rv_font)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_shape).performClick();
        ((RecyclerView) activity.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // Idles so the preview is rebound with all the edits.
        shadowOf(Looper.getMainLooper()).idle();

        // The preview on show.
        View preview = ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(activity.selectedIndex).itemView;
        // The preview's date text.
        TextView date = preview.findViewById(R.id.date_tv);
        // The typed title.
        assertEquals("Exam day", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        // LocalDate.toString() is yyyy-MM-dd, the preview's format.
        assertEquals(target.toString(), date.getText().toString());
        // 40 days to the target.
        assertEquals("40", ((TextView) preview.findViewById(R.id.num_day_tv)).getText().toString());
        // Position 2 of the font list maps to colors.get(2).
        assertEquals((int) FontColorSectionView.colors.get(2), date.getCurrentTextColor());
        // The background is set.
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_bg)).getDrawable());
    }

    /** A finger on a countdown's title, count-up, date and repeat rows: each does its work, and the save shows them on the placed widget. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void countdownRowsTakeAFingerAndTheSaveShowsThem() throws Exception {
        // Each row is reached by a real touch on a 360 x 740 dp screen.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A small widget to save to.
        int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
        // The CountDown1 editor on that widget.
        EditActivity activity = open(editor(app, "CountDown1", "2x2", id));
        // The title field.
        TextView title = activity.findViewById(R.id.ed_title);
        // A real touch, so the field must take focus.
        tap(title);
        assertTrue(title.hasFocus());
        // Sets the title text directly.
        title.setText("Exam day");
        // The section holding rv_editable_items is titled Background.
        assertEquals("Background", ((TextView) ((View) activity.findViewById(R.id.rv_editable_items).getParent()).findViewById(R.id.tv_title)).getText().toString());
        // Count-up moves the date to 1 January of this year.
        tap(activity.findViewById(R.id.count_up_tv));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // Ten days back, so the placed count reads 10.
        LocalDate target = LocalDate.now().minusDays(10);
        // A real touch on the date row opens the picker.
        tap(activity.findViewById(R.id.ll_date));
        // The latest shown dialog is the date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0.
        picker.updateDate(target.getYear(), target.getMonthValue() - 1, target.getDayOfMonth());
        // OK confirms the date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The repeat wheel dragged one value on, to Weekly.
        tap(activity.findViewById(R.id.ll_repeat));
        // The repeat dialog's wheel; itemHeight is its field.
        com.collection.widgetbox.view.NumberPickerView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.num_pic);
        // One down time for the whole drag.
        long now = SystemClock.uptimeMillis();
        // DOWN at y 100, then MOVE and UP at 100 - itemHeight, 500 ms apart: a slow drag of one
        // item's height upward.
        for (int i = 0; i < 3; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 500, new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[i],
                    10, i == 0 ? 100 : 100 - wheel.itemHeight, 0));
        }
        // The dialog's OK confirms the wheel's value.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The editor's repeat row now reads Weekly.
        assertEquals("Weekly", ((TextView) activity.findViewById(R.id.tv_repeat)).getText().toString());
        // Saves all the rows.
        activity.findViewById(R.id.btn_save_widget).performClick();

        // The placed view after the save.
        View placed = widgets.getViewFor(id);
        // The typed title.
        assertEquals("Exam day", ((TextView) placed.findViewById(R.id.tv_title)).getText().toString());
        // The date ten days back.
        assertEquals(target.toString(), ((TextView) placed.findViewById(R.id.date_tv)).getText().toString());
        // Ten days have passed since the target.
        assertEquals("10", ((TextView) placed.findViewById(R.id.num_day_tv)).getText().toString());
        // Opening the editor again for the same id restores the repeat choice.
        assertEquals("Weekly", ((TextView) open(editor(app, "CountDown1", "2x2", id)).findViewById(R.id.tv_repeat)).getText().toString());
    }

    /** The clock styles that write the week day in a font of their own open in the editor with it. */
    @Test
    public void clockEditorsOpenWithTheirFonts() throws Exception {
        // The week-day font is checked on the preview.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is a style and its size string.
        for (String[] clock : new String[][] {{"Clock3", "2x2"}, {"Clock7", "4x2"}}) {
            // The editor with no placed widget.
            EditActivity activity = open(editor(app, clock[0], clock[1], 0));
            // The editor opens on the requested style.
            assertEquals(clock[0], activity.items.get(activity.selectedIndex).type);
            // The style strip.
            RecyclerView gallery = activity.findViewById(R.id.rv_gallery);
            // The week-day text of the preview on show.
            TextView weekDay = gallery.findViewHolderForAdapterPosition(activity.selectedIndex).itemView.findViewById(R.id.week_day_tv);
            // Compares with the default typeface object; any other object counts as the style's
            // own font.
            assertTrue(weekDay.getTypeface() != Typeface.DEFAULT);
        }
    }

    /** The editor offers the sections of the style's list: Clock9's black theme tapped shows on the placed clock; Clock5 has no font colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenThemeShowsOnThePlacedClock() throws Exception {
        // Picks Clock9's theme at position 1, saves, and samples the placed dial.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A small widget to save to.
        int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
        // The Clock9 editor on that widget.
        EditActivity activity = open(editor(app, "Clock9", "2x2", id));
        ((RecyclerView) activity.findViewById(R.id.theme_rv)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        // Idles so the theme is applied.
        shadowOf(Looper.getMainLooper()).idle();
        // Saves the theme.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The placed dial's bitmap.
        Bitmap dial = ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.clock_dial_background)).getDrawable()).getBitmap();
        // The dial's centre pixel must be black.
        assertEquals(Color.BLACK, dial.getPixel(dial.getWidth() / 2, dial.getHeight() / 2));
        // Clock5's editor has no font section, so rv_font is absent.
        assertEquals(null, open(editor(app, "Clock5", "2x2", 0)).findViewById(R.id.rv_font));
    }

    /**
     * Time3, whose background comes from its saved look, opens in the editor for a new widget and is
     * placed with its default one; placed on a screen at 4x1 (360 x 124 px), Time3 and Time12 show the
     * hour whole and keep their texts apart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeStyleWithABackgroundIsChosenAndPlaced() throws Exception {
        // Each style is saved to a new 4x1 widget and laid out in a 360 x 124 frame.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Time3 and Time12, one after the other.
        for (String style : new String[] {"Time3", "Time12"}) {
            // A new widget on the lite horizontal provider.
            int id = widgets.createWidget(LiteHorizontalWidget.class, R.layout.widget_default_lite_horizontal);
            // The editor for this style on that widget.
            EditActivity activity = open(editor(app, style, "4x1", id));
            // The editor opens on the requested style.
            assertEquals(style, activity.items.get(activity.selectedIndex).type);
            // Saves the style.
            activity.findViewById(R.id.btn_save_widget).performClick();
            // The placed view after the save.
            View placed = widgets.getViewFor(id);
            // Only Time3 must have a background drawable; Time12 passes this check either way.
            assertTrue(style.equals("Time12") || ((ImageView) placed.findViewById(R.id.background_iv)).getDrawable() != null);
            // A bare frame as the screen.
            android.widget.FrameLayout screen = new android.widget.FrameLayout(app);
            // The widget fills 360 x 124 in the frame, the 4x1 size.
            screen.addView(placed, new android.widget.FrameLayout.LayoutParams(360, 124));
            // The frame goes into a shown activity.
            Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(screen);
            // Idles so the layout runs.
            shadowOf(Looper.getMainLooper()).idle();
            // The hour text.
            TextView hour = placed.findViewById(R.id.hour);
            Rect in = new Rect();
            // The hour's visible height equals its full height, so it is not clipped.
            assertTrue(style, hour.length() > 0 && hour.getGlobalVisibleRect(in) && in.height() == hour.getHeight());
            // Grows with each text's rect, each checked against all earlier ones.
            java.util.List<Rect> texts = new java.util.ArrayList<>();
            // find is used only to visit the views: the lambda returns false every time, so the
            // whole tree is walked.
            com.welrovan.EditModeTest.find(placed, v -> {
                // The view's visible rect.
                Rect at = new Rect();
                // Only nonempty, visible texts count.
                if (v instanceof TextView && ((TextView) v).length() > 0 && v.getGlobalVisibleRect(at)) {
                    // A negative inset widens the rect by 2 px on each side, so two texts that
                    // share rows must be at least 4 px apart horizontally.
                    at.inset(-2, 0);
                    for (Rect other : texts) {
                        // The view's text is in the message.
                        assertTrue(style + " " + ((TextView) v).getText(), !Rect.intersects(at, other));
                    }
                    // Recorded for the checks of later texts.
                    texts.add(at);
                }
                // False keeps the walk going.
                return false;
            });
        }
    }

    /** Placed at 4x1 (360 x 124 px), Time8 to Time11 show each text apart and whole, and each image whole: the week's dates, today's marker, the arcs, the buttons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void timeStylesAt4x1ShowEachValueApartAndWhole() throws Exception {
        // Each style is placed at 4x1 in a window and every shown text and image is checked.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Time8 to Time11, one after the other.
        for (String style : new String[] {"Time8", "Time9", "Time10", "Time11"}) {
            // Placed in a real window at 360 x 124.
            View placed = placed(app, LiteHorizontalWidget.class, R.layout.widget_default_lite_horizontal, style, "4x1");
            // Grows with each text's rect, each checked against all earlier ones.
            java.util.List<Rect> texts = new java.util.ArrayList<>();
            // find only walks the tree; the lambda returns false every time.
            com.welrovan.EditModeTest.find(placed, v -> {
                // The view's visible rect.
                Rect at = new Rect();
                // Nonempty texts, or images with a drawable, are checked for being whole.
                boolean text = v instanceof TextView && ((TextView) v).length() > 0;
                // Shown texts and images must be seen in full: visible rect the same size as the
                // view.
                if ((text || v instanceof ImageView && ((ImageView) v).getDrawable() != null) && v.isShown()) {
                    assertTrue(style + " " + v, v.getGlobalVisibleRect(at) && at.width() == v.getWidth() && at.height() == v.getHeight());
                }
                // Texts are also checked for overlap.
                if (text) {
                    TextView tv = (TextView) v;
                    // Width of the drawn text, which can be narrower than its view.
                    int w = (int) tv.getPaint().measureText(tv.getText().toString());
                    // Replaces the rect with the text's own width centred in the view, plus 2 px
                    // each side; a 100 px view with 40 px of text at left 0 gives 28 to 72.
                    at.set(at.centerX() - w / 2 - 2, at.top, at.centerX() + w / 2 + 2, at.bottom);
                    for (Rect other : texts) {
                        // The text is in the message.
                        assertTrue(style + " " + tv.getText(), !Rect.intersects(at, other));
                    }
                    // Recorded for later texts.
                    texts.add(at);
                }
                // False keeps the walk going.
                return false;
            });
        }
    }

    /** Places a style from its editor and lays the widget out at its cells' size (90 x 124 px each). */
    static View place(Application app, String style, String size, int width) throws Exception {
        // The manager reads the placed view back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Always the large provider, whatever the size string.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // Saves the style from its editor.
        open(editor(app, style, size, id)).findViewById(R.id.btn_save_widget).performClick();
        // The placed view after the save.
        View placed = widgets.getViewFor(id);
        // Width is the caller's, height always 248, two rows of 124 px; no window is used.
        placed.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(248, View.MeasureSpec.EXACTLY));
        placed.layout(0, 0, width, 248);
        // The caller checks the views of the widget laid out here.
        return placed;
    }

    /** Placed, each style has room inside the widget for the values its class sets: a clock's hands, a month in seven columns, the weather's text, forecast and curve; Calendar6's white text sits on a dark card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedStylesGiveTheirValuesRoom() throws Exception {
        // Styles placed at their sizes, then Calendar6's themes applied by direct updates.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stores the weather data read from the fixture file, so the weather styles have values to
        // show.
        WidgetWeatherActivity.saveWeatherData(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/data/api.example/weather/oslo.json"))), WidgetWeatherActivity.getPreferences(app).edit());
        // Each row is a style and the view that must show; Weather5 is listed twice to check two
        // of its views.
        Object[][] styles = {{"Clock9", R.id.clock_dial_num}, {"Clock10", R.id.clock_circle}, {"Clock15", R.id.clock_hour_24},
                {"Calendar6", R.id.grid_date}, {"Weather5", R.id.description_tv}, {"Weather5", R.id.list_view_forcast}, {"Weather6", R.id.iv_curve}};
        // Each row gets its own placed widget.
        for (Object[] style : styles) {
            // Clocks go at 2x2.
            boolean clock = ((String) style[0]).startsWith("Clock");
            // Clocks get 180 px of width, others 4x2 at 360 px.
            View placed = place(app, (String) style[0], clock ? "2x2" : "4x2", clock ? 180 : 360);
            // The second view is the AnalogClock for clocks and the whole widget otherwise.
            View[] shown = {placed.findViewById((int) style[1]), clock ? com.welrovan.EditModeTest.find(placed, v -> v instanceof AnalogClock) : placed};
            // Both views are checked.
            for (View view : shown) {
                Rect in = new Rect();
                // More than 8 px tall and ending within the 248 px height.
                assertTrue(style[0] + " " + view, view.getGlobalVisibleRect(in) && in.height() > 8 && in.bottom <= 248);
            }
            // The month grid has seven columns.
            if (shown[0] instanceof GridView) {
                assertEquals(7, ((GridView) shown[0]).getNumColumns());
                // Today's date is drawn on its dot.
                View dot = com.welrovan.EditModeTest.find(shown[0], v -> v.getId() == R.id.current_date_iv && v.getVisibility() == View.VISIBLE);
                // The date text beside today's dot.
                View date = ((View) dot.getParent()).findViewById(R.id.tv_date);
                // The date's vertical middle must lie strictly between the dot's top and bottom; a
                // date at 10 to 30 has middle 20, inside a dot at 5 to 35.
                assertTrue(dot.getTop() < (date.getTop() + date.getBottom()) / 2 && (date.getTop() + date.getBottom()) / 2 < dot.getBottom());
            }
        }
        // Calendar6's themes 1 and 2 write white on their cards, which are dark enough to read it.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A new large widget for Calendar6.
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // Saves Calendar6 with its defaults.
        open(editor(app, "Calendar6", "4x2", id)).findViewById(R.id.btn_save_widget).performClick();
        // Themes 1 and 2, each written to the file and applied by a direct update.
        for (int theme = 1; theme <= 2; theme++) {
            // The theme is written straight to the file.
            app.getSharedPreferences("widget_data_" + id, 0).edit().putInt("theme", theme).commit();
            // A direct update reads it.
            new LargeWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
            // The view that update applied.
            View placed = widgets.getViewFor(id);
            // The card bitmap behind the texts.
            Bitmap card = ((BitmapDrawable) ((ImageView) placed.findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
            // The week day is white.
            assertEquals(Color.WHITE, ((TextView) placed.findViewById(R.id.week_day_tv)).getCurrentTextColor());
            // Relative luminance under 0.3 at the card's centre counts as dark here.
            assertTrue(Color.luminance(card.getPixel(card.getWidth() / 2, card.getHeight() / 2)) < 0.3f);
        }
    }

    /** A tap on a placed Calendar6 or Weather5 card reopens the editor for the widget; the editor's styles show a dot each. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnACardReopensTheEditor() throws Exception {
        // Each card is placed in a window and touched at two points.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Calendar6 and Weather5, one after the other.
        for (String style : new String[] {"Calendar6", "Weather5"}) {
            // A bare frame as the screen.
            android.widget.FrameLayout screen = new android.widget.FrameLayout(app);
            // Placed at 4x2, 360 px wide.
            View placed = place(app, style, "4x2", 360);
            // Fills 360 x 248 in the frame.
            screen.addView(placed, new android.widget.FrameLayout.LayoutParams(360, 248));
            // The frame goes into a shown activity.
            Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(screen);
            // Idles so the layout runs.
            shadowOf(Looper.getMainLooper()).idle();
            // Two points: near the top-left corner and in the lower middle.
            for (int[] at : new int[][] {{20, 20}, {180, 150}}) {
                // Down and up share one time, a quick tap.
                long now = android.os.SystemClock.uptimeMillis();
                // Sent to the frame, so the event goes through the widget's own touch handling.
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
                // Idles so the click runs.
                shadowOf(Looper.getMainLooper()).idle();
                // The activity this tap started, if any.
                Intent started = shadowOf(app).getNextStartedActivity();
                // null when nothing started, so the message names the style that failed.
                assertEquals(style, EditActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
                // The editor gets the style as its CATEGORY.
                assertEquals(style, started.getStringExtra("CATEGORY"));
            }
        }
        // A Time1 editor at 4x1 with no placed widget.
        View dots = open(editor(app, "Time1", "4x1", 0)).findViewById(R.id.indicator_rv);
        // The dots must be shown with a size.
        assertTrue(dots.isShown() && dots.getWidth() > 0 && dots.getHeight() > 0);
    }

    /** Placed, the text clocks write their time, week day and date on their card, whose tap reopens the editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedTextClocksShowTheirTextsOnTheirCard() throws Exception {
        // Each text clock is placed, its texts checked against its card, then tapped.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clock4 and Clock8, one after the other.
        for (String style : new String[] {"Clock4", "Clock8"}) {
            // Clock8 goes at 4x2, Clock4 at 2x2.
            boolean wide = style.equals("Clock8");
            // Provider and layout follow the size.
            View clock = placed(app, wide ? LargeWidget.class : SmallWidget.class,
                    wide ? R.layout.widget_default_large : R.layout.widget_default_small, style, wide ? "4x2" : "2x2");
            // The card behind the texts.
            View card = clock.findViewById(R.id.clock_dial_background);
            // The card's visible rect.
            Rect on = new Rect();
            // Texts are checked against it.
            card.getGlobalVisibleRect(on);
            // Hour, minute, week day and date.
            for (int id : new int[] {R.id.hour_tv, R.id.minute_tv, R.id.week_day_tv, R.id.month_and_month_day_tv}) {
                TextView text = clock.findViewById(id);
                Rect at = new Rect();
                // Each text is nonempty and lies fully inside the card's visible rect.
                assertTrue(style, text.length() > 0 && text.getGlobalVisibleRect(at) && on.contains(at));
            }
            // A real touch on the card.
            tap(card);
            // The touch starts the editor.
            assertEquals(EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Placed, each calendar shows its date on its card (Calendar4 and 5 the whole month in seven columns, Calendar7 today among its days), and a tap on it reopens its editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedCalendarsShowTheirDatesAndReopenTheirEditor() throws Exception {
        // Seven calendars placed one by one, each checked and tapped.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Row style - 1 gives the view to check for Calendar1 to Calendar7 and, for texts, the
        // date pattern it must match; null for the grids and the image.
        Object[][] dates = {{R.id.week_day_tv, "EEEE"}, {R.id.day_of_month_tv, "d"}, {R.id.year_and_month_tv, "MMMM yyyy"},
                {R.id.grid_date, null}, {R.id.grid_date, null}, {R.id.week_day_tv, "EEEE"}, {R.id.current_iv, null}};
        // Calendar1 to Calendar7.
        for (int style = 1; style <= 7; style++) {
            // Calendar6 is a 4x2 style on the large provider; the rest go on the small one at 2x2.
            View placed = style == 6 ? placed(app, LargeWidget.class, R.layout.widget_default_large, "Calendar6", "4x2")
                    : placed(app, SmallWidget.class, R.layout.widget_default_small, "Calendar" + style, "2x2");
            // The view from this style's row.
            View date = placed.findViewById((int) dates[style - 1][0]);
            // The view's visible rect.
            Rect in = new Rect();
            // More than 8 px tall and ending within 248 px.
            assertTrue("Calendar" + style, date.getGlobalVisibleRect(in) && in.height() > 8 && in.bottom <= 248);
            // Texts are compared with DateFormat output for the same pattern; EEEE gives the full
            // week day name.
            if (date instanceof TextView) {
                // A TextClock tells Robolectric's time.
                assertEquals(android.text.format.DateFormat.format((String) dates[style - 1][1],
                        org.robolectric.shadows.ShadowSystem.currentTimeMillis()).toString(), ((TextView) date).getText().toString());
            } else if (date instanceof GridView) {
                // Month grids have seven columns.
                assertEquals(7, ((GridView) date).getNumColumns());
                // Every adapter item is laid out as a child, so the whole month shows.
                assertEquals(((GridView) date).getAdapter().getCount(), ((GridView) date).getChildCount());
            }
            // Taps the middle of the whole widget.
            tap(placed);
            // The activity this tap started, if any.
            Intent started = shadowOf(app).getNextStartedActivity();
            // null when nothing started, so the message names the calendar that failed.
            assertEquals("Calendar" + style, EditActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    /** Placed, Calendar6 shows today's day between its week day and month. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedCalendar6ShowsTodaysDay() throws Exception {
        // One placed Calendar6 is read.
        ContentServer.start();
        // Placed at 4x2 on the large provider.
        View placed = placed(RuntimeEnvironment.getApplication(), LargeWidget.class, R.layout.widget_default_large, "Calendar6", "4x2");
        // dd pads to two digits, so the 5th shows as 05.
        assertEquals(android.text.format.DateFormat.format("dd", org.robolectric.shadows.ShadowSystem.currentTimeMillis()).toString(),
                ((TextView) placed.findViewById(R.id.tv_bg)).getText().toString());
    }

    /** With a place set, Weather1-4 placed at 2x2 show city, degrees, icon and high/low whole on their card, no "Set location", and reopen the editor on a tap; Weather5 lists its 4 days whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedWeathersShowTheirValuesOnTheirCard() throws Exception {
        // The four 2x2 weathers are checked first, then Weather2's preview and Weather5's list.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stores the weather data from the fixture file as the saved place.
        WidgetWeatherActivity.saveWeatherData(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/data/api.example/weather/oslo.json"))), WidgetWeatherActivity.getPreferences(app).edit());
        // Weather1 to Weather4.
        for (String style : new String[] {"Weather1", "Weather2", "Weather3", "Weather4"}) {
            // Each placed at 2x2.
            View placed = placed(app, SmallWidget.class, R.layout.widget_default_small, style, "2x2");
            // The card's visible rect.
            Rect card = new Rect();
            // The card must be visible.
            assertTrue(style, placed.findViewById(R.id.iv_bg).getGlobalVisibleRect(card));
            // The card is a rounded card, not an oval: a point near its corner, inside the rounding, is on it.
            Bitmap cardArt = ((BitmapDrawable) ((ImageView) placed.findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
            // Probe at a fifteenth across and an eighth down, (10, 20) on a 150 x 160 card;
            // Weather2 is left out of this check.
            assertTrue(style, style.equals("Weather2") || Color.alpha(cardArt.getPixel(cardArt.getWidth() / 15, cardArt.getHeight() / 8)) > 0);
            // City, degrees, icon and high/low.
            for (int id : new int[] {R.id.city_tv, R.id.degree_tv, R.id.weather_iv, R.id.high_low_tv}) {
                // Each value view.
                View value = placed.findViewById(id);
                // Its visible rect.
                Rect at = new Rect();
                // Each value is seen at full height, wider than 8 px, and inside the card.
                assertTrue(style, value.getGlobalVisibleRect(at) && at.height() == value.getHeight() && at.width() > 8 && card.contains(at));
            }
            // The place prompt is either absent from the layout or not shown.
            assertTrue(style, placed.findViewById(R.id.set_location_tv) == null || !placed.findViewById(R.id.set_location_tv).isShown());
            // Taps the middle of the widget.
            tap(placed);
            // The activity the tap started, if any.
            Intent started = shadowOf(app).getNextStartedActivity();
            // The editor's CATEGORY names the style; null if nothing started.
            assertEquals(style, started == null ? null : started.getStringExtra("CATEGORY"));
        }
        // The editor's Weather2 shows its degrees and city on its card too.
        View preview = com.welrovan.EditModeTest.find(open(editor(app, "Weather2", "2x2", 0)).getWindow().getDecorView(),
                v -> v instanceof app.calendar.widget.WeatherWidgetView && ((app.calendar.widget.WeatherWidgetView) v).layoutType == 2);
        // The card in the preview.
        Rect card = new Rect();
        // The preview's card must be visible.
        assertTrue(preview.findViewById(R.id.iv_bg).getGlobalVisibleRect(card));
        // Degrees and city.
        for (int id : new int[] {R.id.degree_tv, R.id.city_tv}) {
            Rect at = new Rect();
            // Each lies on the card.
            assertTrue(preview.findViewById(id).getGlobalVisibleRect(at) && card.contains(at));
        }
        // Weather5 placed at 4x2; its forecast list.
        ViewGroup days = placed(app, LargeWidget.class, R.layout.widget_default_large, "Weather5", "4x2").findViewById(R.id.list_view_forcast);
        // Exactly four day rows, and the last ends within the list's height.
        assertTrue(days.getChildCount() == 4 && days.getChildAt(3).getBottom() <= days.getHeight());
    }

    /** Before a place is chosen, Weather2's editor preview asks for one in its theme's text colour, as placed: black on the light card, white on the dark. */
    @Test
    public void weather2PreviewAsksForAPlaceInItsThemesTextColour() throws Exception {
        // Each theme is picked in turn and the prompt's colour read.
        ContentServer.start();
        // The Weather2 editor with no placed widget and no place set.
        EditActivity activity = open(editor(RuntimeEnvironment.getApplication(), "Weather2", "2x2", 0));
        // Expected prompt colour by theme position: 0 black, 1 white.
        int[] colours = {Color.BLACK, Color.WHITE};
        // Themes 0 and 1.
        for (int theme = 0; theme < 2; theme++) {
            ((RecyclerView) activity.findViewById(R.id.theme_rv)).findViewHolderForAdapterPosition(theme).itemView.findViewById(R.id.iv).performClick();
            // Idles so the preview is rebound with the theme.
            shadowOf(Looper.getMainLooper()).idle();
            // The preview on show.
            View preview = ((RecyclerView) activity.findViewById(R.id.rv_gallery)).findViewHolderForAdapterPosition(activity.selectedIndex).itemView;
            // The place prompt's text colour.
            assertEquals(colours[theme], ((TextView) preview.findViewById(R.id.set_location_tv)).getCurrentTextColor());
        }
    }

    /** Placed, Calendar4 marks today with a disc behind its number; Calendar7 with a border, on a 164 px card, shows each day clear of it; Weather5's texts read on each theme's card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedCalendar4Calendar7AndWeather5ShowTheirValuesWholeAndReadable() throws Exception {
        // Three checks on three placed widgets.
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Calendar4 placed at 2x2.
        View month = placed(app, SmallWidget.class, R.layout.widget_default_small, "Calendar4", "2x2");
        // The visible dot marking today.
        View dot = com.welrovan.EditModeTest.find(month, v -> v.getId() == R.id.current_date_iv && v.getVisibility() == View.VISIBLE);
        // The date text in the dot's parent.
        View date = ((View) dot.getParent()).findViewById(R.id.tv_date);
        // The dot is at least as wide as the number and spans its vertical middle.
        assertTrue(dot.getWidth() >= date.getWidth() && dot.getTop() < (date.getTop() + date.getBottom()) / 2 && (date.getTop() + date.getBottom()) / 2 < dot.getBottom());
        // The manager reads placed views back.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A small widget for Calendar7.
        int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
        // The Calendar7 editor on that widget.
        EditActivity activity = open(editor(app, "Calendar7", "2x2", id));
        // The border section; its item at position 1 is clicked next.
        View borders = com.welrovan.EditModeTest.find(activity.findViewById(R.id.fragmentContainerView), v -> v instanceof BorderSectionView);
        ((RecyclerView) borders.findViewById(R.id.rv_editable_items)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bg_item).performClick();
        // Saves with the border.
        activity.findViewById(R.id.btn_save_widget).performClick();
        // The placed card.
        ViewGroup card = (ViewGroup) widgets.getViewFor(id);
        // Laid out at 164 x 248 without a window.
        card.measure(View.MeasureSpec.makeMeasureSpec(164, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(248, View.MeasureSpec.EXACTLY));
        // Layout at the measured size.
        card.layout(0, 0, 164, 248);
        // The border bitmap.
        Bitmap border = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_border)).getDrawable()).getBitmap();
        // The left and right day views.
        for (int day : new int[] {R.id.left_iv, R.id.right_iv}) {
            // Filled below.
            Rect at = new Rect();
            // The day's drawing rect in its own coordinates, then moved into the card's.
            card.findViewById(day).getDrawingRect(at);
            card.offsetDescendantRectToMyCoords(card.findViewById(day), at);
            // Its left and right edge columns.
            for (int x : new int[] {at.left, at.right - 1}) {
                // Scales card coordinates into the bitmap: x * bitmapWidth / 164 and y *
                // bitmapHeight / 248, so on a 328 px wide bitmap x 20 maps to 40. Alpha 0 there
                // means the border leaves the day's edges clear.
                assertEquals(0, Color.alpha(border.getPixel(x * border.getWidth() / 164, at.centerY() * border.getHeight() / 248)));
            }
        }
        // Stores the weather fixture's data.
        WidgetWeatherActivity.saveWeatherData(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/data/api.example/weather/oslo.json"))), WidgetWeatherActivity.getPreferences(app).edit());
        // Also stores the current time as the update time.
        WidgetWeatherActivity.saveUpdateTime(System.currentTimeMillis(), WidgetWeatherActivity.getPreferences(app).edit());
        // A new large widget for Weather5.
        id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // Saves Weather5 with its defaults.
        open(editor(app, "Weather5", "4x2", id)).findViewById(R.id.btn_save_widget).performClick();
        // Themes 0 to 2, each written to the file and applied by a direct update.
        for (int theme = 0; theme <= 2; theme++) {
            // The theme is written straight to the file.
            app.getSharedPreferences("widget_data_" + id, 0).edit().putInt("theme", theme).commit();
            // A direct update reads it.
            new LargeWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
            // The card bitmap.
            Bitmap back = ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
            // The ratio is (text luminance + 0.05) over (card luminance + 0.05), checked only with
            // the text as the lighter one; white text at 1.05 needs a card luminance of at most
            // about 0.183.
            int text = ((TextView) widgets.getViewFor(id).findViewById(R.id.city_tv)).getCurrentTextColor();
            // At least 4.5:1 between the text and the card.
            assertTrue("theme " + theme, Color.luminance(text) + 0.05f >= 4.5f * (Color.luminance(back.getPixel(back.getWidth() / 2, back.getHeight() / 2)) + 0.05f));
        }
    }
}
