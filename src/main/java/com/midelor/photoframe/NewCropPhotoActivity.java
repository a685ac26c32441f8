/*
 * Shows a crop screen where a picked photo sits under a mask inside a frame background. onCreate
 * gets the mask and the background from one of three sources: file paths, resource ids, or a frame
 * name looked up in resource arrays or in built-in tables. It closes the screen when the mask
 * cannot be decoded. Once the mask is ready, the panel and buttons are wired. applyPhotoSelection
 * then gives the first URI to the panel and, when a stored widget entry exists, copies the choice
 * onto it. A photo picker launcher is registered and, if extra_change_photo is set, launched at
 * once.
 */
package com.midelor.photoframe;

import app.dialog.ClickDispatcher;

import app.tasks.DelegatingCallback;

import callback.ClickCallback;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.icon.IconStore;

import app.bitmap.ContentBoundsFinder;

import com.android.wallpaper.module.PhotoFrameEntry;
import com.bumptech.glide.f;
import com.gallery.imageselector.view.MaskView;
import com.midelor.photoframe.util.MySurfaceView;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Objects;

public class NewCropPhotoActivity extends AppCompatActivity {
    public MaskView maskView;
    public ArrayList selectedPaths;
    public ArrayList selectedUris;
    public int frameNumber;
    public ContentBoundsFinder imageLoader;
    public MySurfaceView panelView;
    /**
     * Marks "no resource id" in backResId and maskResId. Android never gives a real resource the
     * id 0, so this default from getIntExtra means the extra was missing.
     */
    public static final int unset = 0;
    public String backFilePath = "";
    public String maskFilePath = "";
    public int backResId = unset, maskResId = unset;
    public Bitmap frameBitmap;
    public Bitmap maskBitmap;
    public Bitmap backgroundBitmap;
    public Uri selectedImageUri;
    public Bitmap cropBitmap, previewBitmap;
    public ActivityResultLauncher pickMediaLauncher;
    public int widgetId;
    public int photoIndex;
    public IconStore frameStore;
    public PhotoFrameEntry frameInfo;
    /**
     * The mask drawable chosen by the frame-name path of onCreate. The file and resource-id paths
     * leave it 0.
     */
    public int frameMaskResId;

