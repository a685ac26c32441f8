/*
 * Plays a looping video as a live wallpaper. When the surface is created, the video path is read
 * from the video_path_name preferences and a MediaPlayer is prepared on the surface, with half
 * volume or silence depending on wallpaper_has_voice. Playback starts whenever the wallpaper
 * becomes visible, pauses when hidden and is released when the surface is destroyed. A player
 * error, or a touch while no player exists, clears the wallpaper back to the system default.
 */
package app.wallpaper5;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.bumptech.glide.f;
import com.welrovan.gardelia.service.GardeLiaService;
import com.t.launcher.cool.R;

import java.io.IOException;

public final class GardeLiaEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {
    public MediaPlayer player;
    public final GardeLiaService service;

    public GardeLiaEngine(GardeLiaService service) {
        // Engine is an inner class of WallpaperService, so its constructor must be invoked through
        // the outer service instance.
        service.super();
        this.service = service;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Duration 1 is Toast.LENGTH_LONG; the player is released before the wallpaper is cleared.
        Toast.makeText(this.service.self, R.string.video_error, 1).show();
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.player = null;
            }
            WallpaperManager.getInstance(this.service.self).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        return true;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.onSurfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        GardeLiaService service = this.service;
        String string = null;
        try {
            Thread.sleep(200);
            // Mode 4 is MODE_MULTI_PROCESS; if the sleep is interrupted, the path stays null and
            // no player is created.
            string = service.self.getSharedPreferences("video_path_name", 4).getString("video_path", null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (string != null) {
            this.player = new MediaPlayer();
            this.player.setOnErrorListener(this);
            try {
                this.player.setSurface(getSurfaceHolder().getSurface());
                this.player.setDataSource(string);
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.service.self);
                if (defaultSharedPreferences.getBoolean("wallpaper_has_voice", false)) {
                    this.player.setVolume(0.5f, 0.5f);
                } else {
                    this.player.setVolume(0.0f, 0.0f);
                }
                this.player.setLooping(true);
                // prepare() runs synchronously and does not start playback, which begins in
                // onVisibilityChanged.
                this.player.prepare();
            } catch (Exception e2) {
                // Setup failures are logged; the player is released and cleared and the event below
                // is not reported.
                e2.printStackTrace();
                this.player.release();
                this.player = null;
                return;
            }
            f.reportEvent(service.getApplicationContext(), "video_wp_click_system_set_wp_succ");
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // A null player means there was no stored path, setup failed or an error released it;
        // touching then resets the wallpaper.
        if (this.player == null) {
            try {
                WallpaperManager.getInstance(this.service.self).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (this.player != null) {
                this.player.start();
            }
        } else if (this.player != null) {
            this.player.pause();
        }
    }
}
