/*
 * Exercises the Launcher activity directly through Robolectric, without waiting on the loader. It
 * covers page bookkeeping in the Workspace and its page indicator, one broadcast handled once
 * after the activity is recreated, and CellLayout occupancy through both its instance and static
 * vacant-cell searches. Each test builds its own Launcher and reads state straight from fields
 * such as workspace and pageIndicator.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen starts as the HOME activity with its workspace and page indicator, pages and
 * the indicator follow each other, and cells are placed where they are free.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void homeScreenPagesFollowIndicator() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        Workspace workspace = launcher.workspace;
        assertNotNull(workspace);
        // Views of the workspace hand back the very Launcher instance through their context.
        assertSame(launcher, Launcher.getLauncher(workspace.getContext()));
        // AliveJobService reads when the launcher was last in front.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher)
                .getLong(Launcher.PREF_LAST_ALIVE_TIME, -1L) > 0);

        // Screens with ids 1, 2 and 3 go to indices 0, 1 and 2, so id 3 is looked up at index 2.
        workspace.insertNewWorkspaceScreen(0, 1L);
        workspace.insertNewWorkspaceScreen(1, 2L);
        workspace.insertNewWorkspaceScreen(2, 3L);
        assertEquals(3, workspace.pageIndicator.pageCount);
        assertEquals(2, workspace.getPageIndexForScreenId(3L));

        workspace.snapToPageImmediately(2);
        // computeScroll is called by hand to finish the snap, since no frame is drawn to do it;
        // only then are the current page and the active indicator dot checked.
        workspace.computeScroll();
        assertEquals(2, workspace.getCurrentPage());
        assertEquals(2, workspace.pageIndicator.activePage);
        assertSame(workspace.getScreenWithId(3L), workspace.getCurrentCellLayout());

        // Removing the current, last page moves the current page to the new last index, 1, and the
        // indicator's count drops from 3 to 2.
        workspace.removeWorkspaceScreen(3L);
        assertEquals(1, workspace.getCurrentPage());
        assertEquals(2, workspace.pageIndicator.pageCount);
    }

    /** The home screen made again (a configuration change): the toolbox's Help opens the help once, not once per launcher made. */
    @Test
    public void aRecreatedHomeScreenOpensTheToolboxsHelpOnce() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        // After recreate, two Launcher instances have existed; the count of 1 checked below shows
        // that only one of them answers the broadcast.
        controller.recreate();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Activities started during setup and recreation are drained first, so only starts caused
        // by the broadcast are counted.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        app.sendBroadcast(new Intent("com.t.launcher.ACTION_TOOLBOX_COOL_HELP").setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast to the registered receivers.
        ShadowLooper.idleMainLooper();
        int helps = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Only HelpActivity starts are counted; any other activity the broadcast starts is
            // ignored.
            if ("com.t.launcher.util.HelpActivity".equals(started.getComponent().getClassName())) {
                helps++;
            }
        }
        assertEquals(1, helps);
    }

    @Test
    public void cellsAreTakenAndFreed() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout layout = new CellLayout(launcher);
        layout.setGridSize(2, 2);
        View icon = new View(launcher);
        // On a 2 by 2 grid, the icon takes cell (0, 0) with a 1 by 1 span.
        assertTrue(layout.addViewToCellLayout(icon, -1, 1, new CellLayout.LayoutParams(0, 0, 1, 1), true));
        // Off the grid: refused.
        assertFalse(layout.addViewToCellLayout(new View(launcher), -1, 2, new CellLayout.LayoutParams(2, 0, 1, 1), true));

        int[] cell = new int[2];
        // With (0, 0) taken, the first free single cell is (1, 0), so the search moves along the
        // row before moving down.
        assertTrue(layout.findVacantCell(1, cell));
        assertEquals(1, cell[0]);
        assertEquals(0, cell[1]);
        assertSame(icon, layout.getShortcutsAndWidgets().getChildAt(0, 0));

        layout.markCellsAsUnoccupiedForView(icon);
        // Once the icon's cells are marked free, the search returns column 0 again.
        assertTrue(layout.findVacantCell(1, cell));
        assertEquals(0, cell[0]);
        // LauncherModel places new items with the static form over its own occupancy grid.
        boolean[][] full = {{true, true}, {true, true}};
        // The static form, given a fully occupied 2 by 2 grid, reports that no cell is free.
        assertFalse(CellLayout.findVacantCell(cell, 1, 2, 2, full));
    }
}