    public final ClickDispatcher clickListener = new ClickDispatcher(this, 11);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_rahmen_crop_photo);
        imageLoader = ContentBoundsFinder.getInstance(this);

        Intent intent = getIntent();
        selectedPaths = intent.getStringArrayListExtra("is_select_images");
        selectedUris = intent.getParcelableArrayListExtra("is_select_images_uri");
        backFilePath = intent.getStringExtra("back_file");
        maskFilePath = intent.getStringExtra("mask_file");
        backResId = intent.getIntExtra("back_res_id", unset);
        maskResId = intent.getIntExtra("mask_res_id", unset);
        ArrayList uriList = new ArrayList();
        ImageView rahmen = (ImageView) findViewById(R.id.rahmen);
        Objects.toString(selectedUris);
        // The three sources are tried in this order: mask file, then mask resource id, then frame
        // name. Each path needs only the mask and closes the screen without it, because
        // applyPhotoSelection reads the mask's width and height.
        if (!TextUtils.isEmpty(maskFilePath)) {
            try {
                maskBitmap = BitmapFactory.decodeFile(maskFilePath);
            } catch (Exception e) {
            }
            if (maskBitmap == null) {
                finish();
                return;
            }
            // Runs only with a non-empty back path. Without one, the frame view keeps whatever the
            // layout gave it.
            if (!TextUtils.isEmpty(backFilePath)) {
                try {
                    backgroundBitmap = BitmapFactory.decodeFile(backFilePath);
                    rahmen.setImageBitmap(backgroundBitmap);
                } catch (Exception e) {

                }
            }
        } else if (maskResId != unset) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
            if (maskBitmap == null) {
                finish();
                return;
            }
            if (backResId != unset) {
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), backResId);
            }
            // This runs even when backResId is unset, so the frame view then gets a null bitmap.
            rahmen.setImageBitmap(backgroundBitmap);
            // Only this path and the frame-name path look up a stored widget entry. The file path
            // leaves frameInfo null, so applyPhotoSelection stores nothing there.
            widgetId = intent.getIntExtra("widget_id", 0);
            frameStore = new IconStore(this);
            frameInfo = frameStore.getEntry(widgetId);
        } else {
            String frame = intent.getStringExtra("type_frame");
            // For example, "Frame7" sets the field to 7. Text after the prefix that is not a
            // number leaves the field at 0.
            if (!TextUtils.isEmpty(frame) && frame.startsWith("Frame")) {
                String numericPart = frame.replace("Frame", "");
                try {
                    frameNumber = Integer.parseInt(numericPart);
                } catch (NumberFormatException e) {
                    // keep the default frame number
                }
            }
            String f2_photo = intent.getStringExtra("f2_photo");
            int which = intent.getIntExtra("which_photo", 0);
            photoIndex = which;
            // theme_frame picks the lookup below: -1 or less uses the resource arrays, and 0 or
            // more indexes the built-in tables.
            int anInt = intent.getIntExtra("theme_frame", -1);
            widgetId = intent.getIntExtra("widget_id", 0);
            frameStore = new IconStore(this);
            frameInfo = frameStore.getEntry(widgetId);
            // With no stored entry and no name in the intent, there is nothing to look up, so the
            // screen closes.
            if (frameInfo == null && TextUtils.isEmpty(frame)) {
                finish();
                return;
            }
            String frame_value;
            // widget_id 0, or a widget with no stored entry, means the name comes from the intent.
            // Otherwise the stored entry's name replaces the intent's.
            if (widgetId == 0 || frameInfo == null) {
                frame_value = frame;
            } else {
                frame_value = (String) frameInfo.frameName;
            }
            int maskId = 0, backgroundId = 0;
            // photo_frame_bg, photo_frame_mask and photo_frame_value are read as parallel arrays.
            // The first index whose value equals frame_value gives both ids. With no match, both
            // ids stay 0.
            if (anInt <= -1) {
                TypedArray sr = getResources().obtainTypedArray(R.array.photo_frame_bg);
                int[] values = new int[sr.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = sr.getResourceId(i, 0);
                }
                // recycle hands the TypedArray back to the system, so every getResourceId call has
                // to come before it.
                sr.recycle();
                sr = getResources().obtainTypedArray(R.array.photo_frame_mask);
                int[] values_mask = new int[sr.length()];
                for (int i = 0; i < values_mask.length; i++) {
                    values_mask[i] = sr.getResourceId(i, 0);
                }
                sr.recycle();
                String[] value = getResources().getStringArray(R.array.photo_frame_value);
                for (int i = 0; i < value.length; i++) {
                    if (TextUtils.equals(frame_value, value[i])) {
                        backgroundId = values[i];
                        maskId = values_mask[i];
                        break;
                    }
                }

            } else {
                int which_photo = which;
                // This local hides the field, so the field keeps the number parsed from
                // type_frame. If nothing numeric is left after "Frame" is removed, 15 is used.
                int frameNumber = 15;
                try {
                    String numericPart = frame_value.replace("Frame", "");
                    frameNumber = Integer.parseInt(numericPart);
                } catch (NumberFormatException e) {
                    // keep the default frame number
                }
                // X_Panel4 maps to 18, the last row of both tables. Each of those rows holds one
                // entry, so the else branch below needs theme_frame to be 0.
                frameNumber = frame_value.equals("X_Panel4") ? 18 : frameNumber;

                // Rows are indexed by frame number minus 1. The column is theme_frame or, in some
                // branches, which_photo. An index outside its row throws
                // ArrayIndexOutOfBoundsException from onCreate.
                int[][] f3_bg_sample = {
                        {
                                R.drawable.photo_frame_1_1, R.drawable.photo_frame_1_2, R.drawable.photo_frame_heart_front, R.drawable.photo_frame_rectangle_front,
                                R.drawable.photo_frame_2_2, R.drawable.photo_frame_2_1, R.drawable.photo_frame_2_4, R.drawable.photo_frame_2_3,
                                R.drawable.photo_frame_3_3, R.drawable.photo_frame_3_2, R.drawable.photo_frame_3_1,
                                R.drawable.photo_frame_4_1, R.drawable.photo_frame_4_2,
                                R.drawable.photo_frame_5_1, R.drawable.photo_frame_5_2, R.drawable.photo_frame_5_3, R.drawable.photo_frame_5_4},
                        {R.drawable.photo_frame_2_2, R.drawable.photo_frame_2_1, R.drawable.photo_frame_2_4, R.drawable.photo_frame_2_3},
                        {R.drawable.photo_frame_3_3, R.drawable.photo_frame_3_2, R.drawable.photo_frame_3_1},
                        {R.drawable.photo_frame_4_1, R.drawable.photo_frame_4_2},
                        {R.drawable.photo_frame_5_1, R.drawable.photo_frame_5_2, R.drawable.photo_frame_5_3},
                        {R.drawable.photo_frame_6_1, R.drawable.photo_frame_6_2, R.drawable.photo_frame_7_1, R.drawable.photo_frame_7_2, R.drawable.photo_frame_8_1, R.drawable.photo_frame_8_2, R.drawable.photo_frame_8_3, R.drawable.photo_frame_8_4, R.drawable.photo_frame_9_1, R.drawable.photo_frame_9_2, R.drawable.photo_frame_9_3, R.drawable.photo_frame_10_1, R.drawable.photo_frame_10_2, R.drawable.photo_frame_10_3}, {R.drawable.photo_frame_7_1, R.drawable.photo_frame_7_2, R.drawable.photo_frame_7_3},
                        {R.drawable.photo_frame_8_1, R.drawable.photo_frame_8_2, R.drawable.photo_frame_8_3, R.drawable.photo_frame_8_4},
                        {R.drawable.photo_frame_9_1, R.drawable.photo_frame_9_2, R.drawable.photo_frame_9_3},
                        {R.drawable.photo_frame_10_1, R.drawable.photo_frame_10_2, R.drawable.photo_frame_10_3},
                        {R.drawable.photo_frame_11_1, R.drawable.photo_frame_11_2, R.drawable.photo_frame_11_3, R.drawable.photo_frame_11_4, R.drawable.photo_frame_11_5, R.drawable.photo_frame_11_6},
                        {0, R.drawable.photo_frame_13_1, 0},
                        {R.drawable.photo_frame_13_1, R.drawable.photo_frame_13_1},
                        {0, 0}, {R.drawable.photo_frame_mask_15_1}, {0},
                        {0, 0, 0, 0},
                        {0}};
                // Row 11 holds seven masks and row 16 holds ten, more than their background rows.
                // That is why those branches pick the mask column with which_photo instead of
                // theme_frame.
                int[][] f3_mask = {
                        {R.drawable.photo_frame_mask_1_1, R.drawable.photo_frame_mask_1_2, R.drawable.photo_frame_heart_mask, R.drawable.photo_frame_rectangle_mask, R.drawable.photo_frame_mask_2_2, R.drawable.photo_frame_mask_2_1, R.drawable.photo_frame_mask_2_4, R.drawable.photo_frame_mask_2_3, R.drawable.photo_frame_mask_3_3, R.drawable.photo_frame_mask_3_2, R.drawable.photo_frame_mask_3_1,
                                R.drawable.photo_frame_mask_4_1, R.drawable.photo_frame_mask_4_2, R.drawable.photo_frame_mask_5_1, R.drawable.photo_frame_mask_5_2, R.drawable.photo_frame_mask_5_3, R.drawable.photo_frame_mask_5_4, R.drawable.photo_frame_mask_6_1, R.drawable.photo_frame_mask_6_2},
                        {R.drawable.photo_frame_mask_2_2, R.drawable.photo_frame_mask_2_1, R.drawable.photo_frame_mask_2_4, R.drawable.photo_frame_mask_2_3}
                        , {R.drawable.photo_frame_mask_3_3, R.drawable.photo_frame_mask_3_2, R.drawable.photo_frame_mask_3_1},
                        {R.drawable.photo_frame_mask_4_1, R.drawable.photo_frame_mask_4_2},
                        {R.drawable.photo_frame_mask_5_1, R.drawable.photo_frame_mask_5_2, R.drawable.photo_frame_mask_5_3},
                        {R.drawable.photo_frame_mask_6_1, R.drawable.photo_frame_mask_6_2, R.drawable.photo_frame_mask_7_1, R.drawable.photo_frame_mask_7_2, R.drawable.photo_frame_mask_8_1, R.drawable.photo_frame_mask_8_2, R.drawable.photo_frame_mask_8_3, R.drawable.photo_frame_mask_8_4, R.drawable.photo_frame_mask_9_1, R.drawable.photo_frame_mask_9_2, R.drawable.photo_frame_mask_9_3, R.drawable.photo_frame_mask_10_1, R.drawable.photo_frame_mask_10_2, R.drawable.photo_frame_mask_10_3},
                        {R.drawable.photo_frame_mask_7_1, R.drawable.photo_frame_mask_7_2, R.drawable.photo_frame_mask_7_3},
                        {R.drawable.photo_frame_mask_8_1, R.drawable.photo_frame_mask_8_2, R.drawable.photo_frame_mask_8_3, R.drawable.photo_frame_mask_8_4},
                        {R.drawable.photo_frame_mask_9_1, R.drawable.photo_frame_mask_9_2, R.drawable.photo_frame_mask_9_3},
                        {R.drawable.photo_frame_mask_10_1, R.drawable.photo_frame_mask_10_2, R.drawable.photo_frame_mask_10_3},
                        {R.drawable.photo_frame_mask_11_1, R.drawable.photo_frame_mask_11_2, R.drawable.photo_frame_mask_11_3, R.drawable.photo_frame_mask_11_4, R.drawable.photo_frame_mask_11_5, R.drawable.photo_frame_mask_11_6},

                        {R.drawable.photo_frame_mask_12_1, R.drawable.photo_frame_mask_12_2, R.drawable.photo_frame_mask_12_3, R.drawable.photo_frame_mask_12_4, R.drawable.photo_frame_mask_13_1, R.drawable.photo_frame_mask_14_1, R.drawable.photo_frame_mask_14_2},
                        {R.drawable.photo_frame_mask_13_1, R.drawable.photo_frame_mask_13_1},
                        {R.drawable.photo_frame_mask_14_1, R.drawable.photo_frame_mask_14_2}, {R.drawable.photo_frame_mask_15_1},
                        {R.drawable.photo_frame_mask_16_1},
                        {R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_18_1, R.drawable.photo_frame_mask_18_2, R.drawable.photo_frame_mask_19_1, R.drawable.photo_frame_mask_19_2, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1},
                        {R.drawable.xpanel_photo_mask}};
                // Example for Frame12: the row is 11. With theme_frame 1 and which_photo 0, the
                // background is photo_frame_13_1 and the mask is photo_frame_mask_12_1. Frames 13
                // and 14 read row 11 as well.
                if (frameNumber - 1 == 11) {
                    backgroundId = f3_bg_sample[frameNumber - 1][anInt];
                    maskId = f3_mask[frameNumber - 1][which_photo];
                } else if (frameNumber - 1 == 12) {
                    backgroundId = f3_bg_sample[11][anInt];
                    maskId = f3_mask[11][which_photo];
                } else if (frameNumber - 1 == 13) {
                    backgroundId = f3_bg_sample[11][anInt];
                    maskId = f3_mask[11][which_photo];
                } else if (frameNumber - 1 == 14) {
                    // Frame 15 always uses column 0 of row 14, whatever theme_frame and
                    // which_photo are.
                    backgroundId = f3_bg_sample[frameNumber - 1][0];
                    maskId = f3_mask[frameNumber - 1][0];

                } else if (frameNumber - 1 == 16) {
                    backgroundId = f3_bg_sample[16][anInt];
                    maskId = f3_mask[16][which_photo];
                } else {
                    // All other frames index both tables with theme_frame. For example, Frame7
                    // with theme_frame 2 gives photo_frame_7_3 and photo_frame_mask_7_3.
                    backgroundId = f3_bg_sample[frameNumber - 1][anInt];
                    maskId = f3_mask[frameNumber - 1][anInt];
                }
            }


            frameMaskResId = maskId;
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskId);
            if (maskBitmap == null) {
                finish();
                return;
            }
            // Some background table entries are 0, and only the mask is checked, so a frame can
            // have a mask with no background.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundId);
            rahmen.setImageBitmap(backgroundBitmap);
        }


        maskView = (MaskView) findViewById(R.id.mask_view);

        panelView = findViewById(R.id.rahmen_panel);
        rahmen.getTop();
        // requestLayout and invalidate make the view measure and draw again now that it holds a
        // different bitmap.
        maskView.setMaskBitmap(maskBitmap);
        maskView.requestLayout();
        maskView.invalidate();

        TextView action = (TextView) findViewById(R.id.action);
        // A single dispatcher instance serves the action, cancel and change_photo views.
        action.setOnClickListener(clickListener);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(clickListener);

        View changePhoto = findViewById(R.id.change_photo);
        changePhoto.setOnClickListener(clickListener);
        // This call has to come after the mask is decoded and panelView is found, because
        // applyPhotoSelection reads maskBitmap's size and writes to panelView.
        applyPhotoSelection(selectedPaths, selectedUris);
        // Lets the panel's drawn content be read back from its drawing cache as a bitmap.
        panelView.setDrawingCacheEnabled(true);

        panelView.callback = new ClickCallback(24);
        // AndroidX needs launchers registered before the activity reaches STARTED, so this
        // registration stays in onCreate and not in a click handler.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new DelegatingCallback(this, 15));
        // With extra_change_photo, the image-only picker opens right away, on top of any photo
        // passed in through the intent.
        boolean changePhotoNew = getIntent().getBooleanExtra("extra_change_photo", false);
        if (changePhotoNew) {
            pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Puts the first URI of newUris in the panel, with the mask's pixel size set on the panel
     * first. If the check on newUris fails, selectedImageUri keeps its earlier value and the
     * previous photo is set again. On a stored entry, photoPath changes only when newPaths passes
     * its check. imageUri is always overwritten, even with null.
     */
    public final void applyPhotoSelection(ArrayList newPaths, ArrayList newUris) {
        if (f.H(newUris)) {
            selectedImageUri = (Uri) newUris.get(0);
        }
        Objects.toString(selectedImageUri);
        int width = maskBitmap.getWidth();
        int height = maskBitmap.getHeight();
        panelView.maskWidth = width;
        panelView.maskHeight = height;
        panelView.setPhoto(selectedImageUri);
        if (frameInfo != null) {
            if (f.H(newPaths)) {
                frameInfo.photoPath = (String) newPaths.get(0);
            }
            frameInfo.imageUri = selectedImageUri;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
