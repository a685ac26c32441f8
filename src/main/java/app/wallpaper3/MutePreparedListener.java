/*
 * Once a MediaPlayer is prepared, mutes both channels and installs a LoopingInfoListener carrying
 * a type code, 0 for type 0 and 1 for any other. Looping is then switched on at the first info
 * event.
 */
package app.wallpaper3;

import android.media.MediaPlayer;

public final class MutePreparedListener implements MediaPlayer.OnPreparedListener {
    public final int type;

    public MutePreparedListener(int i) {
        this.type = i;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.setOnInfoListener(new LoopingInfoListener(0));
                return;
            default:
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.setOnInfoListener(new LoopingInfoListener(1));
                return;
        }
    }
}
