/*
 * Checks, under Robolectric, the broadcasts the music service sends around its lifecycle. While
 * the shadowed AudioManager reports active music, starting the service must end with a
 * PLAYBACK_STATE_CHANGED broadcast whose vIsActive is true. Destroying it must send a media button
 * intent followed by a final broadcast whose vIsActive is false. Only the tail of the recorded
 * broadcast list is read after each step.
 */
package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** While other music plays, the service holds audio focus and tells the island; it lets go on destroy. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void takesFocusWhileMusicPlaysAndReleasesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Music is marked active before the service is created, so its start command already sees
        // music playing.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);

        // The start command runs with flags 0 and start id 1.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("PLAYBACK_STATE_CHANGED", sent.get(sent.size() - 1).getAction());
        // The default false makes a missing vIsActive extra fail the check.
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("vIsActive", false));

        controller.destroy();
        sent = shadowOf(app).getBroadcastIntents();
        // After destroy, the media button intent is second to last and the vIsActive broadcast is
        // last; the default true on the next line makes a missing extra fail.
        assertEquals(Intent.ACTION_MEDIA_BUTTON, sent.get(sent.size() - 2).getAction());
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("vIsActive", true));
    }
}
