/*
 * Robolectric tests with native graphics over the photo-frame flow for a widget id.
 * SelectRahmenActivity lists frames; with a widget and a picked URI, a frame tap starts
 * NewCropPhotoActivity. That screen's action button writes rahmen/<id>_0.png under filesDir cut to
 * the frame's mask, then broadcasts the frame update. SelectPhotoHideActivity starts an
 * ACTION_OPEN_DOCUMENT pick and passes the result on to CropPhotoActivity, which rewrites the same
 * file. IconStore and WidgetHelper then read back the stored frame and picture. Without a widget,
 * the chooser finishes right after the pick.
 */
package com.midelor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.icon.IconStore;
import com.android.wallpaper.module.PhotoFrameEntry;
import com.t.launcher.cool.R;
import com.welrovan.WidgetHelper;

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
        // A solid 200x200 yellow bitmap, so any pixel inside the frame's opening must come out
        // yellow.
        Bitmap cat = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cat.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            cat.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // Widget 7 plus a one-element URI list is what lets a frame tap go straight to the crop
        // screen.
        Intent open = new Intent(app, SelectRahmenActivity.class).putExtra("widget_id", 7)
                .putExtra("is_select_images_uri", picked);
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The first frame is the one whose name, Frame1, is checked against the stored entry
        // further down.
        frames.frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCropPhotoActivity.class.getName(), crop.getComponent().getClassName());

        // The crop screen is built from the very intent that was started, so it gets the widget
        // id, frame and photo that the chooser put in it.
        NewCropPhotoActivity cropper = Robolectric.buildActivity(NewCropPhotoActivity.class, crop).setup().visible().get();
        ShadowLooper.idleMainLooper();
        cropper.findViewById(R.id.action).performClick();

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The file name is built from the widget id and index 0; its width matching the mask shows
        // the output is sized to the mask, not to the 200-pixel photo.
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "rahmen/7_0.png").getPath());
        assertEquals(cropper.maskBitmap.getWidth(), saved.getWidth());
        // The photo is kept inside the frame's opening and cut away outside it.
        assertEquals(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The corner lies outside the opening, so its alpha is 0.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT", told.getAction());

        // Another photo for the same widget through the hidden picker screen and the older crop
        // screen: the widget keeps its frame and shows the new framed photo.
        File other = new File(app.getCacheDir(), "dog.png");
        // The same bitmap is repainted blue for the second photo.
        cat.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(other)) {
            cat.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoHideActivity hidden = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                new Intent(app, SelectPhotoHideActivity.class).putExtra("widget_id", 7)).setup().get();
        // The hidden screen starts the document picker as soon as it is set up.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // A single pick comes back through setData, not ClipData.
        shadowOf(hidden).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        // Once given the result, the hidden screen starts the older crop screen.
        Intent recrop = shadowOf(app).getNextStartedActivity();
        CropPhotoActivity older = Robolectric.buildActivity(CropPhotoActivity.class, recrop).setup().visible().get();
        ShadowLooper.idleMainLooper();
        older.findViewById(R.id.action).performClick();
        assertTrue(older.isFinishing());

        // The widget's entry still names the frame chosen in the first pass.
        PhotoFrameEntry entry = new IconStore(app).getEntry(7);
        assertEquals("Frame1", entry.frameName);
        // WidgetHelper builds the widget's view for id 7; sameAs compares pixels, so the view must
        // show exactly the newest framed file.
        ImageView shown = WidgetHelper.createWidgetView(8087, 7, app).findViewById(R.id.frame_view);
        Bitmap framed = BitmapFactory.decodeFile(new File(app.getFilesDir(), "rahmen/7_0.png").getPath());
        assertTrue(framed.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    /** Opened without a widget, the frame chooser ends once the photo is picked: there is no frame to crop to. */
    @Test
    public void withoutAWidgetTheChooserEndsAfterThePick() {
        // No extras are passed, so no widget id is set.
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        frames.frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The frame tap started a pick, which is answered here with a content URI.
        shadowOf(frames).receiveResult(shadowOf(frames).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picker/0/photo/1")));
        assertTrue(frames.isFinishing());
        // Nothing further is started, so no crop screen follows.
        assertNull(shadowOf(frames).getNextStartedActivity());
    }

    /** Two photos picked in the hidden picker screen (the picker allows several) go on to the crop screen. */
    @Test
    public void twoPhotosPickedInTheHiddenPickerGoToTheCropScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SelectPhotoHideActivity hidden = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                new Intent(app, SelectPhotoHideActivity.class).putExtra("widget_id", 7)).setup().get();
        Uri first = Uri.parse("content://media/picker/0/photo/1");
        // Two URIs in one ClipData, as a multi-select pick returns them.
        ClipData photos = ClipData.newRawUri(null, first);
        photos.addItem(new ClipData.Item(Uri.parse("content://media/picker/0/photo/2")));
        Intent result = new Intent();
        result.setClipData(photos);
        shadowOf(hidden).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, result);

        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // The first picked URI heads the list passed to the crop screen.
        assertEquals(first, crop.getParcelableArrayListExtra("is_select_images_uri").get(0));
    }

    /** The older crop screen, given a frame for a widget that has no frame stored yet, frames the photo for that widget. */
    @Test
    public void theOlderCropScreenFramesAPhotoForAWidgetWithNoStoredFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the file's existence matters here, so the bitmap is left at its default pixels.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // Widget 9 has no stored entry, so the frame is passed directly as type_frame.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, new Intent(app, CropPhotoActivity.class)
                .putExtra("widget_id", 9).putExtra("type_frame", "Frame1").putExtra("is_select_images_uri", picked))
                .setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The action button is pressed with real touch events through tap, not with performClick.
        tap(crop.findViewById(R.id.action));
        assertTrue(crop.isFinishing());
        // The output name follows the same <widget id>_0.png rule, with 9.
        assertTrue(new File(app.getFilesDir(), "rahmen/9_0.png").exists());
    }

    /** A finger down and up on the middle of view, as the window gets it. */
    public static void tap(View view) {
        // Window coordinates match what the root view dispatches in; both events aim at the view's
        // centre and share one timestamp.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // A View posts its click after ACTION_UP, so the main looper is idled for the click to
        // run.
        ShadowLooper.idleMainLooper();
    }
}
