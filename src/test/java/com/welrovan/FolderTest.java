package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Folders on the home screen: an icon dropped on another makes a folder of the two, which opens
 * on a tap and keeps the name it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private static String[] folderRow(Launcher launcher, long id) {
        try (Cursor c = launcher.getContentResolver().query(Favorites.getContentUri(id),
                new String[] {"itemType", "title"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return new String[] {c.getString(0), c.getString(1)};
        }
    }

    @Test
    public void iconDroppedOnIconMakesAFolderThatOpensAndIsRenamed() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        View maps = DragAndDropTest.addIcon(launcher, "com.example.maps", "Maps");
        View mail = DragAndDropTest.addIcon(launcher, "com.example.mail", "Mail");
        ItemInfo2 mapsItem = (ItemInfo2) maps.getTag();
        ItemInfo2 mailItem = (ItemInfo2) mail.getTag();
        CellLayout page = (CellLayout) maps.getParent().getParent();
        assertEquals(page, mail.getParent().getParent());
        launcher.workspace.setCurrentPage(launcher.workspace.indexOfChild(page));

        DragAndDropTest.drag(launcher, mail, DragAndDropTest.cellCenter(launcher, launcher.workspace, page,
                mapsItem.cellX, mapsItem.cellY));
        View over = page.getShortcutsAndWidgets().getChildAt(mapsItem.cellX, mapsItem.cellY);
        assertTrue(over instanceof FolderIcon);
        FolderIcon icon = (FolderIcon) over;
        FolderInfo folder = icon.mFolderInfo;
        assertEquals(List.of(mapsItem, mailItem), folder.contents);
        assertEquals(null, mail.getParent());
        assertEquals("2", folderRow(launcher, folder.id)[0]);
        assertEquals(folder.id, DragAndDropTest.row(launcher, mapsItem.id)[0]);
        assertEquals(folder.id, DragAndDropTest.row(launcher, mailItem.id)[0]);

        icon.performClick();
        assertEquals(launcher.dragLayer, icon.mFolder.getParent());
        assertTrue(folder.opened);

        icon.mFolder.nameEditText.setText("Travel");
        icon.mFolder.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LauncherModelTest.settle();
        assertEquals("Travel", icon.mFolderName.getText().toString());
        assertEquals("Travel", folderRow(launcher, folder.id)[1]);
    }
}
