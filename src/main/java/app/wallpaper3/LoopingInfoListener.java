/*
 * MediaPlayer info callback that switches looping on for every info event. It reports the event as
 * handled only when it is the first rendered video frame; both type values behave the same.
 */
package app.wallpaper3;

import android.media.MediaPlayer;

public final class LoopingInfoListener implements MediaPlayer.OnInfoListener {
    public final int type;

    public LoopingInfoListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.type) {
            case 0:
                mediaPlayer.setLooping(true);
                return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
            default:
                    mediaPlayer.setLooping(true);
                    return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
        }

    }
}
