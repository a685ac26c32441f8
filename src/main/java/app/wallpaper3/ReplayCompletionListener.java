/*
 * On playback completion, detaches the player's surface, resets the player, and reattaches the
 * surface holder of the owning activity's video view. The activity is cast to VideoPreviewActivity
 * for type 0 and to WallpaperSetActivity for any other type.
 */
package app.wallpaper3;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.gardelia.VideoPreviewActivity;
import com.welrovan.gardelia.WallpaperSetActivity;

public final class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int type;
    public final AppCompatActivity activity;

    /**
     * The activity must be of the class that matches type, or the cast in onCompletion throws
     * ClassCastException.
     */
    public ReplayCompletionListener(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                    // reset returns the player to the idle state, so a data source must be set and
                    // prepared again before it can play.
                    mediaPlayer.reset();
                    mediaPlayer.setDisplay(((VideoPreviewActivity) this.activity).videoView.getHolder());
                    return;
                }
                return;
            default:
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                    mediaPlayer.reset();
                    mediaPlayer.setDisplay(((WallpaperSetActivity) this.activity).videoView.getHolder());
                }
        }

    }
}
