/*
 * On any MediaPlayer error, asks VideoPreviewActivity to delete its local file and returns false.
 * Because false leaves the error unhandled, the platform goes on to call the completion listener.
 */
package app.wallpaper3;

import android.media.MediaPlayer;

import com.welrovan.gardelia.VideoPreviewActivity;

public final class VideoPreviewErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPreviewActivity activity;

    public VideoPreviewErrorListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.activity.deleteLocalFile();
        return false;
    }
}
