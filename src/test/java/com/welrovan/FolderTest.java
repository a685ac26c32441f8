/*
 * Robolectric tests that build home-screen folders through the same touch and drag helpers a
 * user's gestures would take, then check the views, the FolderInfo model and the Favorites rows in
 * the content provider. Most tests start the launcher with LauncherModelTest.startLauncher, make a
 * folder with makeFolder and call LauncherModelTest.settle after each step so queued work has run
 * before anything is asserted. Checks after a restart call startLauncher again and find the items
 * by the screen and cell saved in the model. Preferences a test depends on, such as the folder
 * style or label settings, are committed before the launcher that reads them is started.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import app.service.PrefsStore;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.cool.R;
import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import start.Start;

/**
 * Folders on the home screen: an icon dropped on another makes a folder of the two, which opens
 * on a tap, keeps the name it is given and, in the S style, takes a colour and a background.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /**
     * Reads one Favorites row by id and returns its itemType and title, in that order, as strings;
     * the assertion fails the test if no row exists, and try-with-resources closes the cursor
     * either way.
     */
    private static String[] folderRow(Launcher launcher, long id) {
        try (Cursor c = launcher.getContentResolver().query(Favorites.getContentUri(id),
                new String[] {"itemType", "title"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return new String[] {c.getString(0), c.getString(1)};
        }
    }

    /** Mail dropped on Maps on the home screen: the folder icon that takes Maps's cell. */
    static FolderIcon makeFolder(Launcher launcher) throws InterruptedException {
        // Both icons are added through the helper before either is moved, so they normally land on
        // the same page; the assertion below checks this, since the drop must hit Maps's cell.
        View maps = DragAndDropTest.addIcon(launcher, "com.example.maps", "Maps");
        View mail = DragAndDropTest.addIcon(launcher, "com.example.mail", "Mail");
        ItemInfo2 mapsItem = (ItemInfo2) maps.getTag();
        // The icon's parent is the page's ShortcutAndWidgetContainer, so the CellLayout page is
        // one level further up.
        CellLayout page = (CellLayout) maps.getParent().getParent();
        assertEquals(page, mail.getParent().getParent());
        // The page is made current so the cell centre computed for the drop is on screen when the
        // drag reaches it.
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));
        DragAndDropTest.drag(launcher, mail, DragAndDropTest.cellCenter(launcher, launcher.workspace, page,
                mapsItem.cellX, mapsItem.cellY));
        // Merged into the folder, Mail's own view is taken off the page, so it has no parent left.
        assertEquals(null, mail.getParent());
        // The folder icon is looked up at Maps's old cell, which makes the folder take exactly the
        // cell the drop aimed at.
        View over = page.getShortcutsAndWidgets().getChildAt(mapsItem.cellX, mapsItem.cellY);
        assertTrue(over instanceof FolderIcon);
        return (FolderIcon) over;
    }

    /** The menu expands a folder to 2x2 and collapses it; a tap on the expanded grid's empty cell opens the folder. */
    @Test
    public void aFolderExpandedFromItsMenuOpensFromAnEmptyCellAndCollapses() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = expandedFolder(launcher, "Expand 2 x 2");
        // Both the model flag and the icon's layout span are checked, so the expansion has reached
        // the model and the page layout alike.
        assertTrue(icon.mFolderInfo.expanded);
        assertEquals(2, ((CellLayout.LayoutParams) icon.getLayoutParams()).spanX);
        RecyclerView grid = icon.mExpandLayout.recyclerView;
        // The grid is measured and laid out at a fixed 300 by 300 here because a RecyclerView
        // creates its child views only during layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        // The ninth child is clicked; the test then requires that the folder panel has been
        // attached somewhere.
        grid.getChildAt(8).performClick();
        assertTrue(icon.mFolder.getParent() != null);
        // The folder is closed before the icon is long-pressed again, so the quick menu is raised
        // over the page and not over the open folder.
        launcher.closeFolder();
        pickFromMenu(launcher, icon, "Collapse");
        assertEquals(false, icon.mFolderInfo.expanded);
        // Collapsing must detach the expand layout from the icon as well as clearing the flag.
        assertEquals(null, icon.mExpandLayout.getParent());
    }

    /** A folder made on the page and expanded from its menu to size (Expand shows the sizes in a menu of its own). */
    private static FolderIcon expandedFolder(Launcher launcher, String size) throws Exception {
        FolderIcon icon = makeFolder(launcher);
        // Expand opens a second menu whose entries are the sizes, so two menu clicks are needed;
        // settle then lets the new span and layout apply before the caller checks them.
        pickFromMenu(launcher, icon, "Expand");
        menuEntry(launcher, size).performClick();
        LauncherModelTest.settle();
        return icon;
    }

    /**
     * Long-presses item and lets go at its centre without moving, which leaves its quick menu
     * open; then clicks the entry whose text matches exactly and settles.
     */
    private static void pickFromMenu(Launcher launcher, View item, String entry) throws Exception {
        DragAndDropTest.lift(launcher, item);
        Rect at = new Rect();
        // getViewRect gives the item's bounds in drag-layer coordinates, the space the touch
        // events are sent in.
        launcher.dragLayer.getViewRect(item, at);
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        menuEntry(launcher, entry).performClick();
        LauncherModelTest.settle();
    }

    /**
     * Looks through the quick menu's content view for a TextView whose text equals entry exactly,
     * so "Expand" and "Expand 3 x 1" are told apart.
     */
    private static View menuEntry(Launcher launcher, String entry) {
        return EditModeTest.find(launcher.workspace.quickMenu.contentView, v -> v instanceof android.widget.TextView
                && entry.equals(((android.widget.TextView) v).getText().toString()));
    }

    @Test
    public void iconDroppedOnIconMakesAFolderThatOpensAndIsRenamed() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        FolderInfo folder = icon.mFolderInfo;
        assertEquals(2, folder.contents.size());
        // The folder's own row must exist with itemType "2"; column 0 of folderRow is the
        // itemType.
        assertEquals("2", folderRow(launcher, folder.id)[0]);
        for (Object item : folder.contents) {
            // Every item in the folder must have the folder's id in column 0 of its row, which
            // ties the two items to the folder in the database.
            assertEquals(folder.id, DragAndDropTest.row(launcher, ((ItemInfo2) item).id)[0]);
        }

        icon.performClick();
        // A tap on the icon attaches the folder panel to the drag layer and marks the model
        // opened.
        assertEquals(launcher.dragLayer, icon.mFolder.getParent());
        assertTrue(folder.opened);

        icon.mFolder.nameEditText.setText("Travel");
        // The Done action from the keyboard commits the typed name; settle lets the label and the
        // database write catch up before both are checked.
        icon.mFolder.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LauncherModelTest.settle();
        assertEquals("Travel", icon.mFolderName.getText().toString());
        assertEquals("Travel", folderRow(launcher, folder.id)[1]);

        // Started again, the launcher finds the folder, its name and its items in the database.
        View again = DragAndDropTest.findIcon(LauncherModelTest.startLauncher(), "Travel");
        assertTrue(again instanceof FolderIcon);
        assertEquals(2, ((FolderIcon) again).mFolderInfo.contents.size());
    }

    /** The drawer's icon of pkg, lifted and let go over cell (x, y) of page. */
    private static void dropFromDrawer(Launcher launcher, String pkg, CellLayout page, int x, int y) throws InterruptedException {
        // The drawer is opened and settled first so its pages hold their PagedViewIcon views
        // before they are collected.
        launcher.showAllApps(true, true);
        LauncherModelTest.settle();
        ArrayList<View> icons = new java.util.ArrayList<>();
        AppsCustomizePagedViewTest.collect(launcher.appsPagedView, PagedViewIcon.class, icons);
        for (View icon : icons) {
            // Icons are matched by the package of the AppInfo tag's component; if none matches,
            // nothing is dragged and the caller's later counts fail.
            if (pkg.equals(((AppInfo) icon.getTag()).componentName.getPackageName())) {
                DragAndDropTest.drag(launcher, icon, DragAndDropTest.cellCenter(launcher, launcher.workspace, page, x, y));
                return;
            }
        }
    }

    @Test
    @Config(shadows = Start.ResolvingLauncherApps.class)
    public void drawerAppsDroppedOnAHomeIconAndOnItsFolderStayThereAfterARestart() throws Exception {
        // Mail and Notes are installed before the launcher starts so the drawer lists them; Maps
        // is put on the page directly.
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        LauncherModelTest.installApp(RuntimeEnvironment.getApplication(), "com.example.notes", "Notes");
        Launcher launcher = LauncherModelTest.startLauncher();
        ItemInfo2 maps = (ItemInfo2) DragAndDropTest.addIcon(launcher, "com.example.maps", "Maps").getTag();
        CellLayout page = launcher.workspace.getScreenWithId(maps.screenId);
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));
        dropFromDrawer(launcher, "com.example.mail", page, maps.cellX, maps.cellY);
        // The second drop aims at the same cell, which now holds the folder made by the first, so
        // Notes joins it and the folder holds three apps.
        dropFromDrawer(launcher, "com.example.notes", page, maps.cellX, maps.cellY);
        FolderInfo folder = ((FolderIcon) page.getShortcutsAndWidgets().getChildAt(maps.cellX, maps.cellY)).mFolderInfo;
        assertEquals(3, folder.contents.size());

        // The restarted launcher is looked up by the folder's saved screen and cell, so the count
        // of three must come from the database.
        launcher = LauncherModelTest.startLauncher();
        page = launcher.workspace.getScreenWithId(folder.screenId);
        assertEquals(3, ((FolderIcon) page.getShortcutsAndWidgets().getChildAt(folder.cellX, folder.cellY)).mFolderInfo.contents.size());
    }

    /** Showing the Desktop settings stores no folder background other than the one folders show unset. */
    @Test
    public void theSystemFolderKeepsItsBackgroundAfterTheDesktopSettingsAreShown() throws Exception {
        // executePendingTransactions makes the Desktop settings fragment be created now, so
        // anything it writes is stored before the launcher below starts.
        Robolectric.buildActivity(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("fragment_title", "Desktop")).setup().get().getFragmentManager().executePendingTransactions();
        FolderIcon system = (FolderIcon) DragAndDropTest.findIcon(LauncherModelTest.startLauncher(), "System");
        // The System folder is found by its label; its preview background must still have a
        // drawable.
        assertNotNull(system.mPreviewBackground.getDrawable());
    }

    /** Circle, Rounded square, Squircle, Lemon and Dark circle: the folder draws each as a shape of its own, none a square. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachShapedBackgroundDrawsItsOwnShapeOnTheFolder() throws Exception {
        // NATIVE graphics mode makes the drawing below put real pixels into the bitmap, so corners
        // and whole images can be compared.
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        ArrayList<Bitmap> drawn = new ArrayList<>();
        for (String value : new String[] {"1", "3", "4", "6", "7"}) {
            // commit writes synchronously, so updatePreviewBackground below already reads the new
            // value.
            PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_key_folder_preview_background", value).commit();
            icon.updatePreviewBackground(icon.mFolderInfo, false);
            Drawable background = icon.mPreviewBackground.getDrawable();
            Bitmap shape = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            // Each background is drawn at 48 by 48 into a fresh bitmap that starts fully
            // transparent.
            background.setBounds(0, 0, 48, 48);
            background.draw(new Canvas(shape));
            // A transparent top-left corner rules out a square, which would fill that corner; the
            // value is the message if this fails.
            assertEquals(value, 0, Color.alpha(shape.getPixel(0, 0)));
            for (Bitmap other : drawn) {
                // Each shape is compared with every shape drawn before it, so all five must differ
                // pairwise; with five values that makes ten comparisons.
                assertFalse(value, shape.sameAs(other));
            }
            drawn.add(shape);
        }
    }

    @Test
    public void anAppTappedInTheOpenFolderStarts() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        // The first child of the open folder's content layout is the app that gets tapped.
        View item = icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0);
        item.performClick();
        // The Robolectric shadow records started activities instead of running them, so the next
        // one must carry the component of the tapped item's intent.
        assertEquals(((ItemInfo) item.getTag()).intent.getComponent(),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** Each app of the open folder shows its label under its icon, within its cell and the folder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOpenFolderShowsEachAppsLabel() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        BubbleTextView app = (BubbleTextView) icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0);
        // The label's bottom is the top padding plus the height of the icon drawn above the text,
        // the drawable padding and one line; for example 8 + 48 + 4 + 16 = 76 must fit within the
        // view's height.
        int labelBottom = app.getPaddingTop() + app.getCompoundDrawables()[1].getBounds().height()
                + app.getCompoundDrawablePadding() + app.getLineHeight();
        Rect at = new Rect();
        // Offsetting an empty rect turns it into the app's top-left corner in the folder's
        // coordinates, so at.top plus the label bottom must lie within the folder's height.
        icon.mFolder.offsetDescendantRectToMyCoords(app, at);
        assertTrue(labelBottom <= app.getHeight());
        assertTrue(at.top + labelBottom <= icon.mFolder.getHeight());
    }

    @Test
    public void theOpenFolderTakesAColourAndABackgroundFromTheServer() throws Exception {
        // The content server is started for the background list, and any PrefsStore left from
        // before is dropped so the one built later is created after the note9_style preference is
        // written.
        ContentServer.start();
        PrefsStore.instance = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", "note9_style").commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        Folder folder = icon.mFolder;
        LauncherModelTest.settle();

        // The option button brings up the colour choices; colorViewMap holds a view for each
        // FolderColor.
        folder.optionButton.performClick();
        ((View) folder.colorViewMap.get(FolderColor.FOLDER_COLOR_3)).performClick();
        // The colour is stored per folder under a key ending in the folder's id, in the
        // preferences named by FolderInfo.PREFS_NAME; 0 is returned only if nothing was stored.
        assertEquals(-8985682, launcher.getSharedPreferences(FolderInfo.PREFS_NAME, 0)
                .getInt("folder_icon_color_" + folder.folderInfo.id, 0));

        folder.optionBgDecoration.performClick();
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The background list fills in asynchronously, so the main looper is idled every 25 ms, up
        // to 800 times (20 seconds), until the list has a child.
        for (int i = 0; i < 800 && list.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second entry is picked; the next test relies on the first entry being the empty one.
        list.getChildAt(1).findViewById(R.id.iv).performClick();
        // Idling the looper behind PrefsStore's handler runs the save it queued, so the value can
        // be read back just after.
        shadowOf(((Handler) PrefsStore.getInstance(launcher).handler).getLooper()).idle();
        String chosen = launcher.getSharedPreferences("folder_bg_pref", 0).getString("folder_bg_" + folder.folderInfo.id, "");
        // The stored value is expected to be JSON whose name field is one of blue, green or
        // orange; the value is the failure message.
        assertTrue(chosen, chosen.matches(".*\"name\":\"(blue|green|orange)\".*"));
    }

    /** A background picked for the open folder, then the list's empty first entry: the folder keeps no background. */
    @Test
    public void theEmptyBackgroundEntryClearsTheOpenFoldersBackground() throws Exception {
        ContentServer.start();
        PrefsStore.instance = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", "note9_style").commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        Folder folder = icon.mFolder;
        LauncherModelTest.settle();
        String key = "folder_bg_" + folder.folderInfo.id;

        // Entry 1 is picked first so a background is stored, then entry 0; the stored string must
        // be empty only after entry 0.
        for (int entry : new int[] {1, 0}) {
            folder.optionBgDecoration.performClick();
            RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv);
            for (int i = 0; i < 800 && list.getChildCount() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.getChildAt(entry).findViewById(R.id.iv).performClick();
            shadowOf(((Handler) PrefsStore.getInstance(launcher).handler).getLooper()).idle();
            assertEquals(entry == 0, launcher.getSharedPreferences("folder_bg_pref", 0).getString(key, "").isEmpty());
        }
    }

    @Test
    public void anItemDraggedOutOfTheOpenFolderLandsOnThePage() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        View item = icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0);
        ItemInfo2 info = (ItemInfo2) item.getTag();
        // The folder icon's grandparent is the page it sits on.
        CellLayout page = (CellLayout) icon.getParent().getParent();
        // The page's last cell, away from the open folder over its first cells.
        int[] free = {page.countX - 1, page.countY - 1};
        // The target cell must be empty, or the drop would fall into another folder or move an
        // icon.
        assertEquals(null, page.getShortcutsAndWidgets().getChildAt(free[0], free[1]));

        DragAndDropTest.drag(launcher, item, DragAndDropTest.cellCenter(launcher, launcher.workspace, page, free[0], free[1]));
        // Dragging out leaves one app in the folder and puts the item's own view at the target
        // cell.
        assertEquals(1, icon.mFolderInfo.contents.size());
        assertEquals(info, page.getShortcutsAndWidgets().getChildAt(free[0], free[1]).getTag());
        // In the item's row, column 0 no longer holds the folder's id but -100, the value items on
        // the page carry in these tests, and column 2 holds the new cellX.
        assertEquals(-100, DragAndDropTest.row(launcher, info.id)[0]);
        assertEquals(free[0], DragAndDropTest.row(launcher, info.id)[2]);
    }

    /** Three apps, one dragged out to the page: the folder reopens with the other two side by side. */
    @Test
    public void aFolderReopensWithoutAHoleAfterAnAppIsDraggedOut() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        CellLayout page = (CellLayout) icon.getParent().getParent();
        // Notes is dropped onto the folder's cell, so the folder holds three apps before it is
        // opened.
        DragAndDropTest.drag(launcher, DragAndDropTest.addIcon(launcher, "com.example.notes", "Notes"),
                DragAndDropTest.cellCenter(launcher, launcher.workspace, page, icon.mFolderInfo.cellX, icon.mFolderInfo.cellY));
        icon.performClick();
        LauncherModelTest.settle();
        // The app at the folder's first cell is dragged to the page's last cell.
        DragAndDropTest.drag(launcher, icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0, 0),
                DragAndDropTest.cellCenter(launcher, launcher.workspace, page, page.countX - 1, page.countY - 1));
        icon.performClick();
        LauncherModelTest.settle();
        ShortcutAndWidgetContainer items = icon.mFolder.contentLayout.getShortcutsAndWidgets();
        // Reopened with two apps, the folder needs one row, and both must sit in the first two
        // cells with no empty cell between.
        assertEquals(1, icon.mFolder.contentLayout.countY);
        assertTrue(items.getChildAt(0, 0) != null && items.getChildAt(1, 0) != null);
    }

    /** One of two apps dragged out of the open folder: the other takes the folder's cell and the folder is gone. */
    @Test
    public void theLastAppOfAFolderTakesItsCellWhenTheOtherIsDraggedOut() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        FolderInfo folder = icon.mFolderInfo;
        CellLayout page = (CellLayout) icon.getParent().getParent();
        icon.performClick();
        LauncherModelTest.settle();
        DragAndDropTest.drag(launcher, icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0, 0),
                DragAndDropTest.cellCenter(launcher, launcher.workspace, page, page.countX - 1, page.countY - 1));
        View left = page.getShortcutsAndWidgets().getChildAt(folder.cellX, folder.cellY);
        // The app still in the folder's list is the one now standing at the folder's old cell.
        assertEquals(folder.contents.get(0), left.getTag());
        assertEquals(-100, DragAndDropTest.row(launcher, ((ItemInfo2) left.getTag()).id)[0]);
        // The folder's own row must be gone from the database, so DragAndDropTest.row returns null
        // for it.
        assertEquals(null, DragAndDropTest.row(launcher, folder.id));
    }

    /**
     * A dock folder of two, one app dragged out: the other shows no label while dock labels are off;
     * turned on, after a restart the dock's labels show whole above the screen's bottom edge.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theAppLeftByADockFolderHidesItsLabelAndDockLabelsTurnedOnShowWhole() throws Exception {
        // The fixed 360 by 740 dp screen makes the check below on the dock's bottom edge depend on
        // a known size.
        Launcher launcher = LauncherModelTest.startLauncher();
        View maps = DragAndDropTest.addIcon(launcher, "com.example.maps", "Maps");
        View mail = DragAndDropTest.addIcon(launcher, "com.example.mail", "Mail");
        CellLayout dock = launcher.hotseat.getCurrentCellLayout();
        int[] free = new int[2];
        // findCellForSpan writes the first free one-by-one dock cell into free and fails the test
        // if the dock is full.
        assertTrue(dock.findCellForSpan(1, 1, free));
        int[] to = DragAndDropTest.cellCenter(launcher, launcher.hotseat, dock, free[0], free[1]);
        // The page holding the icons is made current so the drags start from visible views.
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild((View) maps.getParent().getParent()));
        DragAndDropTest.drag(launcher, maps, to);
        // Both icons are dropped onto the same dock cell; the second lands on the first and makes
        // the folder.
        DragAndDropTest.drag(launcher, mail, to);
        FolderIcon icon = (FolderIcon) dock.getShortcutsAndWidgets().getChildAt(free[0], free[1]);
        icon.performClick();
        LauncherModelTest.settle();
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        DragAndDropTest.drag(launcher, icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0, 0),
                DragAndDropTest.cellCenter(launcher, launcher.workspace, page, page.countX - 1, page.countY - 1));
        // With only one app left, the folder is replaced in the dock cell by a plain app view.
        BubbleTextView left = (BubbleTextView) dock.getShortcutsAndWidgets().getChildAt(free[0], free[1]);
        // A text colour with alpha 0 is how the hidden label is recognized here.
        assertEquals(0, Color.alpha(left.getCurrentTextColor()));

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_dock_enable_icon_label", true).commit();
        // The label preference is read at start, so the launcher is started again after it is
        // committed.
        launcher = LauncherModelTest.startLauncher();
        ShortcutAndWidgetContainer items = launcher.hotseat.getCurrentCellLayout().getShortcutsAndWidgets();
        assertTrue(items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every dock child is cast to BubbleTextView, so after the restart the dock is
            // expected to hold only apps.
            BubbleTextView label = (BubbleTextView) items.getChildAt(i);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            assertTrue(Color.alpha(label.getCurrentTextColor()) > 0);
            // The line's baseline plus its descent, in window coordinates, must not pass the decor
            // view's height, so the whole label is visible.
            assertTrue(at[1] + label.getBaseline() + label.getPaint().getFontMetricsInt().descent
                    <= launcher.getWindow().getDecorView().getHeight());
        }
    }

    /** With the desktop's labels hidden and the dock's on, a folder and an app moved into the dock show theirs, also after a restart; the page's stay hidden. */
    @Test
    public void withDesktopLabelsHiddenTheDocksFolderAndAppShowTheirLabels() throws Exception {
        // Both label preferences are committed before the launcher starts, since it reads them at
        // start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_hide_icon_label", true).putBoolean("pref_dock_enable_icon_label", true).commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        View[] items = {makeFolder(launcher), DragAndDropTest.addIcon(launcher, "com.example.phone", "Phone")};
        CellLayout dock = launcher.hotseat.getCurrentCellLayout();
        int[] free = new int[2];
        for (View item : items) {
            // A free cell is searched again for each item, because the previous drop took the last
            // cell found.
            assertTrue(dock.findCellForSpan(1, 1, free));
            DragAndDropTest.drag(launcher, item, DragAndDropTest.cellCenter(launcher, launcher.hotseat, dock, free[0], free[1]));
        }
        // The checks run twice: once on the launcher that made the moves and once on a restarted
        // one, started at the end of the first pass.
        for (int start = 0; start < 2; start++) {
            ShortcutAndWidgetContainer docked = launcher.hotseat.getCurrentCellLayout().getShortcutsAndWidgets();
            // The two beside the new install's App drawer shortcut.
            assertEquals(3, docked.getChildCount());
            for (int i = 0; i < 3; i++) {
                View item = docked.getChildAt(i);
                // A folder's label is its mFolderName view; an app is its own label.
                BubbleTextView label = item instanceof FolderIcon ? ((FolderIcon) item).mFolderName : (BubbleTextView) item;
                assertTrue(Color.alpha(label.getCurrentTextColor()) > 0);
            }
            // The first BubbleTextView under the workspace serves as an item on the page, whose
            // label must stay hidden.
            BubbleTextView onPage = (BubbleTextView) EditModeTest.find(launcher.workspace, v -> v instanceof BubbleTextView);
            assertEquals(0, Color.alpha(onPage.getCurrentTextColor()));
            launcher = LauncherModelTest.startLauncher();
        }
    }

    /** A folder moved from a page into the dock and back onto the page shows its name at once. */
    @Test
    public void aFolderMovedFromTheDockOntoAPageShowsItsName() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        CellLayout page = (CellLayout) icon.getParent().getParent();
        CellLayout dock = launcher.hotseat.getCurrentCellLayout();
        int[] free = new int[2];
        assertTrue(dock.findCellForSpan(1, 1, free));
        // Moving the folder into the dock changes its parent to the dock's layout, which the next
        // line checks before the move back.
        DragAndDropTest.drag(launcher, icon, DragAndDropTest.cellCenter(launcher, launcher.hotseat, dock, free[0], free[1]));
        assertEquals(dock, icon.getParent().getParent());
        DragAndDropTest.drag(launcher, icon, DragAndDropTest.cellCenter(launcher, launcher.workspace, page, page.countX - 1, page.countY - 1));
        assertEquals(page, icon.getParent().getParent());
        // The folder's name must be visible right after the drop, without a restart or another
        // layout pass.
        assertTrue(Color.alpha(icon.mFolderName.getCurrentTextColor()) > 0);
    }

    /** A drag the system cancels in the open folder leaves the app in the folder. */
    @Test
    public void aDragCancelledInTheOpenFolderLeavesTheAppInIt() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        View item = icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(0);
        DragAndDropTest.lift(launcher, item);
        // A cancel event ends the drag without a drop, so the app must go back to its place in the
        // folder.
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_CANCEL, 0, 0);
        LauncherModelTest.settle();
        assertTrue(icon.mFolderInfo.contents.contains(item.getTag()));
        // The folder must still show two views, so the cancelled app's view is back in its grid.
        assertEquals(2, icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildCount());
    }

    @Test
    public void anItemDraggedOntoAnotherInTheOpenFolderTakesItsPlace() throws Exception {
        // The note9_style folder shows its apps in paged folderPages, so the grid is the first
        // page's CellLayout.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", "note9_style").commit();
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        ShortcutAndWidgetContainer items = ((CellLayout) icon.mFolder.folderPages.getChildAt(0)).getShortcutsAndWidgets();
        View first = items.getChildAt(0, 0);
        View second = items.getChildAt(1, 0);

        // Held over the second item until the folder makes room there (its hover timer), then let go.
        Rect to = new Rect();
        launcher.dragLayer.getViewRect(second, to);
        DragAndDropTest.lift(launcher, first);
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DragAndDropTest.drop(launcher, to.centerX(), to.centerY());
        // The two items swap: the second moves to the first cell and the dragged one takes the
        // second.
        assertEquals(second.getTag(), items.getChildAt(0, 0).getTag());
        assertEquals(first.getTag(), items.getChildAt(1, 0).getTag());
        // Column 2 of the moved item's row, its cellX, is saved as 1.
        assertEquals(1, DragAndDropTest.row(launcher, ((ItemInfo2) first.getTag()).id)[2]);
    }

    /** Four apps fill the open folder's grid; the first, dragged onto the last, takes its place and the others move up, also after a restart. */
    @Test
    public void anAppDraggedInAFullFolderTakesThePlaceUnderTheFinger() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        CellLayout page = (CellLayout) icon.getParent().getParent();
        // Notes and Clock join Mail and Maps, so the folder holds four apps and fills its grid.
        for (String name : new String[] {"Notes", "Clock"}) {
            DragAndDropTest.drag(launcher, DragAndDropTest.addIcon(launcher, "com.example." + name.toLowerCase(), name),
                    DragAndDropTest.cellCenter(launcher, launcher.workspace, page, icon.mFolderInfo.cellX, icon.mFolderInfo.cellY));
        }
        icon.performClick();
        LauncherModelTest.settle();
        ShortcutAndWidgetContainer items = icon.mFolder.contentLayout.getShortcutsAndWidgets();
        View first = items.getChildAt(0, 0);
        View second = items.getChildAt(1, 0);
        Rect to = new Rect();
        // The drop target is cell (1, 1), the last cell of the filled grid.
        launcher.dragLayer.getViewRect(items.getChildAt(1, 1), to);
        DragAndDropTest.lift(launcher, first);
        DragAndDropTest.touch(launcher.dragLayer, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DragAndDropTest.drop(launcher, to.centerX(), to.centerY());
        // The dragged view ends at (1, 1) and the rest move up one place, so the old second item
        // is now at (0, 0).
        assertEquals(first, items.getChildAt(1, 1));
        assertEquals(second, items.getChildAt(0, 0));

        // The restarted launcher has new views, so the order is checked by item ids read back from
        // the database.
        launcher = LauncherModelTest.startLauncher();
        icon = (FolderIcon) launcher.workspace.getScreenWithId(icon.mFolderInfo.screenId).getShortcutsAndWidgets()
                .getChildAt(icon.mFolderInfo.cellX, icon.mFolderInfo.cellY);
        icon.performClick();
        LauncherModelTest.settle();
        items = icon.mFolder.contentLayout.getShortcutsAndWidgets();
        assertEquals(((ItemInfo2) first.getTag()).id, ((ItemInfo2) items.getChildAt(1, 1).getTag()).id);
        assertEquals(((ItemInfo2) second.getTag()).id, ((ItemInfo2) items.getChildAt(0, 0).getTag()).id);
    }

    /** Started again, the launcher opens a folder by its icon, within the screen. */
    @Test
    public void aFolderOpensByItsIconWithinTheScreenAfterARestart() throws Exception {
        // The folder is made in one launcher and everything below uses a new one started from the
        // saved data.
        FolderInfo folder = makeFolder(LauncherModelTest.startLauncher()).mFolderInfo;
        Launcher launcher = LauncherModelTest.startLauncher();
        CellLayout page = launcher.workspace.getScreenWithId(folder.screenId);
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));
        LauncherModelTest.settle();
        FolderIcon icon = (FolderIcon) page.getShortcutsAndWidgets().getChildAt(folder.cellX, folder.cellY);
        icon.performClick();
        LauncherModelTest.settle();
        Rect at = new Rect();
        Rect panel = new Rect();
        launcher.dragLayer.getViewRect(icon, at);
        launcher.dragLayer.getViewRect(icon.mFolder, panel);
        // The panel must start inside the screen, at or past the left and top edges, and cover the
        // icon's centre; both rects form the failure message.
        assertTrue(panel + " " + at, panel.left >= 0 && panel.top >= 0 && panel.contains(at.centerX(), at.centerY()));
    }

    /** Opened with one row, then given two more apps, the folder reopens with its second row at the folder's cell height. */
    @Test
    public void aFolderGivenMoreAppsAfterItsFirstOpenReopensWithWholeRows() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        LauncherModelTest.settle();
        // The folder is opened once and closed before it gets more apps, so its first layout, with
        // one row, has already been made.
        launcher.closeFolder();
        CellLayout page = (CellLayout) icon.getParent().getParent();
        for (String name : new String[] {"Notes", "Clock"}) {
            DragAndDropTest.drag(launcher, DragAndDropTest.addIcon(launcher, "com.example." + name.toLowerCase(), name),
                    DragAndDropTest.cellCenter(launcher, launcher.workspace, page, icon.mFolderInfo.cellX, icon.mFolderInfo.cellY));
        }
        icon.performClick();
        LauncherModelTest.settle();
        // The cell at (1, 1), in the second row, must have the folder cell height from the
        // DeviceProfile; a height left from the one-row layout would fail here.
        assertEquals(((DeviceProfile) LauncherAppState.getInstance(launcher).dispatcher.target).folderCellHeight,
                icon.mFolder.contentLayout.getShortcutsAndWidgets().getChildAt(1, 1).getHeight());
    }

    /** Expanded 3 x 1 beside an icon, the folder takes free cells instead of covering it; started again, both are on the page. */
    @Test
    public void aFolderExpandedBesideAnIconLeavesItsCell() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = makeFolder(launcher);
        ItemInfo2 notes = (ItemInfo2) DragAndDropTest.addIcon(launcher, "com.example.notes", "Notes").getTag();
        // Notes must share the folder's screen and row, so an expansion to three cells could cover
        // it.
        assertEquals(icon.mFolderInfo.screenId, notes.screenId);
        assertEquals(icon.mFolderInfo.cellY, notes.cellY);
        pickFromMenu(launcher, icon, "Expand");
        menuEntry(launcher, "Expand 3 x 1").performClick();
        LauncherModelTest.settle();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(3, lp.spanX);
        // The folder moves to another row where three cells are free, rather than spreading over
        // Notes.
        assertTrue(lp.cellY != notes.cellY);

        launcher = LauncherModelTest.startLauncher();
        // After the restart Notes is still found, so no item was dropped or overlapped in the
        // database.
        assertTrue(DragAndDropTest.findIcon(launcher, "Notes") != null);
    }

    /** Expanded 3 x 1, the folder's window shows its apps within its one row; started again, the folder is still expanded 3 x 1. */
    @Test
    public void aFolderExpandedThreeByOneShowsItsAppsAndIsStillExpandedAfterARestart() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderIcon icon = expandedFolder(launcher, "Expand 3 x 1");
        // The expanded layout must end within the icon's height, and the first app's icon must fit
        // within its view.
        assertTrue(icon.mExpandLayout.getBottom() <= icon.getHeight());
        BubbleTextView first = (BubbleTextView) icon.mExpandLayout.recyclerView.getChildAt(0);
        assertTrue(first.getPaddingTop() + first.getCompoundDrawables()[1].getBounds().height() <= first.getHeight());

        FolderInfo folder = icon.mFolderInfo;
        launcher = LauncherModelTest.startLauncher();
        CellLayout page = launcher.workspace.getScreenWithId(folder.screenId);
        FolderIcon again = (FolderIcon) page.getShortcutsAndWidgets().getChildAt(folder.cellX, folder.cellY);
        // After the restart the expand layout is attached to the icon again, in mode 1, with a
        // span of three.
        assertEquals(again, again.mExpandLayout.getParent());
        assertEquals(1, again.mExpandLayout.mode);
        assertEquals(3, ((CellLayout.LayoutParams) again.getLayoutParams()).spanX);
    }
}
