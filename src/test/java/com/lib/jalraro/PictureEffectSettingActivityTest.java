package com.lib.jalraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.service.PrefsStore;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Picture effects (job 19): on the paper effect's screen the picker's picture becomes the effect's
 * picture, and Done keeps it with its framed previews and tells the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEffectSettingActivityTest {

    @Test
    public void pickedPictureIsKeptForTheEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        File photo = new File(app.getCacheDir(), "rose.png");
        Bitmap rose = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        rose.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            rose.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(app, PictureEffectSettingActivity.class)
                .putExtra("extra_picture_effect_name", "picture_paper").putExtra("extra_tab", 1);
        PictureEffectSettingActivity screen = Robolectric.buildActivity(PictureEffectSettingActivity.class, open)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();

        screen.styleRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_item).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 200 && screen.pendingItems.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        screen.findViewById(R.id.done).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        assertTrue(screen.isFinishing());
        String origin = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_picture_effect_picture_path_origin_picture_paper", "").split(";")[0];
        // Kept as a JPEG: red within the format's loss.
        int kept = BitmapFactory.decodeFile(origin).getPixel(60, 60);
        assertTrue(Color.red(kept) > 240 && Color.green(kept) < 16 && Color.blue(kept) < 16);
        String preview = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_picture_effect_picture_path_picture_paper", "").split(";")[0];
        assertTrue(new File(preview).exists());
        assertEquals("picture_paper", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_photo_effect_name", null));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("action_change_live_effect_item", sent.get(sent.size() - 1).getAction());
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("extra_tab", 0));
    }
}
