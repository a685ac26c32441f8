package com.lib.jalraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.click.BaseSettings;
import app.click.EffectFactory;
import app.service.PrefsStore;
import app.util.AppUtils;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import particles.Particle;
import particles.ParticleRenderer;

/**
 * Picture effects and particles (job 19): on the weather effects screen a tap on "snow" previews
 * it (its particles fall from frame to frame), and Done keeps it as the weather effect, turns the
 * weather effects on and tells the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class JalraRoSettingActivityTest {

    @Test
    public void picksSnowAndDoneKeepsItAsTheLiveEffect() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the settings store an earlier test's application made goes with it.
        PrefsStore.instance = null;
        Intent open = new Intent(app, JalraRoSettingActivity.class).putExtra("extra_type", 0).putExtra("extra_tab", 2);
        JalraRoSettingActivity screen = Robolectric.buildActivity(JalraRoSettingActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        int snow = 0;
        while (!"snow".equals(((BaseSettings) screen.adapter.items.get(snow)).key)) {
            snow++;
        }
        screen.recyclerView.scrollToPosition(snow);
        ShadowLooper.idleMainLooper();
        screen.recyclerView.findViewHolderForAdapterPosition(snow).itemView.findViewById(R.id.fl_item).performClick();
        // The preview shows snow: the particles that its GL renderer makes for it fall from frame
        // to frame.
        BaseSettings shown = (BaseSettings) screen.glSurfaceView.renderer.pendingEffects.get(0);
        assertEquals("snow", shown.key);
        ParticleRenderer flakes = (ParticleRenderer) new EffectFactory(app, 0, shown).effect;
        flakes.Q(1080, 1920);
        float before = heights(flakes);
        flakes.step(100);
        assertNotEquals(before, heights(flakes), 0.01f);
        screen.findViewById(R.id.done).performClick();
        // The store commits on its own thread: wait for it before reading what it holds.
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        assertEquals("snow", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_weather_live_effect_name", null));
        assertEquals("weathers", AppUtils.getJalraRoName(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent changed = sent.get(sent.size() - 1);
        assertEquals("action_change_live_effect_item", changed.getAction());
        assertEquals(2, changed.getIntExtra("extra_tab", 0));
        assertTrue(screen.isFinishing());
    }

    private static float heights(ParticleRenderer renderer) {
        float sum = 0;
        for (Particle particle : renderer.particles) {
            sum += particle.posY;
        }
        return sum;
    }
}
