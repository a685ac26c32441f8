/*
 * Two tests of the video live wallpaper. In the first, the set screen is opened on a small local
 * file. Tapping set must start the live wallpaper change screen for GardeLiaService, store the
 * file's path under "video_path" in the "video_path_name" preferences, and finish the screen. The
 * test then builds the service and its engine by hand and checks that the video plays. The second
 * test writes the path straight into those preferences and makes the player report an error. In
 * both tests, ShadowMediaPlayer needs media info registered for the path before the engine's
 * player can play it.
 */
package com.welrovan.gardelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import app.wallpaper5.GardeLiaEngine;
import com.t.launcher.cool.R;
import com.welrovan.gardelia.service.GardeLiaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Video live wallpaper (job 17): "set" on a downloaded video keeps its path and name for the
 * wallpaper service and opens the system's live wallpaper preview on GardeLiaService, whose
 * engine then plays that video while shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSetActivityTest {

    /**
     * The video_url extra carries a local file path here, not a remote address.
     */
    @Test
    public void setKeepsTheVideoAndOpensTheLiveWallpaperPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "ocean.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Intent open = new Intent(app, WallpaperSetActivity.class)
                .putExtra("video_url", video.getPath()).putExtra("video_name", "ocean");
        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, open).setup().get();

        // One tap does all the work checked below: it stores the path, starts the live wallpaper
        // screen and finishes the activity.
        screen.findViewById(R.id.set_button).performClick();

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(app, GardeLiaService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(video.getPath(), app.getSharedPreferences("video_path_name", Context.MODE_PRIVATE)
                .getString("video_path", null));
        assertTrue(screen.isFinishing());

        // The system's preview starts the wallpaper service and shows its engine.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The engine's surface and visibility callbacks are called by hand, in the order the
        // system would call them while showing the wallpaper.
        GardeLiaService service = Robolectric.buildService(GardeLiaService.class).create().get();
        GardeLiaEngine engine = (GardeLiaEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        assertTrue(engine.player.isPlaying());
    }

    @Test
    public void aPlaybackErrorShowsTheMessageAndStopsThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        String video = new File(app.getFilesDir(), "ocean.mp4").getPath();
        // commit writes synchronously, so the engine built below reads this path.
        app.getSharedPreferences("video_path_name", Context.MODE_PRIVATE).edit().putString("video_path", video).commit();
        // MediaInfo(1000, 0) gives the video a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        GardeLiaService service = Robolectric.buildService(GardeLiaService.class).create().get();
        GardeLiaEngine engine = (GardeLiaEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        // Calls the error listener the engine set on its player, as if playback had failed.
        shadowOf(engine.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(app.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
        // The engine drops its player after the error, so the field reads null.
        assertNull(engine.player);
    }
}
