/*
 * A FrameLayout that builds photo-frame widget previews. The constructor inflates a preview
 * layout, picks the frame and mask drawable arrays for the layout type, and reads saved indices
 * from the "myPrefs" preferences. setupPhotoFrame places one AddImageView per slot inside rl_bg2,
 * fills the slots with placeholders or a saved photo, and composites them under a frame bitmap. It
 * writes the result to a cache file and passes that path to pathCallback. The compositing methods
 * read the slotParams fields, so these must be set for every drawn slot before a preview is built.
 * Selected photo URIs are stored as JSON string lists in the same preferences file.
 */
package frame.photo;

import widgetbase.WidgetConfigBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bitmap.ContentBoundsFinder;
import app.media.picker.PhotoPickerHelper;
import ui.shape.ClippedBitmapDrawable;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.midelor.photoframe.CropPhotoActivity;
import com.dalnorio.lib.framewidget.AddImageView;
import com.dalnorio.lib.framewidget.FrameWidgetBean;

import util.DimenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public final class PhotoFrameView extends FrameLayout {

    /**
     * Each frame keeps its own composites, so one widget's photos never show in another's.
     */
    public Bitmap bitmapOne;
    public Bitmap bitmapTwo;
    public Bitmap bitmapThree;
    public Bitmap bitmapFour;

    /**
     * Layout type passed to the constructor. It picks the inflated layout, the drawable arrays,
     * and whether photoView gets a click listener.
     */
    public final int layoutType;
    /**
     * The single-photo view from iv_photo. setupPhotoFrame hides it once the slot preview is
     * shown.
     */
    public final ImageView photoView;
    /**
     * Frame drawables for the layout type. It is null for every type the constructor's switch does
     * not list. For types 12 and 17 it is shorter than maskDrawableIds, so each array must be
     * indexed within its own length.
     */
    public final int[] frameDrawableIds;
    public final int[] maskDrawableIds;
    public final Context context;
    /**
     * Offsets the slot numbers given to each ActionClickListener in setupPhotoFrame. Values 1, 2
     * and 3 shift them; any other value leaves them at the slot index.
     */
    public int layoutMode = 0;
    public final ArrayList frameViewsA;
    public final ArrayList frameViewsB;
    /**
     * One AddImageView per slot, in slot order. Position i here matches slotParams i and
     * sourceBitmaps i.
     */
    public final ArrayList photoViews;
    public ArrayList frameViewsC;
    public ArrayList frameViewsD;
    /**
     * Slot image URIs as strings, persisted under "selectedPhotoList4" when the slots are reset.
     */
    public final ArrayList selectedPaths;
    public int whichImage = 0;
    public int whichImage2 = 0;
    public final ArrayList frameListA;
    public final ArrayList frameListB;
    public final ArrayList frameListC;
    /**
     * Current bitmap for each slot, indexed like photoViews. A reset fills it with placeholders
     * and setBitmapAt replaces single entries.
     */
    public final ArrayList sourceBitmaps;
    public final ArrayList frameListD;
    public int defaultImageRes, frameImageRes, maskImageRes;
    /**
     * Placement of slot 0 in preview pixels. The draw methods scale its margins and size onto the
     * frame bitmap. They dereference it whenever slot 0 has a bitmap drawable, so it must be set
     * first; the same holds for the next three fields and slots 1 to 3.
     */
    public RelativeLayout.LayoutParams slotParams0;
    public RelativeLayout.LayoutParams slotParams1;
    public RelativeLayout.LayoutParams slotParams2;
    public RelativeLayout.LayoutParams slotParams3;
    public String photoPath;
    public String framePath;

    public int selectedIndex;

    public FrameWidgetBean frameWidgetBean;
    public ImageView borderPhotoView;
    public Bitmap previewBitmap;
    /**
     * Receives the cached preview path after each setupPhotoFrame run. onDetachedFromWindow sets
     * its photoPath back to "photo_path_def".
     */
    public WidgetConfigBase pathCallback;

    /**
     * Placeholder images, indexed by position rather than by the number in the drawable name.
     * Positions 11 and 12 share the same drawable, as do positions 13 and 14.
     */
    public static final int[] defaultFrameImages = {
            com.t.launcher.cool.R.drawable.frame_1_def_img,
            com.t.launcher.cool.R.drawable.frame_2_def_img,
            com.t.launcher.cool.R.drawable.frame_3_def_img,
            com.t.launcher.cool.R.drawable.frame_4_def_img,
            com.t.launcher.cool.R.drawable.frame_5_def_img,
            com.t.launcher.cool.R.drawable.frame_6_def_img,
            com.t.launcher.cool.R.drawable.frame_7_def_img,
            com.t.launcher.cool.R.drawable.frame_8_def_img,
            com.t.launcher.cool.R.drawable.frame_9_def_img,
            com.t.launcher.cool.R.drawable.frame_10_def_img,
            com.t.launcher.cool.R.drawable.frame_11_def_img,
            com.t.launcher.cool.R.drawable.frame_17_def_img,
            com.t.launcher.cool.R.drawable.frame_17_def_img,
            com.t.launcher.cool.R.drawable.frame_23_def_img,
            com.t.launcher.cool.R.drawable.frame_23_def_img,
            com.t.launcher.cool.R.drawable.frame_24_def_img,
            com.t.launcher.cool.R.drawable.frame_22_def_img};

    public static final int[] frameImages12To15 = {
            com.t.launcher.cool.R.drawable.frame_12_def_img,
            com.t.launcher.cool.R.drawable.frame_13_def_img,
            com.t.launcher.cool.R.drawable.frame_14_def_img,
            com.t.launcher.cool.R.drawable.frame_15_def_img
    };
    public static final int[] frameImages18To19 = {
            com.t.launcher.cool.R.drawable.frame_18_def_img,
            com.t.launcher.cool.R.drawable.frame_19_def_img
    };
    public static final int[] frameImages20To22 = {
            com.t.launcher.cool.R.drawable.frame_20_def_img,
            com.t.launcher.cool.R.drawable.frame_21_def_img,
            com.t.launcher.cool.R.drawable.frame_22_def_img
    };
    public static final int[] frameImages25To26 = {
            com.t.launcher.cool.R.drawable.frame_25_def_img,
            com.t.launcher.cool.R.drawable.frame_26_def_img
    };

    public static final int[] frameImages27To28 = {
            com.t.launcher.cool.R.drawable.frame_27_def_img,
            com.t.launcher.cool.R.drawable.frame_28_def_img
    };

    public static final int[] frameImages29To31 = {
            com.t.launcher.cool.R.drawable.frame_29_def_img,
            com.t.launcher.cool.R.drawable.frame_30_def_img,
            com.t.launcher.cool.R.drawable.frame_31_def_img
    };

    /**
     * Ids of the two slot containers, rl_bg2 and rl_bg3.
     */
    public final int[] borderLayoutIds = {
            com.t.launcher.cool.R.id.rl_bg2,
            com.t.launcher.cool.R.id.rl_bg3
    };

    /**
     * Starts as "123". setupPhotoFrame compares the incoming path to it and takes the reset branch
     * on a match. Only the reset branch stores a new preview path here.
     */
    public String currentPhotoPath = "123";

    public PhotoFrameView(Context context, int lt) {
        super(context);
        this.frameViewsA = new ArrayList<>();
        this.frameViewsB = new ArrayList<>();
        this.photoViews = new ArrayList<>();
        this.frameViewsC = new ArrayList<>();
        this.frameViewsD = new ArrayList<>();
        this.selectedPaths = new ArrayList<>();
        this.frameListA = new ArrayList<>();
        this.frameListB = new ArrayList<>();
        this.frameListC = new ArrayList<>();
        this.sourceBitmaps = new ArrayList<>();
        this.frameListD = new ArrayList<>();
        this.photoPath = "123";
        this.framePath = "123";
        this.selectedIndex = 0;
        this.context = context;
        // Only whichImage and whichImage2 keep the stored values; the other four reads discard
        // their results.
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        this.whichImage = prefs.getInt("mWhichIMG", 0);
        this.whichImage2 = prefs.getInt("mWhichIMG2", 0);
        prefs.getInt("twoWhichIMG1", 0);
        prefs.getInt("twoWhichIMG2", 0);
        prefs.getInt("threeWhichIMG1", 0);
        prefs.getInt("threeWhichIMG2", 0);
        ContentBoundsFinder.getInstance(context);

        this.layoutType = lt;
        // Types above 15 get the larger preview layout, so types 16 and 17 use it while 15 and
        // below use the standard one.
        LayoutInflater.from(context).inflate((lt > 15) ? com.t.launcher.cool.R.layout.frame_widget_larger_layout_preview : com.t.launcher.cool.R.layout.frame_widget_layout_preview, this, true);
        photoView = findViewById(com.t.launcher.cool.R.id.iv_photo);

        // Only types 1, 6, 11, 12, 15, 16 and 17 get drawable arrays. Types 15 and 16 share frame
        // photo_frame_15_1 but use different masks.
        switch (lt) {
            case 1:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_1_1,
                        com.t.launcher.cool.R.drawable.photo_frame_1_2,
                        com.t.launcher.cool.R.drawable.photo_frame_heart_front,
                        com.t.launcher.cool.R.drawable.photo_frame_rectangle_front,
                        com.t.launcher.cool.R.drawable.photo_frame_2_2,
                        com.t.launcher.cool.R.drawable.photo_frame_2_1,
                        com.t.launcher.cool.R.drawable.photo_frame_2_4,
                        com.t.launcher.cool.R.drawable.photo_frame_2_3,
                        com.t.launcher.cool.R.drawable.photo_frame_3_3,
                        com.t.launcher.cool.R.drawable.photo_frame_3_2,
                        com.t.launcher.cool.R.drawable.photo_frame_3_1,
                        com.t.launcher.cool.R.drawable.photo_frame_4_1,
                        com.t.launcher.cool.R.drawable.photo_frame_4_2,
                        com.t.launcher.cool.R.drawable.photo_frame_5_1,
                        com.t.launcher.cool.R.drawable.photo_frame_5_2,
                        com.t.launcher.cool.R.drawable.photo_frame_5_3,
                        com.t.launcher.cool.R.drawable.photo_frame_5_4,};
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_1_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_1_2,
                        com.t.launcher.cool.R.drawable.photo_frame_heart_mask,
                        com.t.launcher.cool.R.drawable.photo_frame_rectangle_mask,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_2_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_2_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_2_4,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_2_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_3_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_3_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_3_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_4_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_4_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_5_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_5_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_5_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_5_4,};
                break;
            case 6:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_6_1,
                        com.t.launcher.cool.R.drawable.photo_frame_6_2,
                        com.t.launcher.cool.R.drawable.photo_frame_7_1,
                        com.t.launcher.cool.R.drawable.photo_frame_7_2,
                        com.t.launcher.cool.R.drawable.photo_frame_8_1,
                        com.t.launcher.cool.R.drawable.photo_frame_8_2,
                        com.t.launcher.cool.R.drawable.photo_frame_8_3,
                        com.t.launcher.cool.R.drawable.photo_frame_8_4,
                        com.t.launcher.cool.R.drawable.photo_frame_9_1,
                        com.t.launcher.cool.R.drawable.photo_frame_9_2,
                        com.t.launcher.cool.R.drawable.photo_frame_9_3,
                        com.t.launcher.cool.R.drawable.photo_frame_10_1,
                        com.t.launcher.cool.R.drawable.photo_frame_10_2,
                        com.t.launcher.cool.R.drawable.photo_frame_10_3,
                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_6_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_6_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_7_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_7_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_8_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_8_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_8_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_8_4,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_9_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_9_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_9_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_10_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_10_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_10_3,

                };
                break;
            case 11:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_11_1,
                        com.t.launcher.cool.R.drawable.photo_frame_11_2,
                        com.t.launcher.cool.R.drawable.photo_frame_11_3,
                        com.t.launcher.cool.R.drawable.photo_frame_11_4,
                        com.t.launcher.cool.R.drawable.photo_frame_11_5,
                        com.t.launcher.cool.R.drawable.photo_frame_11_6,
                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_4,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_5,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_11_6,

                };
                break;
            case 12:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_12_1,
                        com.t.launcher.cool.R.drawable.photo_frame_13_1,
                        com.t.launcher.cool.R.drawable.photo_frame_14_1,
                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_12_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_12_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_12_3,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_12_4,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_13_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_14_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_14_2,
                };
                break;
            case 15:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_15_1,
                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_15_1,
                };
                break;
            case 16:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_15_1,
                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_16_1,
                };
                break;
            case 17:
                this.frameDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_17_1,
                        com.t.launcher.cool.R.drawable.photo_frame_18_1,
                        com.t.launcher.cool.R.drawable.photo_frame_19_1,
                        com.t.launcher.cool.R.drawable.photo_frame_20_1,

                };
                this.maskDrawableIds = new int[]{
                        com.t.launcher.cool.R.drawable.photo_frame_mask_17_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_17_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_17_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_18_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_18_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_19_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_19_2,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_20_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_20_1,
                        com.t.launcher.cool.R.drawable.photo_frame_mask_20_1,

                };
                break;
            default:
                this.frameDrawableIds = null;
                this.maskDrawableIds = null;
                break;
        }

        // Type 12 is the only type whose photoView gets no click listener. All others open slot 0
        // through FrameClickListener.
        if (lt != 12) {
            photoView.setOnClickListener(new FrameClickListener(this, 0));
        }
    }

    /**
     * Every call writes the same file, four_bitmap.jpg, in the external cache dir. Each call
     * therefore replaces the previous image and returns an equal URI. JPEG keeps no alpha channel,
     * so transparent pixels are not preserved. An IOException is only printed, and the URI is
     * returned even if the write failed.
     */
    public static Uri saveBitmapAsUri(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir(), "four_bitmap.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }


    /**
     * Walks the tree depth first and appends each AddImageView in child order. An AddImageView is
     * added without looking into its children. Any other ViewGroup is searched recursively.
     */
    public static void collectPhotoViews(ArrayList out, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AddImageView) {
                out.add((AddImageView) child);
            } else if (child instanceof ViewGroup) {
                collectPhotoViews(out, (ViewGroup) child);
            }
        }
    }

    /**
     * Opens the URI through the content resolver and decodes the whole stream, closing it in
     * finally. Any exception, including from a null or unparsable string, is printed and yields
     * null. A null stream also yields null, and decodeStream itself returns null for data it
     * cannot decode.
     */
    public static Bitmap loadBitmapFromUri(Context context, String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input != null) {
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces one entry in place. An index outside 0..size-1 or a null bitmap leaves the list
     * unchanged without any error.
     */
    public static void setBitmapAt(int index, Bitmap newBitmap, ArrayList targetList) {
        if (index >= 0 && index < targetList.size() && newBitmap != null) {
            targetList.set(index, newBitmap);
        }
    }

    /**
     * Stretches each axis on its own to 768 by 368 px, without keeping the aspect ratio. For
     * example, a 1536 by 736 frame gets factors 0.5 and 0.5, while a 768 by 768 one is squashed to
     * 368 high. A null input returns null.
     */
    public static Bitmap scaleToFrame(Bitmap bitmap) {
        if (bitmap == null) return null;

        int targetWidth = 768;
        int targetHeight = 368;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / w, (float) targetHeight / h);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Draws the source at twice its size onto a new bitmap of twice its dimensions, moved up 5 px.
     * For a 100 by 50 source, the output is 200 by 100. The top 5 rows of the scaled image fall
     * outside the canvas and the bottom 5 rows stay unpainted.
     */
    public static Bitmap scaleBitmapTwice(Bitmap source) {
        int newWidth = (int) (source.getWidth() * 2f);
        int newHeight = (int) (source.getHeight() * 2f);

        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(newBitmap);

        Matrix matrix = new Matrix();
        matrix.setScale(2f, 2f);
        matrix.postTranslate(0, -5);

        canvas.drawBitmap(source, matrix, null);
        return newBitmap;
    }


    /**
     * Draws only slot i, then the frame over it, onto result. Indices outside 0 to 3, or a
     * drawable that is not a BitmapDrawable, leave just the frame drawn. photoViews must have more
     * than i entries.
     */
    public final void drawPhotoWithSlot(Bitmap result, Bitmap frameBitmap, ArrayList photoViews, int i) {
        int frameWidth = frameBitmap.getWidth();
        int frameHeight = frameBitmap.getHeight();

        Canvas canvas = new Canvas(result);
        int widthPx = DimenUtils.dpToPx(150f, getContext().getResources().getDisplayMetrics());
        // slot layout params are in preview pixels; scale them to the frame bitmap
        float scale = (float) frameBitmap.getHeight() / widthPx;

        // Stretches the slot image to the scaled slot size, ignoring its aspect ratio. The slot's
        // width and height must be positive pixel values, because createBitmap rejects zero or
        // negative sizes such as MATCH_PARENT.
        Drawable d = ((ImageView) photoViews.get(i)).getDrawable();

        if (d instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();

            float x = 0, y = 0;
            RelativeLayout.LayoutParams lp = null;

            switch (i) {
                case 0:
                    lp = slotParams0;
                    x = lp.leftMargin;
                    y = lp.topMargin;
                    break;
                case 1:
                    lp = slotParams1;
                    x = lp.leftMargin;
                    y = lp.topMargin;
                    break;
                case 2:
                    lp = slotParams2;
                    x = lp.leftMargin;
                    y = lp.topMargin;
                    break;
                case 3:
                    lp = slotParams3;
                    x = lp.leftMargin;
                    y = lp.topMargin;
                    break;
            }

            if (lp != null) {
                float finalX = x * scale;
                float finalY = y * scale;
                int slotW = (int) (lp.width * scale);
                int slotH = (int) (lp.height * scale);

                Bitmap slotBitmap = Bitmap.createBitmap(slotW, slotH, Bitmap.Config.ARGB_8888);
                if (bmp != null) {
                    Canvas slotCanvas = new Canvas(slotBitmap);
                    slotCanvas.drawBitmap(bmp,
                            new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                            new Rect(0, 0, slotW, slotH),
                            null);
                }
                canvas.drawBitmap(slotBitmap, finalX, finalY, null);
            }
        }

        // Both offsets are zero, since frameWidth and frameHeight were read from the same bitmap.
        // The frame is therefore drawn at result's origin, over the slots.
        int frameLeft = (frameWidth - frameBitmap.getWidth()) / 2;
        int frameTop = (frameHeight - frameBitmap.getHeight()) / 2;
        canvas.drawBitmap(frameBitmap, frameLeft, frameTop, null);
    }

    /**
     * Draws slots 0 to count-1, then the frame. A count of 0 draws only the frame, and photoViews
     * needs at least count entries. With 150dp at density 2, widthPx is 300; a 368 px high frame
     * then gives a scale of about 1.227. A leftMargin of 20 lands at x 24.5, and a 100 px wide
     * slot becomes 122 px wide.
     */
    public final void drawPhotosUpTo(Bitmap result, Bitmap frameBitmap, ArrayList photoViews, int count) {
        int frameWidth = frameBitmap.getWidth();
        int frameHeight = frameBitmap.getHeight();

        Canvas canvas = new Canvas(result);
        int widthPx = DimenUtils.dpToPx(150f, getContext().getResources().getDisplayMetrics());
        float scale = (float) frameBitmap.getHeight() / widthPx;

        for (int i = 0; i < count; i++) {
            Drawable d = ((ImageView) photoViews.get(i)).getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();

                float x = 0, y = 0;
                RelativeLayout.LayoutParams lp = null;

                switch (i) {
                    case 0:
                        lp = slotParams0;
                        x = lp.leftMargin;
                        y = lp.topMargin;
                        break;
                    case 1:
                        lp = slotParams1;
                        x = lp.leftMargin;
                        y = lp.topMargin;
                        break;
                    case 2:
                        lp = slotParams2;
                        x = lp.leftMargin;
                        y = lp.topMargin;
                        break;
                    case 3:
                        lp = slotParams3;
                        x = lp.leftMargin;
                        y = lp.topMargin;
                        break;
                }

                if (lp != null) {
                    float finalX = x * scale;
                    float finalY = y * scale;
                    int slotW = (int) (lp.width * scale);
                    int slotH = (int) (lp.height * scale);

                    Bitmap slotBitmap = Bitmap.createBitmap(slotW, slotH, Bitmap.Config.ARGB_8888);
                    if (bmp != null) {
                        Canvas slotCanvas = new Canvas(slotBitmap);
                        slotCanvas.drawBitmap(bmp,
                                new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                                new Rect(0, 0, slotW, slotH),
                                null);
                    }

                    canvas.drawBitmap(slotBitmap, finalX, finalY, null);
                }
            }
        }
        int frameLeft = (frameWidth - frameBitmap.getWidth()) / 2;
        int frameTop = (frameHeight - frameBitmap.getHeight()) / 2;
        canvas.drawBitmap(frameBitmap, frameLeft, frameTop, null);
    }

    /**
     * Decodes both drawables at their resource density and composites them with composeFrameImage.
     */
    public final Bitmap composeFrameFromResources(Bitmap photo, int frameRes, int maskRes) {
        Bitmap frame = BitmapFactory.decodeResource(getResources(), frameRes);
        Bitmap mask = BitmapFactory.decodeResource(getResources(), maskRes);
        return composeFrameImage(photo, frame, mask);
    }


    /**
     * Masks a photo into a frame. A copy of the mask goes to ContentBoundsFinder, which returns
     * bounds rectangles. con[0] sets where and how large the photo is drawn, and con[2] sets the
     * canvas size. The mask and frame are then scaled to con[2]'s width, the mask is applied, and
     * the frame is drawn on top.
     */
    public final Bitmap composeFrameImage(Bitmap bitmap1, Bitmap frame, Bitmap mask) {
        Bitmap maskCopy = DimenUtils.copyBitmap(mask);

        Rect[] con = ContentBoundsFinder.getInstance(context).computeContentBounds(maskCopy);

        // Scales the photo to 1.02 times con[0] on each axis. For a 400 by 400 photo and a 200 by
        // 100 con[0], the factors are 0.51 and 0.255, giving about 204 by 102 px. The photo
        // therefore reaches slightly past con[0]'s right and bottom edges.
        float widthScale = 1f * con[0].width() / bitmap1.getWidth();
        float heightScale = 1f * con[0].height() / bitmap1.getHeight();

        Matrix m = new Matrix();
        m.postScale(widthScale * 1.02f, heightScale * 1.02f);
        bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), m, true);


        Bitmap result = Bitmap.createBitmap(con[2].width(), con[2].height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmap1, con[0].left, con[0].top, null);

        Matrix matrix = new Matrix();
        // Both axes use the width ratio, so the mask keeps its aspect ratio. For example, a 500 px
        // wide mask with con[2] 250 wide is halved in both directions.
        matrix.postScale(con[2].width() * 1f / mask.getWidth(), con[2].width() * 1f / mask.getWidth());
        mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), maskCopy.getHeight(), matrix, true);
        int w = mask.getWidth();
        int h = mask.getHeight();
        Bitmap appliedMask = CropPhotoActivity.applyMask(result, mask, new Rect(0, 0, w, h));

        // Output size follows the masked bitmap. The frame, scaled to con[2]'s width, is drawn at
        // the origin, and any part beyond the output is clipped.
        Bitmap newBitmap = Bitmap.createBitmap(appliedMask.getWidth(), appliedMask.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix1 = new Matrix();
        matrix1.postScale(con[2].width() * 1f / frame.getWidth(), con[2].width() * 1f / frame.getWidth());
        frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix1, true);

        canvas.save();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.restore();

        result = newBitmap;
        Canvas canvas1 = new Canvas(result);
        canvas1.drawBitmap(appliedMask, new Matrix(), null);
        canvas1.drawBitmap(frame, new Matrix(), null);

        return result;

    }


    /**
     * Reads a JSON list from "myPrefs". A missing key gives "", which Gson parses to null, so the
     * method returns a new empty list instead.
     */
    public final ArrayList loadPhotoList(String key) {
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        String json = prefs.getString(key, "");
        Type type = new StringListTypeToken().getType();
        ArrayList list = new Gson().fromJson(json, type);
        if (list == null) list = new ArrayList();
        return list;
    }


    /**
     * Lays out slotCount slots in rl_bg2 and renders a framed preview into the cache. A photoPath
     * equal to "photo_path_def", or to the last path this view produced, resets every slot to its
     * placeholder. Any other photoPath loads the newest saved photo into slot slotIndex.
     * placeholderIds needs at least slotCount entries, targetList at least slotCount layout
     * params, and frameDrawableId is the frame drawable.
     */
    public final void setupPhotoFrame(Context context, int slotCount, ArrayList targetList, String photoPath, int[] placeholderIds, int frameDrawableId, int slotIndex, String photoPathKey) {
        // Local aliases of the shared fields; changes made through them persist on this view
        // between calls.
        ArrayList sourceBitmaps = this.sourceBitmaps;
        ArrayList<ImageView> photoViews = this.photoViews;
        ArrayList selectedPaths = this.selectedPaths;

        // Only grows the list when it is shorter than slotCount, and then appends slotCount new
        // views. Existing views are reused and their old drawables are kept.
        if (photoViews.size() < slotCount) {
            for (int i = 0; i < slotCount; i++) {
                AddImageView addImageView = new AddImageView(context);
                addImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoViews.add(addImageView);
            }
        }

        // Placeholders are decoded only while the list is empty, so later calls keep whatever
        // bitmaps were already stored.
        if (sourceBitmaps.isEmpty()) {
            for (int i = 0; i < slotCount; i++) {
                sourceBitmaps.add(BitmapFactory.decodeResource(getResources(), placeholderIds[i]));
            }
        }

        // Emptied so the container holds only this call's slots. The first slotCount views are
        // then given their layout params and added in slot order.
        RelativeLayout relativeLayout = findViewById(com.t.launcher.cool.R.id.rl_bg2);
        relativeLayout.removeAllViews();

        for (int i = 0; i < slotCount; i++) {
            photoViews.get(i).setLayoutParams((ViewGroup.LayoutParams) targetList.get(i));
        }

        // A view that still has a parent must be removed from it first, because addView throws
        // IllegalStateException for a child that is already attached elsewhere.
        for (int i = 0; i < photoViews.size() && i < slotCount; i++) {
            ImageView imageView = photoViews.get(i);
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(imageView);
            }
            relativeLayout.addView(imageView);
        }

        // Reset branch. Every slot goes back to its placeholder, the placeholder URIs are saved
        // again, and a new preview path is stored in currentPhotoPath.
        if (TextUtils.equals(photoPath, "photo_path_def") || this.currentPhotoPath.equals(photoPath)) {
            for (int i = 0; i < slotCount; i++) {
                Bitmap placeholder = BitmapFactory.decodeResource(getResources(), placeholderIds[i]);
                photoViews.get(i).setImageBitmap(placeholder);
            }
            Bitmap frame = BitmapFactory.decodeResource(getResources(), frameDrawableId);
            Bitmap scaledFrame = scaleToFrame(frame);
            Bitmap preview = Bitmap.createBitmap(scaledFrame.getWidth(), scaledFrame.getHeight(), Bitmap.Config.ARGB_8888);
            // Runs slotCount + 1 passes onto the same bitmap. The last pass, with count ==
            // slotCount, draws every slot, then the frame over them.
            for (int i = 0; i < slotCount + 1; i++) {
                drawPhotosUpTo(preview, scaledFrame, photoViews, i);
            }
            // Each slot gets a fresh ARGB_8888 bitmap with the placeholder drawn into it,
            // replacing the decoded bitmap set a few lines earlier.
            for (int i = 0; i < slotCount; i++) {
                Bitmap placeholder = BitmapFactory.decodeResource(getResources(), placeholderIds[i]);
                Bitmap placeholderCopy = Bitmap.createBitmap(placeholder.getWidth(), placeholder.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(placeholderCopy).drawBitmap(placeholder, 0.0f, 0.0f, null);
                photoViews.get(i).setImageBitmap(placeholderCopy);
            }
            Bitmap decodeResource4 = BitmapFactory.decodeResource(getResources(), frameDrawableId);
            Bitmap scaleToFrame2 = scaleToFrame(decodeResource4);
            // Rebuilt from scratch, so sourceBitmaps ends with exactly slotCount placeholders even
            // if it held more.
            sourceBitmaps.clear();
            for (int i = 0; i < slotCount; i++) {
                sourceBitmaps.add(BitmapFactory.decodeResource(getResources(), placeholderIds[i]));
            }
            // selectedPaths is cleared first, so each reset persists one entry per slot.
            selectedPaths.clear();
            for (int i = 0; i < slotCount; i++) {
                selectedPaths.add(saveBitmapAsUri(context, (Bitmap) sourceBitmaps.get(i)).toString());
            }
            savePhotoList("selectedPhotoList4", selectedPaths);
            // The same passes are drawn again onto a second bitmap. After the first pass, bitmap2
            // refers to createBitmap3, so every later pass paints onto that same bitmap.
            Bitmap createBitmap3 = Bitmap.createBitmap(scaleToFrame2.getWidth(), scaleToFrame2.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = null;
            for (int i = 0; i < slotCount + 1; i++) {
                if (i == 0) {
                    drawPhotosUpTo(createBitmap3, scaleToFrame2, photoViews, i);
                    bitmap2 = createBitmap3;
                } else {
                    drawPhotosUpTo(bitmap2, scaleToFrame2, photoViews, i);
                }
            }
            // The scaled frame becomes the border view's background, so it frames the slot views
            // laid out in rl_bg2.
            View borderView = findViewById(com.t.launcher.cool.R.id.border_photo);
            borderView.setBackgroundDrawable(new BitmapDrawable(scaleToFrame2));
            borderView.setVisibility(View.VISIBLE);
            // The cached preview path goes to the callback and into currentPhotoPath. A later call
            // with this same path therefore takes the reset branch again.
            String previewPath = com.bumptech.glide.d_2.saveToCache(context, preview);
            WidgetConfigBase pathCallback = this.pathCallback;
            if (pathCallback != null) {
                pathCallback.photoPath = previewPath;
            }
            this.currentPhotoPath = previewPath;
            this.photoView.setVisibility(View.GONE);
        } else {
            // Load branch. It reads the stored URI list and decodes one saved photo for slot
            // slotIndex. Slots without a drawable first get their placeholder resource.
            ArrayList savedPaths = loadPhotoList("selectedPhotoList4");
            Bitmap photo = loadBitmapFromUri(context, (String) PhotoPickerHelper.getFromEnd(savedPaths, 1));
            for (int i = 0; i < slotCount; i++) {
                Objects.toString(photoViews.get(i).getDrawable());
                if (photoViews.get(i).getDrawable() == null) {
                    photoViews.get(i).setImageResource(placeholderIds[i]);
                }
            }
            // A null bitmap leaves this slot's image as it is. setBitmapAt ignores null, so
            // sourceBitmaps then keeps its previous entry for slotIndex.
            if (photo != null) {
                photoViews.get(slotIndex).setImageBitmap(photo);
            }
            setBitmapAt(slotIndex, photo, sourceBitmaps);
            Bitmap frame = BitmapFactory.decodeResource(getResources(), frameDrawableId);
            Bitmap scaledFrame = scaleToFrame(frame);
            Bitmap preview = Bitmap.createBitmap(scaledFrame.getWidth(), scaledFrame.getHeight(), Bitmap.Config.ARGB_8888);
            // One pass with count == slotCount draws all slots at once, then the frame on top.
            drawPhotosUpTo(preview, scaledFrame, photoViews, slotCount);
            // Unlike the reset branch, this branch leaves currentPhotoPath unchanged, so this
            // preview path does not trigger a reset on the next call.
            String previewPath = com.bumptech.glide.d_2.saveToCache(context, preview);
            WidgetConfigBase pathCallback = this.pathCallback;
            if (pathCallback != null) {
                pathCallback.photoPath = previewPath;
            }
            View borderView = findViewById(com.t.launcher.cool.R.id.border_photo);
            borderView.setVisibility(View.VISIBLE);
            borderView.setBackgroundDrawable(new BitmapDrawable(scaledFrame));
            this.photoView.setVisibility(View.GONE);
        }

        // Attaches a click listener to every slot. With layoutMode 2, slot 1 gets number 6; with
        // mode 3, slot 0 gets number 7; with mode 0, slot 2 stays 2.
        int i = 0;
        while (i < slotCount) {
            int layoutMode = this.layoutMode;
            // each layout mode numbers its slots from a different offset
            int slotNumber = layoutMode != 1 ? layoutMode != 2 ? layoutMode != 3 ? i : i + 7 : i + 5 : i + 3;
            photoViews.get(i).setOnClickListener(new ActionClickListener(this, context, slotNumber, i, photoPathKey));
            i++;
        }
    }


    /**
     * Serialises the whole list to JSON and replaces any value under the key. apply writes to disk
     * asynchronously, but later reads in this process already see the new value.
     */
    public final void savePhotoList(String key, ArrayList list) {
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }


    /**
     * Stores an int in "myPrefs". The constructor reads keys such as "mWhichIMG" only once, so a
     * new value reaches only views created after it.
     */
    public final void saveInt(int newImg, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, newImg);
        edit.apply();
    }


    /**
     * Shows the bitmap in border_photo with all corners rounded by the dp_22 dimension. It sets
     * the view's image drawable, not the background that setupPhotoFrame assigns, and also keeps
     * the view in borderPhotoView.
     */
    public final void setRoundedPreview(Bitmap bitmap) {
        borderPhotoView = findViewById(com.t.launcher.cool.R.id.border_photo);

        ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(context.getResources().getDimensionPixelSize(com.t.launcher.cool.R.dimen.dp_22))
                .build();
        ClippedBitmapDrawable drawable = new ClippedBitmapDrawable(shapeModel);
        drawable.bitmap = bitmap;

        borderPhotoView.setImageDrawable(drawable);
    }

    /**
     * On detach, the callback's photoPath is set back to "photo_path_def", the value
     * setupPhotoFrame treats as a reset. The static selectedPhotoPath is also reset, which every
     * user of WidgetConfigBase sees.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WidgetConfigBase pathCallback = this.pathCallback;
        if (pathCallback != null) {
            pathCallback.photoPath = "photo_path_def";
        }
        WidgetConfigBase.selectedPhotoPath = "selected_photo_path_def";
    }

}
