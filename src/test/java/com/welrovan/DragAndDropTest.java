/*
 * Moves home-screen and drawer items with synthetic touches through the launcher's DragLayer and
 * checks where each ends up, on screen and in the favorites database. Every test starts the
 * launcher through LauncherModelTest and adds items through the install-shortcut broadcast, the
 * drawer or WidgetHelperTest. It then uses lift and drop: lift long-presses an item so a drag
 * starts, drop moves the finger and lets go, and each step settles the launcher. Target points
 * come from cellCenter in drag-layer coordinates, and row reads the stored container, screen and
 * cell back; the dock tests also read the label's alpha.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.widget.QuickActionPopup;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Drag and drop on the home screen: a long press lifts an icon, the finger carries it to another
 * cell or the dock and the database keeps its new place; dropped on the delete target it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {

    /** Puts an installed app's shortcut on the home screen (the install-shortcut broadcast) and returns its icon. */
    static View addIcon(Launcher launcher, String pkg, String label) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The app is installed first so that the package manager can give its launch intent to the
        // broadcast.
        LauncherModelTest.installApp(app, pkg, label);
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, app.getPackageManager().getLaunchIntentForPackage(pkg))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label));
        // Settles so that the broadcast's item is bound to a page before the search.
        LauncherModelTest.settle();
        return findIcon(launcher, label);
    }

    static View findIcon(Launcher launcher, String label) {
        // Searches every page in the workspace's screen map and matches the tag's title as a
        // string, so the label given to the broadcast finds the icon; it returns null when nothing
        // matches.
        for (CellLayout page : launcher.workspace.screenMap.values()) {
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View child = page.getShortcutsAndWidgets().getChildAt(i);
                if (child.getTag() instanceof ItemInfo2 && label.equals(String.valueOf(((ItemInfo2) child.getTag()).title))) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The centre of cell (x, y) of page, in the drag layer. */
    static int[] cellCenter(Launcher launcher, View parent, CellLayout page, int x, int y) {
        Rect rect = new Rect();
        // The parent's rectangle in drag-layer coordinates is the origin; cellToPoint gives the
        // cell's top-left within the page, and half a cell is added in each direction. For
        // example, a parent at (0, 100), a cell at (200, 300) and 200 by 250 cells give (300,
        // 525).
        launcher.dragLayer.getViewRect(parent, rect);
        int[] point = new int[2];
        page.cellToPoint(x, y, point);
        return new int[] {rect.left + point[0] + page.cellWidth / 2, rect.top + point[1] + page.cellHeight / 2};
    }

    static void touch(DragLayer layer, int action, int x, int y) {
        // Each event is stamped with the current uptime, fed straight to the drag layer and then
        // recycled.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layer.dispatchTouchEvent(event);
        event.recycle();
        // Spaces each event 200 ms after the one before it.
        SystemClock.sleep(200);
    }

    /** A long press lifts icon: the drag starts and the drop target bar shows. */
    static void lift(Launcher launcher, View icon) throws InterruptedException {
        Rect from = new Rect();
        launcher.dragLayer.getViewRect(icon, from);
        // A finger on the screen puts the window in touch mode (the window's input stage does it).
        ReflectionHelpers.callInstanceMethod(launcher.dragLayer.getViewRootImpl(), "ensureTouchMode",
                ClassParameter.from(boolean.class, true));
        // The finger first goes down on the icon's centre, where the long press then acts.
        touch(launcher.dragLayer, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // A true return shows that the long press was handled; the locked-desktop test expects
        // false instead.
        assertTrue(icon.performLongClick());
        // A one-pixel move after the long press gives the drag its first move event.
        touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, from.centerX(), from.centerY() + 1);
        LauncherModelTest.settle();
    }

    /** The lifted item moves slowly to (x, y) and is let go there. */
    static void drop(Launcher launcher, int x, int y) throws InterruptedException {
        // Moving first means the drop is decided at (x, y), not where the lift left the finger.
        touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(launcher.dragLayer, MotionEvent.ACTION_UP, x, y);
        LauncherModelTest.settle();
    }

    static void drag(Launcher launcher, View icon, int[] to) throws InterruptedException {
        lift(launcher, icon);
        drop(launcher, to[0], to[1]);
    }

    /** The item's row: container, screen, cellX, cellY; null when it is gone. */
    static long[] row(Context context, long id) {
        // Queries the single favorites row for id. Try-with-resources closes the cursor on every
        // path, and moveToFirst is false once the item has been deleted.
        try (Cursor c = context.getContentResolver().query(Favorites.getContentUri(id),
                new String[] {"container", "screen", "cellX", "cellY"}, null, null, null)) {
            return c.moveToFirst() ? new long[] {c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)} : null;
        }
    }

    /** Opens the drawer and returns its app icons. */
    static ArrayList<View> openDrawer(Launcher launcher) throws InterruptedException {
        // Settling after showAllApps lets the drawer's pages and icons exist before they are
        // collected.
        launcher.showAllApps(true, true);
        LauncherModelTest.settle();
        ArrayList<View> icons = new ArrayList<>();
        AppsCustomizePagedViewTest.collect(launcher.appsPagedView, PagedViewIcon.class, icons);
        return icons;
    }

    @Test
    public void dragMovesAnIconToAnotherCellPageAndTheDock() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        View icon = addIcon(launcher, "com.example.maps", "Maps");
        ItemInfo2 item = (ItemInfo2) icon.getTag();
        // The first move stays on the page holding the new icon, to its first free 1×1 cell; that
        // page is made current so the target is on screen.
        CellLayout page = launcher.workspace.getScreenWithId(item.screenId);
        int[] free = new int[2];
        assertTrue(page.findCellForSpan(1, 1, free));
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));

        int[] to = cellCenter(launcher, launcher.workspace, page, free[0], free[1]);
        drag(launcher, icon, to);
        // After the drop the icon is visible again and sits at the free cell, and the row holds
        // container -100, the desktop's, with the new cellX and cellY.
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(icon, page.getShortcutsAndWidgets().getChildAt(free[0], free[1]));
        assertEquals(-100, row(launcher, item.id)[0]);
        assertEquals(free[0], row(launcher, item.id)[2]);
        assertEquals(free[1], row(launcher, item.id)[3]);

        // Resting at the left edge turns to the page before, where the icon is let go.
        int index = launcher.workspace.indexOfChild(page);
        assertTrue(index > 0);
        CellLayout before = (CellLayout) launcher.workspace.getChildAt(index - 1);
        assertTrue(before.findCellForSpan(1, 1, free));
        lift(launcher, icon);
        // x = 5 rests the finger at the left edge; advancing the looper by SCROLL_DELAY fires the
        // pending page scroll, so the next page becomes index - 1.
        touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, 5, to[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DragSession.SCROLL_DELAY));
        assertEquals(index - 1, launcher.workspace.getNextPage());
        to = cellCenter(launcher, launcher.workspace, before, free[0], free[1]);
        drop(launcher, to[0], to[1]);
        // After the drop the icon's parent is the earlier page, and the row's screen column holds
        // that page's screen id.
        assertEquals(before.getShortcutsAndWidgets(), icon.getParent());
        assertEquals(launcher.workspace.getScreenId(before), row(launcher, item.id)[1]);

        launcher.workspace.setCurrentPage(index - 1); // the page scroll's last frame
        // The third move goes into the dock: its free cell is measured from the hotseat, and the
        // row's container becomes -101.
        CellLayout dock = launcher.hotseat.getCurrentCellLayout();
        assertTrue(dock.findCellForSpan(1, 1, free));
        to = cellCenter(launcher, launcher.hotseat, dock, free[0], free[1]);
        drag(launcher, icon, to);
        assertEquals(dock.getShortcutsAndWidgets(), icon.getParent());
        assertEquals(-101, row(launcher, item.id)[0]);
        assertEquals(free[0], row(launcher, item.id)[2]);
        // In the dock, whose labels are off by default, its label no longer shows.
        assertEquals(0, android.graphics.Color.alpha(((BubbleTextView) icon).getCurrentTextColor()));
    }

    @Test
    public void aCancelledDragGivesTheIconBackAndDeleteRemovesIt() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        View icon = addIcon(launcher, "com.example.maps", "Maps");
        ItemInfo2 item = (ItemInfo2) icon.getTag();
        // The icon's parent is the page's shortcut container, whose parent is the CellLayout.
        CellLayout page = (CellLayout) icon.getParent().getParent();
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));

        // A drag the system cancels gives the icon back in its cell.
        lift(launcher, icon);
        // ACTION_CANCEL ends the drag without a drop; the icon comes back visible in its page, and
        // its stored cellX is unchanged.
        touch(launcher.dragLayer, MotionEvent.ACTION_CANCEL, 0, 0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(page.getShortcutsAndWidgets(), icon.getParent());
        assertEquals(item.cellX, row(launcher, item.id)[2]);

        lift(launcher, icon);
        // While the drag is on, the icon in its cell is invisible.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        Rect delete = new Rect();
        // The drop goes to the centre of the drop-target bar's delete target, measured in
        // drag-layer coordinates.
        launcher.dragLayer.getViewRect(launcher.dropTargetBar.deleteTarget, delete);
        drop(launcher, delete.centerX(), delete.centerY());
        // Delete removes the view, the workspace entry and the database row, and the drag is over.
        assertNull(icon.getParent());
        assertNull(findIcon(launcher, "Maps"));
        assertNull(row(launcher, item.id));
        assertFalse(launcher.dragController.isDragging());
    }

    /** With Lock the desktop on, a long press on a home icon starts no drag and shows the lock notice. */
    @Test
    public void aLockedDesktopRefusesToDragAHomeIcon() throws Exception {
        // commit writes the lock setting synchronously, before the launcher starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_lock_desktop", true).commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        View icon = addIcon(launcher, "com.example.maps", "Maps");
        // The long press is refused: it returns false, no drag starts and the icon stays visible.
        assertFalse(icon.performLongClick());
        LauncherModelTest.settle();
        assertFalse(launcher.dragController.isDragging());
        assertEquals(View.VISIBLE, icon.getVisibility());
        String notice = launcher.getString(com.t.launcher.cool.R.string.lock_desktop_tip);
        // The lock notice is looked for as a TextView anywhere in the window's view tree.
        assertNotNull(EditModeTest.find(launcher.dragLayer.getRootView(),
                v -> v instanceof TextView && notice.equals(((TextView) v).getText().toString())));
    }

    @Test
    public void anAppDraggedFromTheDrawerOntoDeleteIsOfferedForUninstalling() throws Exception {
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();
        ArrayList<View> icons = openDrawer(launcher);
        assertTrue(launcher.isAllAppsVisible());

        // A drawer icon dropped on delete is not removed; an ACTION_DELETE intent on its package
        // URI is started instead.
        lift(launcher, icons.get(0));
        Rect delete = new Rect();
        launcher.dragLayer.getViewRect(launcher.dropTargetBar.deleteTarget, delete);
        drop(launcher, delete.centerX(), delete.centerY());
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.mail", uninstall.getDataString());
        // The drawer icon is visible again, and the drawer is closed.
        assertEquals(View.VISIBLE, icons.get(0).getVisibility());
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void anAppDraggedFromTheDrawerLandsOnAPageWithTheDrawerGone() throws Exception {
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();
        lift(launcher, openDrawer(launcher).get(0));
        // During the drag the drawer is hidden, which leaves the workspace page beneath as the
        // target.
        assertEquals(View.INVISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        int[] free = new int[2];
        assertTrue(page.findCellForSpan(1, 1, free));
        int[] to = cellCenter(launcher, launcher.workspace, page, free[0], free[1]);
        drop(launcher, to[0], to[1]);
        assertTrue(launcher.isWorkspaceVisible());
        assertEquals(View.INVISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        // A new home item for Mail is created at the free cell, with a desktop row (container
        // -100).
        ItemInfo placed = (ItemInfo) page.getShortcutsAndWidgets().getChildAt(free[0], free[1]).getTag();
        assertEquals("com.example.mail", placed.getPackageName());
        assertEquals(-100, row(launcher, placed.id)[0]);
    }

    /** A drawer app dropped into the dock, whose labels are off, shows no label; moved on to a page it shows it. */
    @Test
    public void aDrawerAppDroppedIntoTheDockHidesItsLabelAndShowsItOnAPage() throws Exception {
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();
        lift(launcher, openDrawer(launcher).get(0));
        CellLayout dock = launcher.hotseat.getCurrentCellLayout();
        int[] free = new int[2];
        assertTrue(dock.findCellForSpan(1, 1, free));
        int[] to = cellCenter(launcher, launcher.hotseat, dock, free[0], free[1]);
        drop(launcher, to[0], to[1]);
        BubbleTextView placed = (BubbleTextView) dock.getShortcutsAndWidgets().getChildAt(free[0], free[1]);
        assertEquals("com.example.mail", ((ItemInfo) placed.getTag()).getPackageName());
        // Dock labels are off, so the dropped icon's text colour has alpha 0; moved on to a page,
        // the same view draws its label with nonzero alpha.
        assertEquals(0, android.graphics.Color.alpha(placed.getCurrentTextColor()));

        CellLayout page = launcher.workspace.getCurrentCellLayout();
        assertTrue(page.findCellForSpan(1, 1, free));
        drag(launcher, placed, cellCenter(launcher, launcher.workspace, page, free[0], free[1]));
        assertEquals(page.getShortcutsAndWidgets(), placed.getParent());
        assertTrue(android.graphics.Color.alpha(placed.getCurrentTextColor()) > 0);
    }

    /** A long press shows the item's quick menu; lifted in place the icon stays, and Edit's editor renames it. */
    @Test
    public void aLongPressShowsTheItemMenuWhoseEditRenamesTheIcon() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        View icon = addIcon(launcher, "com.example.maps", "Maps");
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild((View) icon.getParent().getParent()));
        // Lifting opens the workspace's quick menu; letting go over the icon's own centre leaves
        // the icon in place and visible, and the menu stays open.
        lift(launcher, icon);
        QuickActionPopup menu = launcher.workspace.quickMenu;
        assertTrue(menu.popupWindow.isShowing());
        Rect at = new Rect();
        launcher.dragLayer.getViewRect(icon, at);
        touch(launcher.dragLayer, MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        LauncherModelTest.settle();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(menu.popupWindow.isShowing());

        // Finds the entry labelled Edit in the popup's content view; its click starts
        // EditInfoActivity, which is built here from the started intent.
        View edit = EditModeTest.find(menu.contentView, v -> v instanceof TextView && "Edit".equals(((TextView) v).getText().toString()));
        edit.performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.titleEdit.setText("Atlas");
        // Idling after the confirm lets the new title reach the home icon.
        editor.findViewById(com.t.launcher.cool.R.id.edit_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Atlas", ((BubbleTextView) icon).getText().toString());
    }

    /** A switches widget moved by a finger to another cell still runs its switch on a tap: the third opens the roaming settings. */
    @Test
    public void aMovedSwitchesWidgetStillRunsItsSwitchOnATap() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        // Places a widget on the first page through WidgetHelperTest with the given arguments.
        View widget = WidgetHelperTest.placeOnFirstPage(launcher, 8089, 3, 4, 1);
        CellLayout page = (CellLayout) widget.getParent().getParent();
        launcher.workspace.setCurrentPage(0);
        int[] free = new int[2];
        // Needs a free 4 by 1 span; the widget is dropped on the centre of that row's first cell,
        // so its stored cellY becomes that row.
        assertTrue(page.findCellForSpan(4, 1, free));
        drag(launcher, widget, cellCenter(launcher, launcher.workspace, page, 0, free[1]));
        assertEquals(free[1], ((ItemInfo2) widget.getTag()).cellY);

        // After the move the widget's views still respond, and the click is checked through the
        // action of the next started activity.
        widget.findViewById(com.t.launcher.cool.R.id.position_3).performClick();
        assertEquals(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
