/*
 * Robolectric tests for the picture and video selector activities. The first test grants no media
 * permission. In it the permission dialog's positive button starts the app-details settings intent
 * for this package and sets openedSettings, and its negative button finishes the video selector.
 * The second test grants both read-media permissions and points FakeMediaStore at a temporary
 * directory. Each grid fills on a background thread, so idleUntil polls for it. A cell is clicked
 * through tap and confirmed, and the selector's result holds the item's path in the
 * "select_result" list. FakeMediaStore.root is shared static state, so the second test puts it
 * back in finally.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaLoadTaskTest.FakeMediaStore;

import com.t.launcher.cool.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pickers list the device's pictures and videos, newest first, and return the one tapped and
 * confirmed. Without access to the media the selector asks for it: Settings opens this app's
 * details page, Cancel closes the selector.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    @Test
    public void asksForMediaAccessWhenDenied() {
        // setup() runs the activity through create, start and resume, and no permission has been
        // granted here, so the selector's dialog is already showing when getLatestDialog is
        // called.
        ImageSelectorActivity activity = Robolectric.buildActivity(ImageSelectorActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click posted before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.openedSettings);

        // The video selector covers the Cancel path; its dialog is now the latest one, so the
        // lookup that follows gets it and not the picture selector's dialog.
        VideoSelectorActivity videos = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videos.isFinishing());
    }

    @Test
    public void picksAPictureAndAVideo() throws Exception {
        // Only the video file is written to disk; the picture count and the DCIM path checked
        // below come from what FakeMediaStore reports under root.
        File root = Files.createTempDirectory("media").toFile();
        new File(root, "Movies").mkdirs();
        new File(root, "Movies/trip.mp4").createNewFile();
        // root is static, so every later query sees this directory until the finally block resets
        // it.
        FakeMediaStore.root = root.getPath();
        // Registers FakeMediaStore under the "media" authority, so the selectors' content queries
        // land on it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        try {
            ImageSelectorActivity pictures = Robolectric.buildActivity(ImageSelectorActivity.class).setup().get();
            // imageAdapter stays null until the background listing is delivered; asserting earlier
            // would read an empty grid.
            idleUntil(() -> pictures.imageAdapter != null);
            assertEquals(3, pictures.imageAdapter.getItemCount());
            // Items are sorted newest first, so position 0 is the c.jpg item whose path the result
            // must carry.
            tap(pictures.imageGrid, 0);
            assertEquals(View.VISIBLE, pictures.confirmLayout.getVisibility());
            pictures.findViewById(R.id.selector_confirm_yes).performClick();
            pictures.findViewById(R.id.selector_confirm).performClick();
            assertTrue(pictures.isFinishing());
            // The result is a list of paths; its first entry is the confirmed item.
            assertEquals(root + "/DCIM/c.jpg", shadowOf(pictures).getResultIntent().getStringArrayListExtra("select_result").get(0));

            VideoSelectorActivity videos = Robolectric.buildActivity(VideoSelectorActivity.class).setup().get();
            idleUntil(() -> videos.videoAdapter != null);
            // The text file among the videos is left out.
            assertEquals(1, videos.videoAdapter.getItemCount());
            tap(videos.videoGrid, 0);
            // Here selector_confirm alone is enough to set the result, with no
            // selector_confirm_yes click first.
            videos.findViewById(R.id.selector_confirm).performClick();
            Intent result = shadowOf(videos).getResultIntent();
            assertNotNull(result);
            assertEquals(root + "/Movies/trip.mp4", result.getStringArrayListExtra("select_result").get(0));
        } finally {
            FakeMediaStore.root = "/sdcard";
        }
    }

    /** The media are listed on a background thread and handed to the screen's thread. */
    private static void idleUntil(BooleanSupplier listed) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 s, after which the loop returns quietly and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 2000 && !listed.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Rather than looking for a laid-out child, this builds a fresh holder from the grid's own
     * adapter, binds it to the position and clicks its item view, so the adapter's click listener
     * runs as it would for a real tap.
     */
    private static void tap(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(cell, position);
        cell.itemView.performClick();
    }
}
