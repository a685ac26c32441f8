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
        page.findCellForSpan(1, 1, cell);
        workspace.targetCell = cell;
        PendingAddItemInfo item = new PendingAddItemInfo();
        item.itemType = 1;
        item.componentName = new ComponentName(launcher, ShortcutActivity.class);
        CellItemInfo drop = new CellItemInfo();
        drop.spanX = drop.spanY = 1;
        new DropItemRunnable(workspace, item, drop, -100, workspace.getScreenId(page), 1).run();

        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        ShortcutActivity list = Robolectric.buildActivity(ShortcutActivity.class, request.intent).setup().get();
        // The third entry: edit mode.
        list.getListView().performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        View icon = page.getShortcutsAndWidgets().getChildAt(cell[0], cell[1]);
        assertNotNull(icon);
        assertEquals("Edit mode", ((BubbleTextView) icon).getText().toString());
        // The item is written on the loader thread.
        LauncherModelTest.settle();
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "title=?",
                new String[]{"Edit mode"}, null)) {
            assertEquals(1, c.getCount());
        }

        icon.performClick();
        launcher.onNewIntent(shadowOf(launcher).getNextStartedActivity());
        LauncherModelTest.settle();
        assertEquals(3, launcher.state);
    }
}
