package com.lib.jalraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import app.click.BaseSettings;
import app.click.EffectFactory;
import app.click.JalraRoRenderer;
import app.service.PrefsStore;
import app.util.AppUtils;

import com.t.launcher.cool.R;
import com.t.launcher.jalraro.JalraRoContainerView;
import com.t.launcher.views.EffectContainerView;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;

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

        tap(screen, "snow");
        // The preview shows snow: the particles that its GL renderer makes for it fall from frame
        // to frame.
        BaseSettings shown = (BaseSettings) screen.glSurfaceView.renderer.pendingEffects.get(0);
        assertEquals("snow", shown.key);
        ParticleRenderer flakes = (ParticleRenderer) new EffectFactory(app, 0, shown).effect;
        flakes.onSurfaceChanged(1080, 1920);
        for (Particle flake : flakes.particles) {
            float y = flake.posY;
            flake.update(100);
            // Each flake starts at the top edge and goes down.
            assertTrue(flake.startY >= 960 && flake.posY < y);
        }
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

    /**
     * Snow picked on the weather effects screen that edit mode's effect view opens is on the home
     * screen once Done is tapped, and again when the launcher starts again; "None" in the effect
     * view takes it off.
     */
    @Test
    public void doneShowsTheEffectOnTheHomeScreenUntilNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        Launcher launcher = LauncherModelTest.startLauncher();
        assertEquals(View.GONE, launcher.effectGLSurfaceView.getVisibility());
        liveEffects(launcher).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_item).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        JalraRoSettingActivity screen = Robolectric.buildActivity(JalraRoSettingActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();
        tap(screen, "snow");
        screen.findViewById(R.id.done).performClick();
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, launcher.effectGLSurfaceView.getVisibility());
        assertEquals("snow", ((BaseSettings) launcher.effectGLSurfaceView.renderer.pendingEffects.get(0)).key);
        launcher = LauncherModelTest.startLauncher();
        assertEquals("snow", ((BaseSettings) launcher.effectGLSurfaceView.renderer.pendingEffects.get(0)).key);

        liveEffects(launcher).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_item).performClick();
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, launcher.effectGLSurfaceView.getVisibility());
        assertTrue(launcher.effectGLSurfaceView.renderer.pendingEffects.isEmpty());
        assertEquals(View.GONE, launcher.effectSurfaceView.getVisibility());
    }

    /**
     * The effects of one sprite on the weather (its default, rain, first), flower and leaves
     * screens draw their frames in the screen's preview.
     */
    @Test
    public void oneSpriteEffectsDrawTheirFrames() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        String[][] keys = {{"rain", "shower", "star", "raindrops"}, {"flower3"}, {"dandelion2", "leaves5"}};
        for (int type = 0; type < keys.length; type++) {
            Intent open = new Intent(app, JalraRoSettingActivity.class).putExtra("extra_type", type);
            JalraRoSettingActivity screen = Robolectric.buildActivity(JalraRoSettingActivity.class, open).setup().visible().get();
            ShadowLooper.idleMainLooper();
            JalraRoRenderer renderer = screen.glSurfaceView.renderer;
            for (String key : keys[type]) {
                tap(screen, key);
                // As the GL thread does: the surface's size, then frames.
                renderer.onSurfaceChanged(null, 360, 740);
                renderer.onDrawFrame(null);
                renderer.onDrawFrame(null);
                assertEquals(key, ((BaseSettings) renderer.pendingEffects.get(0)).key);
            }
        }
    }

    /** The meteors of the weather effects screen cross from the top left, and new ones come. */
    @Test
    public void meteorsCrossFromTheTopLeftAndComeAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        Intent open = new Intent(app, JalraRoSettingActivity.class).putExtra("extra_type", 0);
        JalraRoSettingActivity screen = Robolectric.buildActivity(JalraRoSettingActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();
        tap(screen, "meteor");
        BaseSettings shown = (BaseSettings) screen.glSurfaceView.renderer.pendingEffects.get(0);
        ParticleRenderer meteors = (ParticleRenderer) new EffectFactory(app, 0, shown).effect;
        meteors.onSurfaceChanged(360, 740);
        for (Particle meteor : meteors.particles) {
            float x = meteor.posX;
            float y = meteor.posY;
            meteor.update(100);
            // Each one starts in the top left corner and goes right and down ...
            assertTrue(meteor.startX < 0 && meteor.startY > 0 && meteor.posX > x && meteor.posY < y);
        }
        // ... and starts again once it has crossed (the longest crossing takes 16 s).
        meteors.step(16000);
        for (Particle meteor : meteors.particles) {
            assertEquals(0L, meteor.elapsed);
        }
    }

    /** The live effects list of edit mode's effect view, opened as a user does. */
    private static JalraRoContainerView liveEffects(Launcher launcher) throws InterruptedException {
        launcher.workspace.getChildAt(0).performLongClick();
        launcher.findViewById(R.id.edit_mode_effect_button).performClick();
        EffectContainerView effects = launcher.findViewById(R.id.effect_container_view);
        effects.tab3.performClick();
        LauncherModelTest.settle();
        return (JalraRoContainerView) effects.pagerAdapter.pageViews.get(1);
    }

    /** Taps the effect with this key in the screen's list. */
    private static void tap(JalraRoSettingActivity screen, String key) {
        int position = 0;
        while (!key.equals(((BaseSettings) screen.adapter.items.get(position)).key)) {
            position++;
        }
        screen.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_item).performClick();
    }
}
