/*
 * Receives audio focus change callbacks and ignores them, because onAudioFocusChange does nothing.
 */
package app.widget6;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
   @Override
   public final void onAudioFocusChange(int focusChange) {
   }
}
