/*
 * Drives the launcher-action picker through both ways its result reaches the launcher. The first
 * test drops a pending item so that the launcher starts the picker for a result, returns the
 * picker's result, then checks the icon, its stored row and what a tap on it does. The second test
 * runs the picker by itself and passes its result straight to onActivityResult, with the pending
 * position set by hand. Both rely on request code 1 tying the result to the pending add.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The launcher actions (ShortcutActivity, a CREATE_SHORTCUT activity) dropped on a page: the list
 * opens, the picked action becomes a shortcut where it was dropped, and a tap on it runs the action.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {

    @Test
    public void aPickedLauncherActionLandsWhereItWasDroppedAndRunsOnTap() throws Exception {
        Launcher launcher = EditModeTest.start();
        Workspace workspace = launcher.workspace;
        CellLayout page = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        // The page's free 1×1 cell is written into cell; the drop and the icon lookup after the
        // result both use it.
        page.findCellForSpan(1, 1, cell);
        workspace.targetCell = cell;
        PendingAddItemInfo item = new PendingAddItemInfo();
        item.itemType = 1;
        item.componentName = new ComponentName(launcher, ShortcutActivity.class);
        CellItemInfo drop = new CellItemInfo();
        drop.spanX = drop.spanY = 1;
        // Running the drop's runnable directly does what a finished drag would, and here that
        // starts the picker for a result instead of placing anything yet.
        new DropItemRunnable(workspace, item, drop, -100, workspace.getScreenId(page), 1).run();

        // Request code 1 is also the code the second test passes to onActivityResult by hand.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        ShortcutActivity list = Robolectric.buildActivity(ShortcutActivity.class, request.intent).setup().get();
        // The third entry: edit mode.
        list.getListView().performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Returning the picker's own result intent to the launcher completes the round trip a real
        // activity result would make.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        View icon = page.getShortcutsAndWidgets().getChildAt(cell[0], cell[1]);
        assertNotNull(icon);
        assertEquals("Edit mode", ((BubbleTextView) icon).getText().toString());
        // The item is written on the loader thread.
        LauncherModelTest.settle();
        // Exactly one row titled "Edit mode" shows the shortcut was stored once.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "title=?",
                new String[]{"Edit mode"}, null)) {
            assertEquals(1, c.getCount());
        }

        icon.performClick();
        // The intent the tap started is delivered back to the launcher, which then runs the
        // action; 3 is the state the test expects after the edit-mode entry runs.
        launcher.onNewIntent(shadowOf(launcher).getNextStartedActivity());
        LauncherModelTest.settle();
        assertEquals(3, launcher.state);
    }

    /** Dropped on a taken cell, the shortcut takes the page's first free one; a cancelled pick adds nothing. */
    @Test
    public void aTakenCellGivesTheFirstFreeOneAndACancelAddsNothing() throws Exception {
        Launcher launcher = EditModeTest.start();
        Workspace workspace = launcher.workspace;
        CellLayout page = workspace.getCurrentCellLayout();
        int[] taken = new int[2];
        // Scanning column by column, the last occupied cell wins; on an empty page taken stays at
        // {0, 0}.
        for (int x = 0; x < page.countX; x++) {
            for (int y = 0; y < page.countY; y++) {
                if (page.getShortcutsAndWidgets().getChildAt(x, y) != null) {
                    taken = new int[]{x, y};
                }
            }
        }
        int[] free = new int[2];
        page.findCellForSpan(1, 1, free);
        Intent pick = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(launcher, ShortcutActivity.class);
        ShortcutActivity list = Robolectric.buildActivity(ShortcutActivity.class, pick).setup().get();
        list.getListView().performItemClick(null, 0, 0);
        int items = page.getShortcutsAndWidgets().getChildCount();

        // Sets the pending add as a drop would, but aimed at an occupied cell, so the result has
        // to go to the page's first free cell, the one held in free.
        launcher.pendingAddInfo.container = -100;
        launcher.pendingAddInfo.screenId = workspace.getScreenId(page);
        launcher.pendingAddInfo.cellX = taken[0];
        launcher.pendingAddInfo.cellY = taken[1];
        // A cancel with no data must leave the page's child count unchanged.
        launcher.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(items, page.getShortcutsAndWidgets().getChildCount());

        // The same pending info is reused, so this result takes the taken-cell path.
        launcher.onActivityResult(1, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(items + 1, page.getShortcutsAndWidgets().getChildCount());
        assertEquals(launcher.getString(com.t.launcher.cool.R.string.shortcut_appdrawer),
                ((BubbleTextView) page.getShortcutsAndWidgets().getChildAt(free[0], free[1])).getText().toString());
    }
}
