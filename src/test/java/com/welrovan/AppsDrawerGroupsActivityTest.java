/*
 * Drives the drawer-groups screens through Robolectric and checks what they store and show. Group
 * records live in the launcher prefs as runs of id;name;flag;flag; and each group's apps live in
 * the TaskHolder groups store, a per-process instance that the tests reset by nulling
 * TaskHolder.instance, also after every test. Tests start the launcher with installed apps through
 * LauncherModelTest, then open AppsDrawerGroupsActivity, whose group rows open
 * AppsDrawerGroupSelectAppsActivity for a result that refreshes the list. The helpers measure and
 * lay out views so that rows, tabs and marks exist with real sizes before clicks, touches and
 * pixel reads.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.CheckBox;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.data.store.TaskHolder;
import launcher.prefs.LauncherPrefs;

/**
 * The drawer's groups: the groups screen lists "all apps" and the stored groups; a group opens its
 * editor, where the user picks apps, renames it and turns off keeping the apps in all apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsDrawerGroupsActivityTest {

    /**
     * Measuring and laying out creates and places the list's row views; until then getChildAt has
     * no rows to return for clicks and lookups. It is called again after the data changes so the
     * rows are bound anew.
     */
    private static ListView laidOut(ListView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void groupGetsPickedAppsNameAndKeepFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        // The groups screen is opened from the drawer's menu, with the launcher's apps loaded.
        LauncherModelTest.startLauncher();
        // Runs paused AsyncTasks inline on the calling thread, so work the activities start in the
        // background finishes before the next assertion reads the list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ActivityController<AppsDrawerGroupsActivity> groups =
                Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup();
        ListView list = laidOut(groups.get().findViewById(R.id.groups_list));
        // Five rows: "all apps" at position 0, then one row per stored group.
        assertEquals(5, list.getCount());
        // "All apps" is not a group to edit.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Instead of an editor, the all-apps row only shows a toast, so no activity is started.
        assertEquals(app.getString(R.string.drawer_groups_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(groups.get()).getNextStartedActivity());

        // Row 1 is the first stored group, GROUP1; its editor is started for a result, which is
        // handed back below once the editor is done.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent edit = shadowOf(groups.get()).getNextStartedActivityForResult().intent;
        AppsDrawerGroupSelectAppsActivity editor =
                Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class, edit).setup().get();
        // Lets the editor's main-looper work run, so its app list holds both installed apps before
        // it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = laidOut(editor.appList);
        assertEquals(2, apps.getCount());
        // Clicking row 0 ticks its mark; the stored components below show that this row is Mail.
        apps.getChildAt(0).performClick();
        assertTrue(((CheckBox) apps.getChildAt(0).findViewById(R.id.mark)).isChecked());
        editor.nameEdit.setText("Work");
        // Clicks the keep-apps box; afterwards the record's fourth field is 0, which turns off
        // keeping GROUP1's apps in all apps.
        editor.findViewById(R.id.group_iskeepapps).performClick();
        // Done saves the name, flags and picked apps and finishes the editor.
        editor.findViewById(R.id.done).performClick();
        assertTrue(editor.isFinishing());

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        assertEquals(Arrays.asList(mail), TaskHolder.getGroupsInstance(app).getGroupComponents("GROUP1"));
        // GROUP1's record now reads GROUP1;Work;0;0; while GROUP2's untouched record keeps its
        // name Group2 and a 1 in the fourth field.
        assertTrue(LauncherPrefs.getDrawerGroups(app).startsWith("GROUP1;Work;0;0;GROUP2;Group2;0;1;"));
        // Hands the editor's result to the groups screen, which reloads its rows; the list is laid
        // out again so that row 1 shows the new title.
        shadowOf(groups.get()).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Work", ((TextView) laidOut(list).getChildAt(1).findViewById(R.id.group_title)).getText().toString());
    }

    /**
     * NATIVE graphics mode makes drawing into a bitmap give real pixels, which markColour
     * compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupCheckedOnGroupsScreenBecomesDrawerTabShowingItsApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        // Drops any store left in the process, so the group contents below go into a fresh one for
        // this application.
        TaskHolder.instance = null;
        TaskHolder.getGroupsInstance(app).replaceGroupComponents("GROUP3", new ArrayList<>(Arrays.asList(mail)));
        TaskHolder.getGroupsInstance(app).replaceGroupComponents("GROUP4", new ArrayList<>(Arrays.asList(maps)));
        // Work is stored with its third field 0 and Home with 1; the tab checks below show that
        // the third field decides whether a group becomes a drawer tab.
        LauncherPrefs.setDrawerGroupsEnable(app, "GROUP3;Work;0;1;GROUP4;Home;1;1;");
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        layOut(launcher);
        // Only Home, the group switched on, gets a tab beside Apps.
        assertEquals(List.of("Apps", "Home"), shownTabs(launcher));

        // The groups screen (the drawer menu's "groups"): the marks tell Home (on) from Work (off);
        // "Work" is checked and confirmed.
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        ListView list = laidOut(groups.findViewById(R.id.groups_list));
        // Row 1 (Work, off) and row 2 (Home, on) draw their marks in different colours.
        assertNotEquals(markColour(list, 1), markColour(list, 2));
        // Tapping Work's mark asks for confirmation in an AlertDialog, and its positive button
        // switches the group on.
        list.getChildAt(1).findViewById(R.id.group_icon).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lays the launcher out again before the marks and tabs are read back.
        layOut(launcher);
        // Work's mark now draws like Home's, and both groups have tabs after Apps, in the order of
        // their records.
        assertEquals(markColour(laidOut(list), 2), markColour(list, 1));
        assertEquals(List.of("Apps", "Work", "Home"), shownTabs(launcher));

        // A finger on "Home", two pages past "Apps": its page shows Maps.
        View home = tab(launcher, "Home");
        int[] at = new int[2];
        home.getLocationInWindow(at);
        // The down and up land one pixel inside the tab's top-left corner, in window coordinates,
        // and go through the root view so that normal hit testing routes them to the tab.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        layOut(launcher);
        // After the tab switch, the paged view's current page must hold only Home's one app, Maps.
        CellLayout page = (CellLayout) launcher.appsPagedView.getPageAt(launcher.appsPagedView.currentPage);
        ViewGroup icons = page.getShortcutsAndWidgets();
        assertEquals(1, icons.getChildCount());
        assertEquals(maps, ((AppInfo) icons.getChildAt(0).getTag()).componentName);
    }

    /** The colour at the middle of row's on/off mark, as it draws. */
    private static int markColour(ListView list, int row) {
        View mark = list.getChildAt(row).findViewById(R.id.group_icon);
        // The bitmap matches the mark's laid-out size; createBitmap rejects a zero width or
        // height, so the row must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(bitmap));
        return bitmap.getPixel(mark.getWidth() / 2, mark.getHeight() / 2);
    }

    /** The groups' store is one per process: none is left for the next test. */
    @After
    public void forgetGroupsStore() {
        TaskHolder.instance = null;
    }

    /**
     * Collects the titles of the visible tab views only, in tab order; hidden tabs, such as a
     * switched-off group's, are left out.
     */
    private static List<String> shownTabs(Launcher launcher) {
        TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getChildTabViewAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) tabs.getChildTabViewAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Returns the first tab view whose text equals title, or null when no tab has it; hidden tabs
     * are matched too.
     */
    private static View tab(Launcher launcher, String title) {
        TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(((TextView) tabs.getChildTabViewAt(i)).getText().toString())) {
                return tabs.getChildTabViewAt(i);
            }
        }
        return null;
    }

    /**
     * Lays the whole window out at exactly 1080 by 1920, twice, settling the launcher after each
     * pass so that views changed while settling are measured and placed again by the second pass.
     */
    static void layOut(Launcher launcher) throws InterruptedException {
        View root = launcher.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            LauncherModelTest.settle();
        }
    }

    @Test
    public void aNameWithASemicolonKeepsEveryGroup() {
        Application app = RuntimeEnvironment.getApplication();
        // The editor is opened directly with a group id and a name extra, without the launcher or
        // the groups screen.
        Intent edit = new Intent(app, AppsDrawerGroupSelectAppsActivity.class)
                .putExtra("extra_group_id", "GROUP1").putExtra("extra_group_name", "Group1");
        AppsDrawerGroupSelectAppsActivity editor =
                Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class, edit).setup().visible().get();
        // ';' is the field separator of the stored records.
        editor.nameEdit.setText("Work; Home");
        // A finger on Done.
        View done = editor.findViewById(R.id.done);
        int[] at = new int[2];
        done.getLocationInWindow(at);
        // A real down and up at Done's centre, dispatched through the root view, so that the
        // view's own touch handling produces the click.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            done.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f, 0));
        }
        // Runs the work the click posted to the main looper before checking that the editor
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());

        // The ';' does not split the record: all four groups still load, the first renamed.
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        assertEquals(5, groups.groups.size());
        // The stored title has the ';' dropped: "Work; Home" becomes "Work Home".
        assertEquals("Work Home", ((AppGroup) groups.groups.get(1)).title);
    }

    @Test
    public void onlyWholeFourFieldRecordsLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // A record with a non-number flag is skipped; the others load.
        LauncherPrefs.setDrawerGroupsEnable(app, "G1;Work;1;0;G2;Home;x;1;G3;Games;0;1;");
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class).setup().get();
        // Three entries: "all apps", G1 and G3. G2 is skipped, so Games sits at index 2.
        assertEquals(3, groups.groups.size());
        assertEquals("Games", ((AppGroup) groups.groups.get(2)).title);

        // A field short: no stored group loads, only "all apps".
        LauncherPrefs.setDrawerGroupsEnable(app, "G1;Work;1;");
        // loadGroups reads the prefs again on the same activity and rebuilds groups, so the
        // earlier three entries do not remain.
        groups.loadGroups();
        assertEquals(1, groups.groups.size());
    }
}
