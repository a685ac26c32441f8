package app.wallpaper3;

import android.media.MediaPlayer;

/**
 * Both types behave identically: loop playback and report only the rendering-start event as
 * handled.
 */
public final class LoopingInfoListener implements MediaPlayer.OnInfoListener {
    public final int type;

    public LoopingInfoListener(int i) {
        this.type = i;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.type) {
            case 0:
                mediaPlayer.setLooping(true);
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
                return i == 3;
            default:
                    mediaPlayer.setLooping(true);
                    return i == 3;
        }

    }
}
