/*
 * Exercises the all-apps drawer end to end under Robolectric. Apps are installed through
 * LauncherModelTest helpers, a Launcher is started, and showAllApps opens the drawer.
 * AppsDrawerGroupsActivityTest.layOut lays the drawer out, and a recursive walk then gathers its
 * views. The tests trigger drawer menu items through onWidgetSelected with DropDownItem ids,
 * replay the started intents into real activities or pick from the latest dialog, and feed results
 * back by hand. They check icon order, page classes, folder rows in the Favorites provider, search
 * results and page rotation. The search tests replace the static platform feature flags and
 * restore them in finally.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.DrawerSortingActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.widget.DropDownItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import start.Start;

import com.android.internal.hidden_from_bootclasspath.android.content.pm.FakeFeatureFlagsImpl;
import com.android.internal.hidden_from_bootclasspath.android.content.pm.FeatureFlags;
import com.android.internal.hidden_from_bootclasspath.android.content.pm.Flags;

/**
 * The all-apps drawer opens over the home screen with an icon per installed app in the chosen
 * order and style; a tap starts it; its search finds apps by letters and pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsCustomizePagedViewTest {

    /**
     * Depth-first walk in child-index order, so the collected views come out in drawer order; a
     * view that matches the type is added and its own children are not searched.
     */
    static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The views of type in the drawer once it is laid out on a 1080 x 1920 screen. */
    private static List<View> shown(Launcher launcher, Class<?> type) throws InterruptedException {
        // Layout runs first so that pages and icons exist as children before the walk.
        AppsDrawerGroupsActivityTest.layOut(launcher);
        List<View> found = new ArrayList<>();
        collect(launcher.appsPagedView, type, found);
        return found;
    }

    /**
     * Every PagedViewIcon found is expected to carry an AppInfo tag; its package names are
     * returned in the order the walk found them.
     */
    private static List<String> iconPackages(Launcher launcher) throws InterruptedException {
        List<String> packages = new ArrayList<>();
        for (View icon : shown(launcher, PagedViewIcon.class)) {
            packages.add(((AppInfo) icon.getTag()).componentName.getPackageName());
        }
        return packages;
    }

    @Test
    public void drawerShowsInstalledAppsAndStartsTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();

        // What an upward fling on the dock does.
        launcher.showAllApps(true, true);
        List<View> icons = shown(launcher, PagedViewIcon.class);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        // Two installed apps give exactly two icons.
        assertEquals(2, icons.size());
        AppInfo first = (AppInfo) icons.get(0).getTag();
        // Maps was installed first, yet Mail leads: the default order here follows the label, and
        // "Mail" sorts before "Maps".
        assertEquals("com.example.mail", first.componentName.getPackageName());

        icons.get(0).performClick();
        // The started component is the app's ".Main" activity, as the test installs it.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void sortChosenFromDrawerMenuReordersDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument decides "Newest first". With Notes 3000 > Mail 2000 > Maps 1000 the
        // expected order becomes Notes, Mail, Maps, while by label it is Mail, Maps, Notes.
        LauncherModelTest.installApp(app, new ComponentName("com.example.mail", "com.example.mail.Main"), "Mail", 2000L);
        LauncherModelTest.installApp(app, new ComponentName("com.example.maps", "com.example.maps.Main"), "Maps", 1000L);
        LauncherModelTest.installApp(app, new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes", 3000L);
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        assertEquals(List.of("com.example.mail", "com.example.maps", "com.example.notes"), iconPackages(launcher));

        // The drawer menu's "Sort apps" opens the sort chooser; its second row is "Newest first".
        launcher.appsCustomizeTabHost.onWidgetSelected(new DropDownItem(307, "", 0));
        // Menu id 307 starts the sort chooser; its intent is replayed into a real
        // DrawerSortingActivity.
        Intent sorting = shadowOf(launcher).getNextStartedActivity();
        DrawerSortingActivity chooser = Robolectric.buildActivity(DrawerSortingActivity.class, sorting).setup().get();
        ListView rows = chooser.findViewById(R.id.sort_list);
        // The ListView creates its row children only after measure and layout, so getChildAt can
        // reach rows 1 and 3.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // The custom order is premium: unpaid, its row opens the premium screen instead.
        rows.getChildAt(3).performClick();
        // Row 3 is clicked before row 1, so the next started activity read here is the premium
        // screen and not anything caused by the sort choice.
        assertEquals(com.t.prime.PrimeActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Newest first", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        // A free sort finishes the chooser at once.
        assertTrue(chooser.isFinishing());

        // The drawer now lists apps by the last install argument, highest first, with no further
        // call to the launcher.
        assertEquals(List.of("com.example.notes", "com.example.mail", "com.example.maps"), iconPackages(launcher));
    }

    @Test
    public void eachDrawerStyleShowsTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        // pages[i] is the page class expected for styles[i], so the resource array must keep this
        // order; an array longer than pages would run past its end.
        String[] styles = app.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        Class<?>[] pages = {IconCellLayout.class, AppsGridPage.class, AppsListView.class, AppsAlphabetPage.class};
        for (int i = 0; i < styles.length; i++) {
            // The style is saved before each launcher starts, which is why every pass starts a new
            // Launcher.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("pref_drawer_slide_orientation", styles[i]).commit();
            Launcher launcher = LauncherModelTest.startLauncher();
            launcher.showAllApps(true, true);
            List<String> labels = new ArrayList<>();
            for (View label : shown(launcher, TextView.class)) {
                labels.add(((TextView) label).getText().toString());
            }
            List<String> titles = new ArrayList<>();
            // The model's items set the expected titles; containsAll allows extra labels on the
            // page, such as headers, while requiring every app title to be shown.
            for (Object item : launcher.appsPagedView.allAppItems) {
                titles.add(String.valueOf(((AppInfo) item).title));
            }
            // The style value is the assertion message, so a failure names the style.
            assertEquals(styles[i], pages[i], launcher.appsPagedView.getChildAt(0).getClass());
            assertEquals(2, titles.size());
            assertTrue(styles[i] + " " + labels, labels.containsAll(titles));
        }
    }

    @Test
    public void styleChosenFromDrawerMenuRebuildsItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        assertEquals(2, shown(launcher, PagedViewIcon.class).size());

        // The drawer menu's "apps style" offers the styles; the third is the list with categories.
        launcher.appsCustomizeTabHost.onWidgetSelected(new DropDownItem(308, "", 0));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // The walk is used here only to lay the rebuilt pages out.
        shown(launcher, View.class);
        // Item position 2 in the style dialog is expected to switch the drawer to AppsListView
        // pages.
        assertEquals(AppsListView.class, launcher.appsPagedView.getChildAt(0).getClass());
        List<String> listed = new ArrayList<>();
        for (View icon : shown(launcher, PagedViewIcon.class)) {
            // Icons without an AppInfo tag that has a component are skipped, so only app rows are
            // compared.
            if (icon.getTag() instanceof AppInfo && ((AppInfo) icon.getTag()).componentName != null) {
                listed.add(((AppInfo) icon.getTag()).componentName.getPackageName());
            }
        }
        assertEquals(List.of("com.example.mail", "com.example.maps"), listed);
    }

    @Test
    @Config(shadows = Start.ResolvingLauncherApps.class)
    public void appsPickedFromCreateFolderBecomeAStoredDrawerFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        LauncherModelTest.installApp(app, "com.example.notes", "Notes");
        // A new drawer folder is premium.
        WorkspaceGestureTest.buyPrime();
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);

        // The drawer menu's "create folder" opens the apps picker; Mail and Notes are ticked.
        launcher.appsCustomizeTabHost.onWidgetSelected(new DropDownItem(302, "", 0));
        // Menu id 302 starts the picker for a result with request code 34; the next test feeds
        // that same code straight to onActivityResult.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(34, request.requestCode);
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.chose_apps_list);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // Row i is taken to match picker.apps entry i, which holds while every row fits in the
        // 1080 x 1920 layout.
        for (int i = 0; i < picker.apps.size(); i++) {
            if (List.of("Mail", "Notes").contains(String.valueOf(picker.apps.get(i).title))) {
                rows.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.chose_apps_ok).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the launcher by hand; it is fed in before the drawer is
        // searched for the new folder.
        shadowOf(launcher).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        FolderInfo folder = null;
        for (View icon : shown(launcher, FolderIcon.class)) {
            // Container -200 marks a folder kept in the drawer, and the queries below use the same
            // value. If no icon matches, folder stays null and the loop below throws.
            if (((FolderIcon) icon).mFolderInfo.container == -200L) {
                folder = ((FolderIcon) icon).mFolderInfo;
            }
        }
        List<String> inFolder = new ArrayList<>();
        for (Object item : folder.contents) {
            inFolder.add(((ItemInfo) item).getPackageName());
            // Titled and drawn as the drawer has the app, at once.
            for (Object entry : (ArrayList) launcher.model.loaderInfo.data) {
                if (((AppInfo) entry).componentName.getPackageName().equals(((ItemInfo) item).getPackageName())) {
                    assertEquals(((AppInfo) entry).title, ((ItemInfo) item).title);
                    assertSame(((AppInfo) entry).iconBitmap, ((ItemInfo) item).icon);
                }
            }
        }
        assertEquals(List.of("com.example.mail", "com.example.notes"), inFolder);
        // The picked apps leave the drawer's loose icons, so only Maps remains.
        assertEquals(List.of("com.example.maps"), iconPackages(launcher));
        try (Cursor stored = app.getContentResolver().query(Favorites.CONTENT_URI, null,
                "container=?", new String[] {String.valueOf(folder.id)}, null)) {
            // Rows whose container is the folder's id are its two items.
            assertEquals(2, stored.getCount());
        }
        try (Cursor stored = app.getContentResolver().query(Favorites.CONTENT_URI, null,
                "_id=? AND container=-200", new String[] {String.valueOf(folder.id)}, null)) {
            // The folder's own row is stored under the drawer container.
            assertEquals(1, stored.getCount());
        }
    }

    @Test
    @Config(shadows = Start.ResolvingLauncherApps.class)
    public void aDrawerFolderDraggedToTheHomeScreenBecomesAStoredHomeFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        LauncherModelTest.installApp(app, "com.example.notes", "Notes");
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        // The drawer's "create folder" picker answers with Mail and Notes.
        launcher.onActivityResult(34, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps",
                new ArrayList<>(List.of(new ComponentName("com.example.mail", "com.example.mail.Main"),
                        new ComponentName("com.example.notes", "com.example.notes.Main")))));
        // Code 34 is fed straight to onActivityResult with the component list the picker would
        // return under "intent_key_apps". The first FolderIcon is the new drawer folder, and it is
        // titled so that findIcon can find it on the home screen.
        FolderIcon drawerFolder = (FolderIcon) shown(launcher, FolderIcon.class).get(0);
        drawerFolder.mFolderInfo.title = "Work";

        DragAndDropTest.lift(launcher, drawerFolder);
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        // The drop target is the centre of cell (3, 3) on the current home page.
        int[] to = DragAndDropTest.cellCenter(launcher, launcher.workspace, page, 3, 3);
        DragAndDropTest.drop(launcher, to[0], to[1]);
        // Dropping the folder ends the drawer drag on the workspace.
        assertTrue(launcher.isWorkspaceVisible());
        FolderIcon home = (FolderIcon) DragAndDropTest.findIcon(launcher, "Work");
        // Container -100 is the home screen.
        assertEquals(-100, home.mFolderInfo.container);
        assertEquals(2, home.mFolderInfo.contents.size());
        try (Cursor stored = app.getContentResolver().query(Favorites.CONTENT_URI, null,
                "container=?", new String[] {String.valueOf(home.mFolderInfo.id)}, null)) {
            // Both apps move with the folder as stored rows under its id.
            assertEquals(2, stored.getCount());
        }
        // The drawer let the folder go and lists its apps again.
        assertEquals(List.of("com.example.mail", "com.example.notes"), iconPackages(launcher));
        // The drawer no longer shows the folder and lists its apps loose again.
        assertTrue(shown(launcher, FolderIcon.class).isEmpty());

        // Started again: the drawer folder's row is gone, and the drawer lists no home folder.
        try (Cursor stored = app.getContentResolver().query(Favorites.CONTENT_URI, null, "container=-200", null, null)) {
            // No drawer-folder row is left in the provider, so a restart cannot bring the folder
            // back.
            assertEquals(0, stored.getCount());
        }
        // A new Launcher reloads from the provider; the folder must come back on the home screen
        // with both apps.
        launcher = LauncherModelTest.startLauncher();
        assertEquals(2, ((FolderIcon) DragAndDropTest.findIcon(launcher, "Work")).mFolderInfo.contents.size());
        launcher.showAllApps(true, true);
        assertTrue(shown(launcher, FolderIcon.class).isEmpty());
        assertEquals(List.of("com.example.mail", "com.example.notes"), iconPackages(launcher));
    }

    @Test
    public void drawerSearchFindsAppsByLettersAndPinyin() throws Exception {
        // Robolectric's Paint finds no glyph in any label, so Android 15's invisible-label check
        // would turn every app's label into its package name: the app labels are kept as given.
        Object platformFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        // The fake wraps the platform flags, so only the invisible-label flag changes. The
        // original object is kept and restored in finally, because FEATURE_FLAGS is static and
        // would otherwise affect later tests.
        FakeFeatureFlagsImpl labelsAsGiven = new FakeFeatureFlagsImpl((FeatureFlags) platformFlags);
        labelsAsGiven.setFlag(Flags.FLAG_LIGHTWEIGHT_INVISIBLE_LABEL_DETECTION, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", labelsAsGiven);
        try {
            searchDrawer();
        } finally {
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", platformFlags);
        }
    }

    private void searchDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        LauncherModelTest.installApp(app, "com.example.wechat", "\u5fae\u4fe1");
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        // The walk is used only to lay the drawer out before the search button is looked up.
        shown(launcher, View.class);

        launcher.appsCustomizeTabHost.findViewById(R.id.search_button_apps_custom).performClick();
        AppsSearchView search = launcher.searchView;
        assertEquals(View.VISIBLE, search.getVisibility());

        // "ma" starts both "Mail" and "Maps"; they come back in label order.
        assertEquals(List.of("com.example.mail", "com.example.maps"), typed(search, "ma"));
        // 微信 reads "wei xin": its pinyin, its initials and a later syllable all find it.
        assertEquals(List.of("com.example.wechat"), typed(search, "weix"));
        assertEquals(List.of("com.example.wechat"), typed(search, "wx"));
        assertEquals(List.of("com.example.wechat"), typed(search, "xin"));
        // No match offers the app store search for the text.
        assertTrue(typed(search, "zq").isEmpty());
        // An empty result shows the empty view rather than an empty list.
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        // The empty text is the search_match_gp string formatted with the typed query.
        assertEquals(app.getString(R.string.search_match_gp, "zq"), search.emptyText.getText().toString());

        typed(search, "map");
        // After "map" only Maps matches, so row 0 after layout is the Maps row.
        search.resultList.measure(1080, 1920);
        search.resultList.layout(0, 0, 1080, 1920);
        search.resultList.getChildAt(0).findViewById(R.id.appName).performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        // Starting an app from the results hides the search view.
        assertEquals(View.GONE, search.getVisibility());
    }

    /** An app with an empty label does not stop the search: the apps after it are still found. */
    @Test
    public void drawerSearchGoesOnPastAnAppWithAnEmptyLabel() throws Exception {
        // The same flag swap as in the search test, restored in finally.
        Object platformFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl labelsAsGiven = new FakeFeatureFlagsImpl((FeatureFlags) platformFlags);
        labelsAsGiven.setFlag(Flags.FLAG_LIGHTWEIGHT_INVISIBLE_LABEL_DETECTION, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", labelsAsGiven);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The app with the empty label is installed first, so the search must get past it to
            // reach Photos.
            LauncherModelTest.installApp(app, "com.example.blank", "");
            LauncherModelTest.installApp(app, "com.example.photos", "Photos");
            Launcher launcher = LauncherModelTest.startLauncher();
            launcher.showAllApps(true, true);
            shown(launcher, View.class);
            // A finger on the drawer's search button.
            View button = launcher.appsCustomizeTabHost.findViewById(R.id.search_button_apps_custom);
            int[] at = new int[2];
            // The button's window position plus half its size gives its centre, so the touch lands
            // on it.
            button.getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and an up go through the root view as a real touch would, so the dispatch
                // path runs rather than performClick alone.
                button.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                        at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
            }
            // Draining the main looper lets the search view finish opening before typing.
            shadowOf(Looper.getMainLooper()).idle();
            // "ph" must still find Photos after the app with the empty label.
            assertEquals(List.of("com.example.photos"), typed(launcher.searchView, "ph"));
        } finally {
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", platformFlags);
        }
    }

    /** Types text into the search field; the filter runs on its own thread and answers on the main one. */
    /** The page transition picked in the drawer settings (Cube) turns the drawer's pages while a finger scrolls them. */
    @Test
    public void theChosenPageTransitionTurnsTheDrawersPagesWhileTheyScroll() throws Exception {
        // Row and column size 2 give 4 icons a page, so 5 apps need 2 pages. Entry 1 of the
        // transition values is the effect under test.
        Application app = RuntimeEnvironment.getApplication();
        // On a 2 x 2 drawer grid five apps take two pages.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_drawer_grid_row_size", 2)
                .putInt("pref_drawer_grid_cloumn_size", 2).putString("pref_drawer_transition_effect",
                        app.getResources().getStringArray(R.array.pref_drawer_transition_effect_values)[1]).commit();
        for (int i = 0; i < 5; i++) {
            LauncherModelTest.installApp(app, "com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        assertEquals(5, shown(launcher, PagedViewIcon.class).size());

        // The finger goes down at x 900 and moves left in 11 steps of 40 px to x 460, 440 px in
        // all, toward page 1.
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, 900, 1000);
        for (int x = 860; x >= 460; x -= 40) {
            DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, x, 1000);
        }
        AppsCustomizePagedView pages = launcher.appsPagedView;
        // No up event is sent, so the drawer is caught mid-scroll: page 0 turns one way, page 1
        // the other, and page 1 is already visible.
        assertTrue(pages.getScrollX() > 0);
        assertTrue(pages.getPageAt(0).getRotationY() > 0);
        assertTrue(pages.getPageAt(1).getRotationY() < 0);
        assertEquals(View.VISIBLE, pages.getPageAt(1).getVisibility());
    }

    /**
     * A change is seen only when the filter assigns a new list object. The loop polls at most 2000
     * times, 10 ms apart, draining the main looper each time. If no new list appears, the old
     * list's packages are returned.
     */
    private static List<String> typed(AppsSearchView search, String text) throws InterruptedException {
        java.util.ArrayList before = search.filteredItems;
        search.searchEdit.setText(text);
        for (int i = 0; i < 2000 && search.filteredItems == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return LauncherModelTest.packages(search.filteredItems);
    }
}
