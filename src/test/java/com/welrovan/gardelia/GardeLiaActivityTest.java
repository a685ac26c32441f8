package com.welrovan.gardelia;

import static com.midelor.photoframe.SelectRahmenActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.GridView;

import app.gardelia.ui.LocalVideoFragment;
import app.gardelia.ui.StoreVideoFragment;
import com.t.launcher.cool.R;
import com.welrovan.gardelia.service.GardeLiaService;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The video wallpaper store (job 17): once the store's list has come in, the store tab shows its
 * videos, and a tap on one not yet downloaded opens its preview, whose button downloads it from the
 * store and sets it as the live wallpaper; once downloaded, the button says so.
 */
@RunWith(RobolectricTestRunner.class)
public class GardeLiaActivityTest {

    @Test
    public void storeShowsTheServedVideosAndOpensOnesPreview() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GardeLiaActivity store = Robolectric.buildActivity(GardeLiaActivity.class).setup().get();
        for (int i = 0; i < 400 && store.storeFragment == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        StoreVideoFragment shown = store.storeFragment;
        GridView grid = shown.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://cdn.example/video/ocean.mp4", preview.getStringExtra("video_url"));

        // The preview's button downloads the video from the store; once it is in, the live
        // wallpaper is set from it.
        VideoPreviewActivity downloading = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        downloading.downloadButton.performClick();
        for (int i = 0; i < 400 && !downloading.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        File video = new File(app.getExternalFilesDir(null), "GardeLia/" + preview.getStringExtra("video_name") + ".mp4");
        assertTrue(video.length() > 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, GardeLiaService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(video.getPath(), app.getSharedPreferences("video_path_name", Context.MODE_PRIVATE)
                .getString("video_path", null));

        // Opened again, the downloaded video's button sets it as the wallpaper.
        VideoPreviewActivity previewScreen = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        assertEquals(app.getString(R.string.set_to_wallpaper), previewScreen.downloadButton.currentText);
    }

    /**
     * A downloaded video's cover is taken from it once and saved beside it; opened again, "Mine"
     * lists the video with that saved cover, with no frame taken from the video this time.
     */
    @Test
    public void mineShowsADownloadedVideoWithItsSavedCover() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "GardeLia");
        dir.mkdirs();
        File video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        addVideoMetadata(video.getPath());
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1L, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        GardeLiaActivity first = openStore();
        assertNotNull(LocalVideoFragment.cachedItems);
        assertTrue(new File(dir, "clip.jpg").exists());
        first.finish();

        // No frame can be taken now: the cover saved the first time is the one shown.
        ShadowMediaMetadataRetriever.reset();
        addVideoMetadata(video.getPath());
        LocalVideoFragment.cachedItems = null;
        GardeLiaActivity again = openStore();
        tap(again.localTab);
        GridView mine = again.localFragment.gridView;
        assertNotNull(mine.getAdapter());
        assertEquals(1, mine.getAdapter().getCount());
    }

    private static void addVideoMetadata(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
    }

    /** Opens the store and waits until its local videos are loaded. */
    private static GardeLiaActivity openStore() throws InterruptedException {
        GardeLiaActivity store = Robolectric.buildActivity(GardeLiaActivity.class).setup().get();
        for (int i = 0; i < 400 && !store.initialized; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(store.initialized);
        return store;
    }
}
