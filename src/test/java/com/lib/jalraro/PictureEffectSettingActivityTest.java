/*
 * Robolectric tests with native graphics, so bitmaps are really encoded and decoded. The first
 * test starts the launcher and opens the paper effect's screen. Tapping the first style starts a
 * picker for a result, and the two PNG files are sent back as its ClipData. The test waits until
 * pendingItems holds both, taps Done, waits for the screen to finish and flushes the PrefsStore
 * thread. It then checks the stored origin and preview paths, the effect name, the last broadcast
 * and the launcher's renderer. The second test builds a cube effect whose only image path points
 * at a file that was never written, and draws three frames.
 */
package com.lib.jalraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.click.EffectFactory;
import app.particle.ParticleDrawable;
import app.service.PrefsStore;

import com.t.launcher.cool.R;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;

import com.welrovan.lib.theme.WallpaperCropperActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import particles.FilterableEffectB;
import particles.FilterableEffectD;
import particles.ParticleRenderer;

/**
 * Picture effects (job 19): on the paper effect's screen the picker's two pictures become the
 * effect's pictures, and Done keeps them with their framed previews and shows the effect with them
 * on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEffectSettingActivityTest {

    @Test
    public void pickedPicturesAreKeptAndShownOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a store for this test's
        // application.
        PrefsStore.instance = null;
        Launcher launcher = LauncherModelTest.startLauncher();
        File photo = WallpaperCropperActivityTest.picture(app, "rose.png", Color.RED);
        File leaf = WallpaperCropperActivityTest.picture(app, "leaf.png", Color.GREEN);
        Intent open = new Intent(app, PictureEffectSettingActivity.class)
                .putExtra("extra_picture_effect_name", "picture_paper").putExtra("extra_tab", 1);
        PictureEffectSettingActivity screen = Robolectric.buildActivity(PictureEffectSettingActivity.class, open)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();

        // Tapping the first style starts the picture picker for a result, which the next steps
        // answer.
        screen.styleRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_item).performClick();
        ClipData picked = ClipData.newRawUri("pictures", Uri.fromFile(photo));
        picked.addItem(new ClipData.Item(Uri.fromFile(leaf)));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult hands the two URIs to the screen as the answer to that exact request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        // Pictures load off the main thread; this waits up to 400 rounds of 50 ms, idling the main
        // looper each time so posted results can reach pendingItems.
        for (int i = 0; i < 400 && screen.pendingItems.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        screen.findViewById(R.id.done).performClick();
        // Done's work also ends asynchronously, so the test polls until the screen is finishing.
        for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The store commits on its own handler thread; idling that looper makes its writes visible
        // before the preferences are read.
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        assertTrue(screen.isFinishing());
        // The preference holds paths joined by ';'; element 0 is the first picked picture, the red
        // one.
        String origin = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_picture_effect_picture_path_origin_picture_paper", "").split(";")[0];
        // Kept as a JPEG: red within the format's loss.
        int kept = BitmapFactory.decodeFile(origin).getPixel(60, 60);
        // Pure red is (255, 0, 0); the margins of 240 and 16 allow for the JPEG's loss.
        assertTrue(Color.red(kept) > 240 && Color.green(kept) < 16 && Color.blue(kept) < 16);
        String preview = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_picture_effect_picture_path_picture_paper", "").split(";")[0];
        // The framed preview is stored under a separate key and must exist as a file.
        assertTrue(new File(preview).exists());
        assertEquals("picture_paper", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_photo_effect_name", null));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("action_change_live_effect_item", sent.get(sent.size() - 1).getAction());
        // The broadcast carries back the tab value 1 that the screen was opened with.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("extra_tab", 0));
        // The launcher's effect view has the paper effect, with the two pictures as its photos.
        ShadowLooper.idleMainLooper();
        // The launcher's renderer queues the paper effect's settings as its first pending effect.
        FilterableEffectB shown = (FilterableEffectB) launcher.effectGLSurfaceView.renderer.pendingEffects.get(0);
        assertEquals("picture_paper", shown.key);
        ParticleRenderer papers = (ParticleRenderer) new EffectFactory(launcher, 0, shown).effect;
        // After it is given a surface size, the renderer has one sprite per kept picture, so two
        // here.
        papers.onSurfaceChanged(1080, 1920);
        assertEquals(2, papers.sprites.length);
    }

    @Test
    public void cubeWhosePhotoIsGoneDrawsNothingFrameAfterFrame() {
        Application app = RuntimeEnvironment.getApplication();
        // hasImages is set, and the one path names a file in filesDir that is never created.
        FilterableEffectD settings = new FilterableEffectD(0);
        settings.hasImages = true;
        settings.imagePaths.add(new File(app.getFilesDir(), "deleted.jpg").getPath());
        // The factory's result is cast to ParticleDrawable, and the calls follow the GL order:
        // created, then size, then frames.
        ParticleDrawable cube = (ParticleDrawable) new EffectFactory(app, 10, settings).effect;
        cube.onSurfaceCreated();
        cube.onSurfaceChanged(1080, 1920);
        cube.drawGl();
        // No photo decoded, so no face has a texture: the next frames draw nothing, as the first.
        cube.drawGl();
        cube.drawGl();
        // With nothing decoded, the texture array is empty, and the repeated draws above must
        // still complete without it.
        assertEquals(0, cube.textures.length);
    }
}
