package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.jalraro.JalraRoSettingActivity;
import com.lib.jalraro.fingerslideanim.CalteZaContainerView;
import com.lib.jalraro.fingerslideanim.CalteZaItem;
import com.lib.jalraro.fingerslideanim.FingerSlideAnimView;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.weather.widget.WidgetWeatherActivity;

import app.calendar.widget.ClockWidgetView;
import app.pinyin.ShortcutInfo2;
import app.service.PrefsStore;

import com.t.kkwidget.RocketClearWidget;
import com.t.kkwidget.freestyle.FreeStyleWrapView;
import com.t.launcher.cool.R;
import com.t.launcher.jalraro.JalraRoContainerView;
import com.t.launcher.views.EffectContainerView;
import com.welrovan.select.activities.ChoseAppsActivity;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Edit mode: a long press on a page opens it with its panel, whose widget list puts a clock on the
 * shown page; the add page adds a page that is kept in the pages' order, an entry of the panel's app
 * list goes on the shown page, and leaving (Back) takes the empty added page away again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

    /** The launcher started and shown as Android shows HOME, its model loaded (for the tests of other packages). */
    public static Launcher start() throws InterruptedException {
        return LauncherModelTest.startLauncher();
    }

    /** LauncherModelTest.settle, for the tests of other packages. */
    public static void settle() throws InterruptedException {
        LauncherModelTest.settle();
    }

    static ArrayList<Long> savedScreens(Launcher launcher) {
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor c = launcher.getContentResolver().query(WorkspaceScreenColumns.WORKSPACE_SCREENS_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(c.getColumnIndexOrThrow("_id")));
            }
        }
        return ids;
    }

    public static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void longPressOpensEditModeWhichAddsAPageAndAShortcutAndDropsTheEmptyPage() throws Exception {
        Launcher launcher = start();
        Workspace workspace = launcher.workspace;
        int pages = workspace.getChildCount();

        workspace.getChildAt(0).performLongClick();
        LauncherModelTest.settle();
        assertEquals(3, launcher.state);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.edit_mode_tabhost).getVisibility());
        // The widget list shows its first page, with widgets, where it is scrolled to.
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        View shown = list.getPageAt(list.currentPage);
        assertTrue(((ViewGroup) shown).getChildCount() > 0);
        int middle = list.getScrollX() + list.getWidth() / 2;
        assertTrue(shown.getLeft() <= middle && middle < shown.getRight());
        // A free clock picked there goes on the shown page.
        View clock = find(shown, v -> v instanceof PagedViewWidget && !((ItemTag) v.getTag()).providerInfoItem.restored);
        clock.performClick();
        LauncherModelTest.settle();
        assertNotNull(find(workspace.getCurrentCellLayout(), v -> v instanceof LauncherKKWidgetHostView));
        View addPage = workspace.getChildAt(workspace.getChildCount() - 1);
        assertEquals(-401L, workspace.getScreenId((CellLayout) addPage));

        addPage.performClick();
        LauncherModelTest.settle();
        assertEquals(pages + 2, workspace.getChildCount());
        long added = workspace.getScreenId((CellLayout) workspace.getChildAt(pages));
        assertTrue(added > 0);
        assertTrue(savedScreens(launcher).contains(added));

        // The apps tab's settings entry goes on the shown page: the new one.
        workspace.setCurrentPage(pages);
        launcher.editModeTabHost.switchMode(2);
        LauncherModelTest.settle();
        View settings = find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewIcon
                && ((AppInfo) v.getTag()).actionId == 263);
        assertNotNull(settings);
        settings.performClick();
        CellLayout newPage = workspace.getScreenWithId(added);
        assertEquals(1, newPage.getShortcutsAndWidgets().getChildCount());

        // A second page left empty goes when edit mode ends; the one with the shortcut stays.
        workspace.getScreenWithId(-401L).performClick();
        long empty = workspace.getScreenId((CellLayout) workspace.getChildAt(pages + 1));
        launcher.onBackPressed();
        LauncherModelTest.settle();
        assertEquals(1, launcher.state);
        assertEquals(View.GONE, launcher.editModeTabHost.getVisibility());
        assertNull(workspace.getScreenWithId(-401L));
        assertNull(workspace.getScreenWithId(empty));
        assertNotNull(workspace.getScreenWithId(added));
        assertFalse(savedScreens(launcher).contains(empty));
        assertTrue(savedScreens(launcher).contains(added));
        // The settings shortcut opens the launcher settings.
        newPage.getShortcutsAndWidgets().getChildAt(0).performClick();
        assertEquals("com.t.launcher.setting.pref.SettingsActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Edit mode's Apps list shows the installed apps after its built-in entries, one installed later too; a tap places it. */
    @Test
    public void theAppsListHoldsTheInstalledAppsAndATapPlacesOne() throws Exception {
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.maps", "Maps");
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        launcher.findViewById(R.id.edit_mode_apps_button).performClick();
        LauncherModelTest.installApp(launcher, "com.example.notes", "Notes");
        LauncherModelTest.broadcast(launcher, Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        ArrayList items = launcher.editModeTabHost.contentPane.items;
        int n = items.size();
        assertEquals(1, ((AppInfo) items.get(n - 3)).itemType);
        assertEquals("com.example.maps", ((AppInfo) items.get(n - 2)).componentName.getPackageName());
        AppInfo notes = (AppInfo) items.get(n - 1);
        assertEquals("com.example.notes", notes.componentName.getPackageName());
        find(launcher.editModeTabHost.contentPane, v -> v.getTag() == notes).performClick();
        assertNotNull(find(launcher.workspace.getCurrentCellLayout(), v -> v.getTag() instanceof ItemInfo
                && notes.title.equals(((ItemInfo) v.getTag()).title)));
    }

    /**
     * Edit mode's effect control opens its effect view, whose live effects' weathers open their settings, and goes back
     * to the widgets; the pendulums' long press (its broadcast) opens edit mode at the effect view.
     */
    @Test
    public void theEffectControlOpensTheEffectViewWhoseWeathersOpenTheirSettings() throws Exception {
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        launcher.findViewById(R.id.edit_mode_effect_button).performClick();
        EffectContainerView effects = launcher.findViewById(R.id.effect_container_view);
        assertEquals(View.VISIBLE, effects.getVisibility());
        effects.tab3.performClick();
        settle();
        JalraRoContainerView live = (JalraRoContainerView) effects.pagerAdapter.pageViews.get(1);
        live.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(JalraRoSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(0, settings.getIntExtra("extra_type", -1));

        launcher.findViewById(R.id.edit_mode_effect_button).performClick();
        assertEquals(View.INVISIBLE, effects.getVisibility());
        launcher.onBackPressed();
        launcher.sendBroadcast(new Intent("goto_effect_container_view_ACTION").setPackage(launcher.getPackageName()));
        settle();
        assertEquals(3, launcher.state);
        assertEquals(View.VISIBLE, effects.getVisibility());
    }

    /** Edit mode's effect view opens on Magic finger, which lists "none" and the content server's effects with their previews. */
    @Test
    public void theEffectViewOpensOnMagicFingerWhichListsTheServersEffects() throws Exception {
        ContentServer.start();
        CalteZaContainerView list = magicFinger(start());
        ArrayList<String> names = new ArrayList<>();
        for (Object item : list.adapter.items) {
            names.add(((CalteZaItem) item).getName());
        }
        assertEquals(java.util.Arrays.asList("none", "stars", "bubbles"), names);
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loading_progress).getVisibility());
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item)).getDrawable());
    }

    /** An effect tapped there follows a swipe on the home screen, again after a new start, until "none" is tapped. */
    @Test
    public void aMagicFingerEffectFollowsASwipeOnTheHomeScreenUntilNone() throws Exception {
        ContentServer.start();
        // A new process: the settings store an earlier test's application made goes with it.
        PrefsStore.instance = null;
        magicFinger(start()).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(((android.os.Handler) PrefsStore.getInstance(RuntimeEnvironment.getApplication()).handler).getLooper()).idle();
        Launcher launcher = start();
        assertTrue(swipe(launcher) > 0);
        magicFinger(launcher).findViewHolderForAdapterPosition(0).itemView.performClick();
        launcher.onBackPressed();
        assertEquals(0, swipe(launcher));
    }

    /** Edit mode's effect view as it opens, on its Magic finger list, once that list and its last preview are loaded. */
    static CalteZaContainerView magicFinger(Launcher launcher) throws InterruptedException {
        launcher.workspace.getChildAt(0).performLongClick();
        launcher.findViewById(R.id.edit_mode_effect_button).performClick();
        EffectContainerView effects = launcher.findViewById(R.id.effect_container_view);
        settle();
        assertEquals(0, effects.viewPager.getCurrentItem());
        CalteZaContainerView list = (CalteZaContainerView) find(effects.pagerAdapter.pageViews.get(0), v -> v instanceof CalteZaContainerView);
        for (int i = 0; i < 400 && (list.findViewHolderForAdapterPosition(2) == null
                || ((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item)).getDrawable() == null); i++) {
            settle();
        }
        return list;
    }

    /** The particles a slow swipe across the home screen adds to the magic finger effect. */
    static int swipe(Launcher launcher) throws InterruptedException {
        FingerSlideAnimView finger = launcher.fingerSlideAnimView;
        int before = finger.particles.size();
        launcher.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 200, 0));
        Thread.sleep(130);
        launcher.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 130, android.view.MotionEvent.ACTION_MOVE, 200, 200, 0));
        launcher.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 140, android.view.MotionEvent.ACTION_UP, 200, 200, 0));
        return finger.particles.size() - before;
    }

    /** Edit mode's apps control, beside the last tab on a phone, shows its apps list, whose Emoji entry adds a shortcut that opens the emoji screen, and goes back to the widgets. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAppsControlShowsTheAppsListWhoseEmojiEntryAddsItsShortcut() throws Exception {
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        View apps = launcher.findViewById(R.id.edit_mode_apps_button);
        View other = launcher.editModeTabHost.tabWidget.getChildTabViewAt(3);
        int[] at = new int[2];
        other.getLocationInWindow(at);
        int otherEnd = at[0] + other.getWidth();
        apps.getLocationInWindow(at);
        assertTrue(otherEnd <= at[0]);
        apps.performClick();
        settle();
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        assertEquals(2, list.contentType);
        find(list, v -> v instanceof PagedViewIcon && ((AppInfo) v.getTag()).actionId == 272).performClick();

        apps.performClick();
        assertEquals(1, list.contentType);
        assertEquals(View.VISIBLE, launcher.editModeTabHost.tabContainer.getVisibility());
        launcher.onBackPressed();
        settle();
        find(launcher.workspace.getCurrentCellLayout(), v -> v instanceof BubbleTextView
                && "Emoji".equals(((BubbleTextView) v).getText().toString())).performClick();
        assertEquals("com.example.emoji2.activitys.EmojiMainActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** At a phone's size the widget list shows each widget's preview and name between its colour row and its dots; the apps list each entry's icon and name. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void atAPhonesSizeTheListsShowEachEntryWhole() throws Exception {
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        ViewGroup page = (ViewGroup) list.getPageAt(list.currentPage);
        View colourRow = launcher.findViewById(R.id.widget_config_color_layout);
        assertEquals(4, page.getChildCount());
        for (int i = 0; i < page.getChildCount(); i++) {
            View widget = page.getChildAt(i);
            View preview = widget.findViewById(R.id.widget_preview);
            View name = widget.findViewById(R.id.widget_name);
            assertTrue(preview.getHeight() >= 24 && top(preview) >= top(colourRow) + colourRow.getHeight());
            assertTrue(top(name) + name.getHeight() <= top(widget) + widget.getHeight());
            assertTrue(top(widget) + widget.getHeight() <= top(list.pageIndicator));
        }
        launcher.findViewById(R.id.edit_mode_apps_button).performClick();
        settle();
        ViewGroup apps = ((CellLayout) list.getPageAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < apps.getChildCount(); i++) {
            PagedViewIcon entry = (PagedViewIcon) apps.getChildAt(i);
            assertTrue(entry.getCompoundPaddingTop() + entry.getLineHeight() <= entry.getHeight());
        }
    }

    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The desktop grid setting asks the running launcher for its grid sizes: edit mode opens on them, OK keeps one. */
    @Test
    public void theDesktopGridSettingOpensEditModeOnTheGridSizes() throws Exception {
        Launcher launcher = start();
        launcher.onNewIntent(new Intent(launcher, Launcher.class).putExtra("show_screen_grid_layout", true));
        LauncherModelTest.settle();

        assertEquals(3, launcher.state);
        View grid = launcher.findViewById(R.id.edit_mode_screen_layout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.findViewById(R.id.ok_tv).performClick();
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).contains("pref_desktop_grid_cloumn_size"));
    }

    /** The 5 x 7 grid picked there shows a page's label whole under its icon once the launcher starts again. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFiveBySevenGridShowsThePagesLabelsWhole() throws Exception {
        Launcher launcher = start();
        launcher.onNewIntent(new Intent(launcher, Launcher.class).putExtra("show_screen_grid_layout", true));
        LauncherModelTest.settle();
        find(launcher.findViewById(R.id.grid_rv), v -> v.getId() == R.id.grid_tv
                && "5x7".equals(((TextView) v).getText().toString())).performClick();
        launcher.findViewById(R.id.ok_tv).performClick();
        launcher = start();
        CellLayout first = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals(7, first.countY);
        BubbleTextView label = (BubbleTextView) find(first, v -> v instanceof BubbleTextView);
        assertTrue(label.getBaseline() + label.getPaint().getFontMetricsInt().descent <= label.getHeight());
    }

    /** A grid size picked, then cancelled, is dropped: the panel shows the grid in use again and OK keeps it. */
    @Test
    public void aCancelledGridSizeIsNotKeptByALaterOk() throws Exception {
        Launcher launcher = start();
        Intent grid = new Intent(launcher, Launcher.class).putExtra("show_screen_grid_layout", true);
        launcher.onNewIntent(grid);
        LauncherModelTest.settle();
        find(launcher.findViewById(R.id.grid_rv), v -> v.getId() == R.id.grid_tv
                && "5x7".equals(((TextView) v).getText().toString())).performClick();
        launcher.findViewById(R.id.cancel_tv).performClick();
        launcher.onNewIntent(grid);
        LauncherModelTest.settle();
        assertTrue(find(launcher.findViewById(R.id.grid_rv), v -> v.getId() == R.id.grid_tv
                && "4x5".equals(((TextView) v).getText().toString())).isSelected());
        launcher.findViewById(R.id.ok_tv).performClick();
        assertEquals(5, ((CellLayout) start().workspace.getChildAt(0)).countY);
    }

    /** A grid size taken with OK lays the pages out on it at once: their items on the new cells, labels whole. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aGridSizeTakenWithOkLaysOutThePagesAtOnce() throws Exception {
        Launcher launcher = start();
        launcher.onNewIntent(new Intent(launcher, Launcher.class).putExtra("show_screen_grid_layout", true));
        settle();
        for (View button : new View[] {find(launcher.findViewById(R.id.grid_rv), v -> v.getId() == R.id.grid_tv
                && "5x7".equals(((TextView) v).getText().toString())), launcher.findViewById(R.id.ok_tv)}) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView themes = (BubbleTextView) find(page, v -> v instanceof BubbleTextView
                && "Themes".equals(((BubbleTextView) v).getText().toString()));
        assertEquals(7, page.countY);
        assertEquals(page.cellHeight, themes.getHeight());
        assertTrue(themes.getTotalPaddingTop() + themes.getTextSize() <= themes.getHeight());
    }

    /** The pages have the grid of the device profile, so the default layout's bottom row (launcher settings) shows. */
    @Test
    public void thePagesHaveTheProfilesGridSoTheDefaultBottomRowShows() throws Exception {
        Launcher launcher = start();
        CellLayout first = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals((int) launcher.getDeviceProfile().numRows, first.countY);
        View settings = find(first, v -> v instanceof BubbleTextView
                && "Launcher settings".equals(((BubbleTextView) v).getText().toString()));
        assertNotNull(settings);
        assertEquals(first.countY - 1, ((CellLayout.LayoutParams) settings.getLayoutParams()).cellY);
    }

    /** The default icon theme's filter (res/xml/appfilter_android_n_1) is there: the launcher's icon cache loads its pack. */
    @Test
    public void theDefaultIconThemesFilterLoadsAtStart() throws Exception {
        Launcher launcher = start();
        IconCache cache = LauncherAppState.getInstance(launcher).iconCache;
        for (int i = 0; i < 1000 && !cache.iconPackLoader.loaded; i++) {
            Thread.sleep(20);
        }
        assertTrue(cache.iconPackLoader.loaded);
    }

    /** The hidden apps screen, closing, asks for the pages: the drawer goes. */
    @Test
    public void leavingTheHiddenAppsShowsThePages() throws Exception {
        Launcher launcher = start();
        launcher.showAllApps(false, false);
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_SHOW_WORKSPACE").setPackage(launcher.getPackageName()));
        LauncherModelTest.settle();
        assertEquals(1, launcher.state);
        assertEquals(View.INVISIBLE, launcher.appsCustomizeTabHost.getVisibility());
    }

    /** The launcher in edit mode on a page added there, its widget list on the "other" tab. */
    static Launcher startOnANewPagesOtherTab() throws Exception {
        Launcher launcher = start();
        Workspace workspace = launcher.workspace;
        workspace.getChildAt(0).performLongClick();
        workspace.getScreenWithId(-401L).performClick();
        settle();
        workspace.setCurrentPage(workspace.getChildCount() - 2);
        // A finger on the "other" tab, the last one, as a user switches tabs.
        android.widget.TabWidget tabs = launcher.editModeTabHost.tabWidget;
        View other = tabs.getChildTabViewAt(tabs.getTabCount() - 1);
        other.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        other.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertEquals("other", launcher.editModeTabHost.getCurrentTabTag());
        return launcher;
    }

    /** The system widgets list opened in edit mode and left (Home) goes; Back then ends edit mode, its panel and add page too. */
    @Test
    public void theSystemWidgetsListLeftInEditModeLetsBackEndEditMode() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        WidgetHelperTest.showSystemWidgets(launcher);

        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
        assertEquals(View.GONE, launcher.widgetsView.getVisibility());
        launcher.onBackPressed();
        settle();
        assertEquals(1, launcher.state);
        assertEquals(View.GONE, launcher.editModeTabHost.getVisibility());
        assertNull(launcher.workspace.getScreenWithId(-401L));
    }

    /** The same entry of the apps list pressed twice goes on the page twice: each press ends. */
    @Test
    public void anAppsEntryPressedTwiceIsAddedTwice() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        launcher.findViewById(R.id.edit_mode_apps_button).performClick();
        settle();
        View settings = find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewIcon && ((AppInfo) v.getTag()).actionId == 263);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
            // The tap's timeouts pass; what they post runs, and ends.
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            for (int n = 0; n < 100 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            assertTrue(main.isIdle());
        }
        assertEquals(2, launcher.workspace.getCurrentCellLayout().getShortcutsAndWidgets().getChildCount());
    }

    /** Two search bars placed from the one entry of the widget list are two records: one dragged away, the other onto delete, also after a restart. */
    @Test
    public void twoWidgetsPlacedFromOneEntryMoveAndGoOnTheirOwn() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        for (int i = 0; i < 2; i++) {
            find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                    && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8081).performClick();
            settle();
        }
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        launcher.onBackPressed();
        settle();
        View second = page.getShortcutsAndWidgets().getChildAt(0, 1);
        DragAndDropTest.drag(launcher, page.getShortcutsAndWidgets().getChildAt(0, 0), DragAndDropTest.cellCenter(launcher, launcher.workspace, page, 0, 3));
        DragAndDropTest.lift(launcher, second);
        android.graphics.Rect delete = new android.graphics.Rect();
        launcher.dragLayer.getViewRect(launcher.dropTargetBar.deleteTarget, delete);
        DragAndDropTest.drop(launcher, delete.centerX(), delete.centerY());
        ShortcutAndWidgetContainer restarted = start().workspace.getScreenWithId(launcher.workspace.getScreenId(page)).getShortcutsAndWidgets();
        assertEquals(1, restarted.getChildCount());
        assertNotNull(restarted.getChildAt(0, 3));
    }

    /** A placed search bar: a short tap on its face opens search; a finger held there lifts it, and dropped on delete it goes. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFingerHeldOnAWidgetsFaceLiftsItWhereATapRunsItsClick() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8081).performClick();
        settle();
        View bar = launcher.workspace.getCurrentCellLayout().getShortcutsAndWidgets().getChildAt(0, 0);
        launcher.onBackPressed();
        settle();
        // The shown window has the focus, as Android gives it, and a finger puts it in touch mode.
        for (String call : new String[] {"windowFocusChanged", "ensureTouchMode"}) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(launcher.dragLayer.getViewRootImpl(), call,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        android.graphics.Rect face = new android.graphics.Rect();
        launcher.dragLayer.getViewRect(bar, face);
        // A frame ends the pages' settling scroll, which would take the touch.
        launcher.workspace.computeScroll();
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, face.centerX(), face.centerY());
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_UP, face.centerX(), face.centerY());
        // The face's ripple plays, then its click runs; past the double-tap time the finger is held there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(com.example.search.SearchActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, face.centerX(), face.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout()));
        assertTrue(launcher.dragController.isDragging());
        assertTrue(launcher.workspace.quickMenu.popupWindow.isShowing());
        android.graphics.Rect delete = new android.graphics.Rect();
        launcher.dragLayer.getViewRect(launcher.dropTargetBar.deleteTarget, delete);
        DragAndDropTest.drop(launcher, delete.centerX(), delete.centerY());
        assertNull(bar.getParent());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** A finger swiped over edit mode's widget list shows its next page when lifted; the cleaner tapped there is placed. */
    @Test
    public void aSwipeOverTheWidgetListShowsItsNextPageWhoseCleanerIsPlaced() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        EditModePagedView list = launcher.editModeTabHost.contentPane;
        int first = list.currentPage;
        swipeOver(list, 0.8f, 0.2f);
        assertEquals(first + 1, list.currentPage);
        // Free style, the digital clock, the cleaner and the boost, each once.
        ViewGroup shown = (ViewGroup) list.getPageAt(list.currentPage);
        assertEquals(4, shown.getChildCount());
        find(shown, v -> v instanceof PagedViewWidget && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8080).performClick();
        settle();
        assertNotNull(find(launcher.workspace.getCurrentCellLayout(), v -> v instanceof RocketClearWidget));
    }

    /** A finger swiped over edit mode's widget list from from to to (fractions of its width), lifted and settled. */
    static void swipeOver(EditModePagedView list, float from, float to) {
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() * from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, list.getWidth() * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, list.getWidth() * to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two frames: the scroll ends, then the page settles.
        list.computeScroll();
        list.computeScroll();
    }

    /** The edit panel taken off the window and put back keeps its four tabs, once each. */
    @Test
    public void thePanelPutBackOnTheWindowKeepsItsFourTabs() throws Exception {
        Launcher launcher = start();
        EditModeTabHost host = launcher.editModeTabHost;
        ViewGroup parent = (ViewGroup) host.getParent();
        int index = parent.indexOfChild(host);
        parent.removeView(host);
        parent.addView(host, index);
        assertEquals(4, host.tabWidget.getTabCount());
    }

    /** A swipe back from the Other tab's first page shows the Flip widget tab's page: the strip marks that tab. */
    @Test
    public void aSwipeAcrossTabsMovesTheStripsMarkToTheTabShown() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        swipeOver(launcher.editModeTabHost.contentPane, 0.2f, 0.8f);
        assertEquals("stacks", launcher.editModeTabHost.getCurrentTabTag());
    }

    /** A frame widget picked in edit mode opens the frame chooser; placed once its photo is cropped, it shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameWidgetPickedInEditModeIsPlacedWithItsCroppedPhoto() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8087).performClick();
        framesAPhotoAndIsPlaced(launcher);
    }

    /** A frame widget tapped on a page without room refuses at once: the no-room message, no frame chooser. */
    @Test
    public void aFrameWidgetTappedOnAFullPageRefusesBeforeItsSetup() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        // A search bar (4 x 1) a row fills the page.
        for (int row = 0; row < launcher.workspace.getCurrentCellLayout().countY; row++) {
            find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                    && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8081).performClick();
            settle();
        }
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8087).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
    }

    /** The analog clock picked in edit mode shows a dial with three hands on its centre, which point at the time as it moves on. */
    @Test
    public void aPlacedAnalogClockShowsItsDialAndHandsAtTheTime() throws Exception {
        Launcher launcher = start();
        ClockWidgetView clock = placeAnalogClock(launcher);
        View dial = clock.dialBackground;
        assertTrue(dial.isShown() && dial.getWidth() > 0);
        for (View hand : new View[] {clock.hourHand, clock.minuteHand, clock.secondHand}) {
            // It turns about the dial's centre, from which its bar reaches up.
            assertEquals(dial.getLeft() + dial.getRight(), hand.getLeft() + hand.getRight());
            assertEquals(dial.getTop() + dial.getBottom(), hand.getTop() + hand.getBottom());
            assertEquals(hand.getTop() + hand.getBottom(), 2 * (hand.getBottom() - hand.getPaddingBottom()));
            assertTrue(hand.isShown() && hand.getHeight() > hand.getPaddingBottom() && hand.getWidth() > 0);
        }
        assertTrue(clock.hourHand.getHeight() < clock.minuteHand.getHeight() && clock.secondHand.getWidth() < clock.minuteHand.getWidth());
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            // The clock moves on five and a half hours, told as the time broadcasts tell it.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+05:30"));
            new ActionReceiver(2).onReceive(launcher, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            settle();
            java.util.Calendar now = java.util.Calendar.getInstance();
            float minutes = now.get(java.util.Calendar.MINUTE) + now.get(java.util.Calendar.SECOND) / 60f;
            assertEquals(now.get(java.util.Calendar.HOUR) * 30 + minutes / 2, clock.hourHand.getRotation(), 0.5f);
            assertEquals(minutes * 6, clock.minuteHand.getRotation(), 1f);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The analog clock picked from edit mode's clock tab, placed on the shown page. */
    private static ClockWidgetView placeAnalogClock(Launcher launcher) throws Exception {
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && "Clock1".equals(((ItemTag) v.getTag()).providerInfoItem.providerName)).performClick();
        settle();
        return (ClockWidgetView) find(launcher.workspace.getCurrentCellLayout(), v -> v instanceof ClockWidgetView);
    }

    /** The colour a part of a clock face shows: its tint, else its own colour. */
    private static int colourOf(ImageView part) {
        android.content.res.ColorStateList tint = androidx.core.widget.ImageViewCompat.getImageTintList(part);
        return tint != null ? tint.getDefaultColor() : ((android.graphics.drawable.ColorDrawable) part.getDrawable()).getColor();
    }

    /** Each swatch of edit mode's colour row gives the placed analog clock's dial and three hands four colours; its time text is light, for the dark wallpaper. */
    @Test
    public void eachColourSwatchSetsThePlacedAnalogClocksHandsApartFromItsDial() throws Exception {
        Launcher launcher = start();
        ClockWidgetView clock = placeAnalogClock(launcher);
        ViewGroup swatches = launcher.findViewById(R.id.widget_config_color_layout);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            swatches.getChildAt(i).performClick();
            java.util.Set<Integer> colours = new java.util.HashSet<>();
            for (ImageView part : new ImageView[] {clock.dialBackground, clock.hourHand, clock.minuteHand, clock.secondHand}) {
                colours.add(colourOf(part));
            }
            assertEquals("swatch " + (i + 1), 4, colours.size());
        }
        assertTrue(Color.luminance(((android.widget.TextView) clock.findViewById(R.id.hour_minute_tv)).getCurrentTextColor()) > 0.5f);
    }

    /** On the widget tab's white panel each swatch of the colour row shows apart from the panel. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachColourSwatchShowsOnThePanel() throws Exception {
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        ViewGroup panel = launcher.editModeTabHost;
        Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new android.graphics.Canvas(shot));
        ViewGroup swatches = launcher.findViewById(R.id.widget_config_color_layout);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            android.graphics.Rect at = new android.graphics.Rect();
            panel.offsetDescendantRectToMyCoords(swatches.getChildAt(i), at);
            int y = at.top + swatches.getChildAt(i).getHeight() / 2;
            assertTrue("swatch " + (i + 1), androidx.core.graphics.ColorUtils.calculateContrast(
                    shot.getPixel(at.left, y), shot.getPixel(at.left - 2, y)) > 1.5);
        }
    }

    /** Weather2 picked from edit mode's weather tab, a place chosen: its degrees and city read on its card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlacedWeather2ShowsItsDegreesAndCityReadably() throws Exception {
        WidgetWeatherActivity.saveWeatherData(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/data/api.example/weather/oslo.json"))), WidgetWeatherActivity.getPreferences(RuntimeEnvironment.getApplication()).edit());
        Launcher launcher = start();
        launcher.workspace.getChildAt(0).performLongClick();
        settle();
        launcher.editModeTabHost.setCurrentTabByTag("weather");
        settle();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && "Weather2".equals(((ItemTag) v.getTag()).providerInfoItem.providerName)).performClick();
        settle();
        app.calendar.widget.WeatherWidgetView weather = (app.calendar.widget.WeatherWidgetView) find(launcher.workspace.getCurrentCellLayout(),
                v -> v instanceof app.calendar.widget.WeatherWidgetView);
        Bitmap shot = Bitmap.createBitmap(weather.getWidth(), weather.getHeight(), Bitmap.Config.ARGB_8888);
        weather.draw(new android.graphics.Canvas(shot));
        int card = shot.getPixel(weather.getWidth() / 2, weather.getHeight() / 8);
        for (android.widget.TextView text : new android.widget.TextView[] {weather.degreeText, weather.cityText}) {
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), card) >= 4.5);
        }
    }

    /** Just placed, the analog clock shows the colours it shows after a restart, not the editor theme's. */
    @Test
    public void aPlacedAnalogClockShowsItsOwnColoursAtOnce() throws Exception {
        ClockWidgetView placed = placeAnalogClock(start());
        ClockWidgetView restarted = (ClockWidgetView) find(start().workspace.getCurrentCellLayout(), v -> v instanceof ClockWidgetView);
        ImageView[] before = {placed.dialBackground, placed.hourHand, placed.minuteHand, placed.secondHand};
        ImageView[] after = {restarted.dialBackground, restarted.hourHand, restarted.minuteHand, restarted.secondHand};
        for (int i = 0; i < before.length; i++) {
            assertEquals(colourOf(after[i]), colourOf(before[i]));
        }
    }

    /** A frame widget picked in the system widgets list goes through the frame chooser and crop too, then shows its photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameWidgetPickedInTheSystemWidgetsListIsPlacedWithItsCroppedPhoto() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        WidgetHelperTest.cellOf(WidgetHelperTest.showSystemWidgets(launcher), 8087).performClick();
        framesAPhotoAndIsPlaced(launcher);
    }

    /** The frame chooser the launcher opened, through a picked photo and its crop: the frame widget placed, showing it. */
    private static void framesAPhotoAndIsPlaced(Launcher launcher) throws Exception {
        Workspace workspace = launcher.workspace;
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectRahmenActivity.class.getName(), chooser.getComponent().getClassName());
        java.util.function.Predicate<View> frameWidget = v -> v.getTag() instanceof AppWidgetInfo
                && ((AppWidgetInfo) v.getTag()).appWidgetId == 8087;
        assertNull(find(workspace.getCurrentCellLayout(), frameWidget));

        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, chooser).setup().get();
        frames.frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        File photo = new File(launcher.getCacheDir(), "beach.png");
        Bitmap beach = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            beach.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(frames).receiveResult(shadowOf(frames).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        NewCropPhotoActivity cropper = Robolectric.buildActivity(NewCropPhotoActivity.class,
                shadowOf(frames).getNextStartedActivity()).setup().visible().get();
        settle();
        cropper.findViewById(R.id.action).performClick();
        settle();

        View placed = find(workspace.getCurrentCellLayout(), frameWidget);
        long id = ((AppWidgetInfo) placed.getTag()).id;
        Bitmap framed = BitmapFactory.decodeFile(new File(launcher.getFilesDir(), "rahmen/" + id + "_0.png").getPath());
        ImageView shown = placed.findViewById(R.id.frame_view);
        assertTrue(framed.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    /** The free-style widget picked in edit mode opens its styles; once the chosen one is saved it is placed in it. */
    @Test
    public void aFreeStyleWidgetPickedInEditModeIsPlacedInItsChosenStyle() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        java.util.function.Predicate<View> freeStyle = v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8091;
        find(launcher.editModeTabHost.contentPane, freeStyle).performClick();
        choosesAStyleAndIsPlaced(launcher, 1, 8);
        // No room left for another on that page: no style screen opens.
        shadowOf(launcher).clearNextStartedActivities();
        find(launcher.editModeTabHost.contentPane, freeStyle).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The free-style widget picked in the system widgets list opens its styles too, and is placed in the chosen one. */
    @Test
    public void aFreeStyleWidgetPickedInTheSystemWidgetsListIsPlacedInItsChosenStyle() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        WidgetHelperTest.cellOf(WidgetHelperTest.showSystemWidgets(launcher), 8091).performClick();
        choosesAStyleAndIsPlaced(launcher, 1, 8);
    }

    /** The third style (the grid) is saved as the number the widget maps back to it: placed in it, also after a restart. */
    @Test
    public void aFreeStyleWidgetInTheThirdStyleKeepsItsGridAfterARestart() throws Exception {
        Launcher launcher = startOnANewPagesOtherTab();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8091).performClick();
        choosesAStyleAndIsPlaced(launcher, 2, 9);
        FreeStyleWrapView placed = (FreeStyleWrapView) find(start().workspace, v -> v instanceof FreeStyleWrapView);
        assertEquals(129, placed.content.renderer.getMaxItems());
        assertEquals(10, placed.content.shapeView.getChildCount());
    }

    /** Two apps ticked for a slot show in the widget, also after a restart (a new process), and a tap on one opens it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFreeStyleWidgetShowsTheAppsTickedForItsSlotsAlsoAfterARestart() throws Exception {
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.maps", "Maps");
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.phone", "Phone");
        Launcher launcher = startOnANewPagesOtherTab();
        find(launcher.editModeTabHost.contentPane, v -> v instanceof PagedViewWidget
                && ((ItemTag) v.getTag()).providerInfoItem.appWidgetId == 8091).performClick();
        choosesAStyleAndIsPlaced(launcher, 1, 8);
        ((FreeStyleWrapView) find(launcher.workspace, v -> v instanceof FreeStyleWrapView)).content.shapeView.getChildAt(3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        settle();
        // The rows: Cool Launcher, Maps, Phone.
        chooser.recyclerView.getChildAt(1).performClick();
        chooser.recyclerView.getChildAt(2).performClick();
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
        showsMapsAndPhoneAndOpensMaps(launcher);
        // As in a new process, the apps' icons come again from the restarted launcher's loaded apps.
        ShortcutInfo2.allInfos.clear();
        showsMapsAndPhoneAndOpensMaps(start());
    }

    private static void showsMapsAndPhoneAndOpensMaps(Launcher launcher) {
        View slots = ((FreeStyleWrapView) find(launcher.workspace, v -> v instanceof FreeStyleWrapView)).content.shapeView;
        for (String app : new String[] {"com.example.maps", "com.example.phone"}) {
            View slot = find(slots, v -> new ComponentName(app, app + ".Main").equals(v.getTag()));
            Bitmap icon = ((BitmapDrawable) ((ImageView) slot.findViewById(R.id.icon)).getDrawable()).getBitmap();
            assertEquals(255, Color.alpha(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
        }
        find(slots, v -> v.getTag() instanceof ComponentName).performClick();
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The style screen the launcher opened, its style saved: the free-style widget placed in it, with its slots. */
    private static void choosesAStyleAndIsPlaced(Launcher launcher, int style, int slots) throws Exception {
        FreeStyleSelectStyleActivity styles = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((ViewGroup) styles.findViewById(R.id.style_list)).getChildAt(style).performClick();
        Intent setting = shadowOf(styles).getNextStartedActivityForResult().intent;
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, setting).setup().get();
        settings.findViewById(R.id.ok).performClick();
        shadowOf(styles).receiveResult(setting, shadowOf(settings).getResultCode(), null);
        settle();

        // The style's grid (the V's eight slots, the grid's nine) around the shape's background.
        FreeStyleWrapView placed = (FreeStyleWrapView) find(launcher.workspace.getCurrentCellLayout(), v -> v instanceof FreeStyleWrapView);
        assertEquals(127 + style, placed.content.renderer.getMaxItems());
        assertEquals(slots + 1, placed.content.shapeView.getChildCount());
    }
}
