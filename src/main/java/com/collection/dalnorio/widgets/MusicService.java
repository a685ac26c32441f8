/*
 * Started service that checks whether music is playing. If it is, onStartCommand requests
 * transient audio focus with an AudioFocusListener and broadcasts PLAYBACK_STATE_CHANGED with
 * vIsActive true. onDestroy then abandons that focus and broadcasts a media-button play key-down,
 * followed by vIsActive false.
 */
package com.collection.dalnorio.widgets;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.KeyEvent;

import app.widget6.AudioFocusListener;

public class MusicService extends Service {
    /**
     * Static, so the value is shared by every instance of the service in the process.
     */
    public static boolean isPlaying;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through starts.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (isPlaying) {
            audioManager.abandonAudioFocus(focusListener);

            Intent mediaKeyEvent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaKeyEvent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
            sendBroadcast(mediaKeyEvent);

            Intent playbackIntent = new Intent("PLAYBACK_STATE_CHANGED");
            playbackIntent.putExtra("vIsActive", false);
            sendBroadcast(playbackIntent);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        Context context = getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns early when a playing state and a listener are already set, so focus is not
        // requested twice.
        if (isPlaying && focusListener != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Checked once per start; if nothing is playing, no focus request or broadcast follows.
        isPlaying = audioManager.isMusicActive();

        focusListener = new AudioFocusListener();
        if (isPlaying) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            Intent playbackIntent = new Intent("PLAYBACK_STATE_CHANGED");
            playbackIntent.putExtra("vIsActive", true);
            sendBroadcast(playbackIntent);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
