/*
 * Sends an INSTALL_SHORTCUT broadcast two ways and checks the result. The first test sends it to a
 * running launcher, then checks three things: the icon view in the current page's top-left cell,
 * the single matching favorites row, and the activity a click starts. The second test sends it to
 * the bare application before any launcher exists, with only LauncherProvider registered, then
 * checks the icon's colour once a launcher starts. Both tests pump the loader thread's looper and
 * the main looper by hand, because the work passes between the two.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * An app asks the running launcher for a home-screen shortcut (INSTALL_SHORTCUT): it lands in the
 * first free cell of a page and in the database, and a tap on it starts what it points at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstallShortcutReceiverTest {

    @Test
    public void requestedShortcutShowsAndOpensOnTap() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example"));
        // Each round drains the loader looper and then the main looper, and five rounds give the
        // handoffs between them room to finish. Too few rounds would leave the page or the
        // database empty when the asserts run.
        for (int i = 0; i < 5; i++) {
            shadowOf(LauncherModel.loaderThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }

        CellLayout page = launcher.workspace.getCurrentCellLayout();
        assertNotNull(page);
        // The empty launcher's first free cell is (0, 0). If something else sat there, the cast
        // below would fail with a ClassCastException rather than a plain assertion error.
        View icon = page.getShortcutsAndWidgets().getChildAt(0, 0);
        assertEquals("Example", ((BubbleTextView) icon).getText().toString());
        // Exactly one row titled Example shows the request was stored once, not once per pass
        // through the loaders.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "title=?",
                new String[]{"Example"}, null)) {
            assertEquals(1, c.getCount());
        }

        icon.performClick();
        // Only the data URI is compared, so the check holds whatever flags or component the
        // started intent carries.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(target.getData(), started.getData());
    }

    /** A request that comes while the launcher does not run (after a restart) shows, with its icon, once it starts. */
    @Test
    public void aRequestBeforeTheLauncherStartsShowsWithItsIconWhenItDoes() throws Exception {
        // No Launcher exists yet, so the provider is registered here, giving the request a
        // database to reach before any activity is built.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.t.launcher.settings");
        // A solid red bitmap makes the centre-pixel check below tell the sent icon apart from any
        // default icon.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, red));
        // The main looper runs first so the receiver handles the broadcast, and the loader looper
        // then runs whatever work the receiver queued.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();

        Launcher launcher = LauncherModelTest.startLauncher();
        Bitmap icon = ((ItemInfo) DragAndDropTest.findIcon(launcher, "Example").getTag()).icon;
        // Sampling the centre, (24, 24) for a 48-pixel icon, stays red even if the stored icon was
        // scaled to another size.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
