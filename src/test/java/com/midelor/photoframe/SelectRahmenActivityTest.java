package com.midelor.photoframe;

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
import java.util.ArrayList;

/**
 * Photo frames (job 29): for a frame widget with a picked photo, a tap on a frame opens the crop
 * screen on that frame; Done saves the photo cut to the frame's mask for the widget and tells the
 * frame widgets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectRahmenActivityTest {

    @Test
    public void framesThePickedPhotoForTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "cat.png");
        Bitmap cat = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cat.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            cat.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        Intent open = new Intent(app, SelectRahmenActivity.class).putExtra("widget_id", 7)
                .putExtra("is_select_images_uri", picked);
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        frames.frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCropPhotoActivity.class.getName(), crop.getComponent().getClassName());

        NewCropPhotoActivity cropper = Robolectric.buildActivity(NewCropPhotoActivity.class, crop).setup().visible().get();
        ShadowLooper.idleMainLooper();
        cropper.findViewById(R.id.action).performClick();

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "rahmen/7_0.png").getPath());
        assertEquals(cropper.maskBitmap.getWidth(), saved.getWidth());
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT", told.getAction());
    }
}
