/*
 * Screen where the user fits a photo into a picture frame. onCreate works out a frame image and a
 * mask bitmap, shows them, and hands the chosen photo to the MySurfaceView panel sized to the
 * mask. The frame comes either from file paths (the maskFile and back_file extras) or from a frame
 * name, which is resolved to drawable ids through resource arrays or, when a theme_frame index is
 * given, through hard-coded tables. Photos from the launching intent and from onActivityResult
 * both go through updateImages, which needs frameBitmap already decoded. The PickerCallbacks
 * methods hand picking over to PhotoPickerHelper, whose registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.midelor.photoframe;

import app.dialog.ClickDispatcher;

import app.media.picker.ImagePickerCallback;
import app.media.picker.PhotoPickerHelper;
import app.media.picker.PickerCallbacks;

import app.bitmap.ContentBoundsFinder;
import app.icon.IconStore;

import callback.ClickCallback;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.module.PhotoFrameEntry;
import com.bumptech.glide.f;
import com.collection.dalnorio.customview.PhotoPickListener;
import com.gallery.imageselector.view.MaskView;
import com.midelor.photoframe.util.MySurfaceView;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;

import photoframe.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CropPhotoActivity extends AppCompatActivity implements PickerCallbacks {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Paths of a mask image file and a background image file from the intent; a non-empty maskFile
     * switches onCreate to the file-based frame.
     */
    public String maskFile = "";
    public String backFile = "";
    /**
     * Drawable ids chosen in onCreate: the frame image shown in R.id.rahmen and the mask that is
     * decoded into frameBitmap; both are 0 when getFrameResources finds no match.
     */
    public int frameResId;
    public int maskResId;
    public ArrayList selectedPaths;
    public ArrayList photoPaths;
    public ArrayList photoUris;
    public ContentBoundsFinder imageLoader;
    /**
     * Widget whose IconStore entry is loaded; while it is 0, a stored entry never overrides the
     * frame name from the intent.
     */
    public int widgetId;
    public String frameKey = "";
    public int frameType;
    /**
     * Index from which_photo, used to pick the mask for frame numbers 12, 13, 14 and 17 in the
     * theme tables.
     */
    public int photoIndex;
    /**
     * Decoded mask bitmap, from either maskFile or maskResId; updateImages copies its width and
     * height into the panel's mask size.
     */
    public Bitmap frameBitmap;
    public Uri photoUri;
    public Bitmap photoBitmap;
    public MaskView maskView;
    public MySurfaceView framePanel;
    public Bitmap maskBitmap;
    public Bitmap resultBitmap;
    public IconStore frameStore;
    /**
     * IconStore entry for widgetId, possibly null; updateImages records the chosen photo in it.
     */
    public PhotoFrameEntry effectCache;
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 10);

    /**
     * Maps a frame name to {frame drawable id, mask drawable id} using three resource arrays that
     * must be aligned by index: photo_frame_value holds the names, photo_frame_bg the frames and
     * photo_frame_mask the masks. The first name equal to frameConfig wins, and with no match both
     * ids stay 0.
     */
    public static int[] getFrameResources(Context context, String frameConfig) {
        int[] frameArray = new int[2];
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.photo_frame_bg);
        int frameLen = typedArray.length();
        int[] frameArrayIds = new int[frameLen];
        for (int i = 0; i < frameArrayIds.length; i++)
            frameArrayIds[i] = typedArray.getResourceId(i, 0);
        // The ids are copied out before recycle, because a recycled TypedArray must not be read
        // again.
        typedArray.recycle();

        TypedArray maskArray = context.getResources().obtainTypedArray(R.array.photo_frame_mask);
        int maskLen = maskArray.length();
        int[] maskArrayIds = new int[maskLen];
        for (int i = 0; i < maskArrayIds.length; i++)
            maskArrayIds[i] = maskArray.getResourceId(i, 0);
        maskArray.recycle();

        String[] frameValues = context.getResources().getStringArray(R.array.photo_frame_value);
        for (int i = 0; i < frameValues.length; i++) {
            if (TextUtils.equals(frameConfig, frameValues[i])) {
                frameArray[0] = frameArrayIds[i];
                frameArray[1] = maskArrayIds[i];
                break;
            }
        }
        return frameArray;
    }

    /**
     * Draws surface scaled into rect on a new ARGB_8888 bitmap of the surface's size, then
     * stretches mask over the whole bitmap with DST_OUT. DST_OUT keeps each pixel's alpha times (1
     * - mask alpha), so a fully opaque mask pixel erases the photo there, a transparent one keeps
     * it, and alpha 128 roughly halves it. On this path the input surface is recycled and must not
     * be used again. When surface or mask is null, or mask is recycled, surface is returned as is
     * and not recycled.
     */
    public static Bitmap applyMask(Bitmap surface, Bitmap mask, Rect rect) {
        if (surface == null || mask == null || mask.isRecycled())
            return surface;
        int bitmapW;
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();
        Bitmap result = Bitmap.createBitmap(surfaceW, surfaceH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        int hopW = mask.getWidth();
        int maskW = mask.getHeight();
        canvas.drawBitmap(surface, new Rect(0, 0, surfaceW, surfaceH), rect, paint);
        Rect hopRect = new Rect(0, 0, hopW, maskW);
        bitmapW = 0;
        result.setHasAlpha(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mask, hopRect, new Rect(0, bitmapW, surfaceW, surfaceH), paint);
        if (!surface.isRecycled()) surface.recycle();
        return result;
    }

    /**
     * The four PickerCallbacks methods do no work of their own; each passes its argument, together
     * with this activity, to the matching PhotoPickerHelper call.
     */
    @Override
    public final void onImagePicked(Uri uri) {
        PhotoPickerHelper.deliverUri(this, uri);
    }

    @Override
    public final void onImagesPicked(List uriList) {
        PhotoPickerHelper.deliverList(this, uriList);
    }

    @Override
    public final void onPickerRequest(ImagePickerCallback imagePickerCallback) {
        PhotoPickerHelper.launchImagePicker(this, imagePickerCallback);
    }

    @Override
    public final void onMultiPickerRequest(PhotoPickListener photoPickListener) {
        PhotoPickerHelper.launchMultiImagePicker(this, photoPickListener);
    }

    /**
     * Reads the frame setup from the intent and finishes early, before any view wiring, when no
     * mask bitmap can be decoded or when there is neither a stored entry nor a type_frame name.
     * Otherwise it wires the buttons and loads the intent's photo.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pickers are registered first and released in onDestroy.
        PhotoPickerHelper.registerPickers(this, this);
        setContentView(R.layout.lib_rahmen_crop_photo);
        this.imageLoader = ContentBoundsFinder.getInstance(this);
        Intent intent = getIntent();
        int frameFlag = AppConstants.flag;
        // Photo paths and URIs from the launching intent; either may be null, and both are later
        // handed to updateImages.
        this.selectedPaths = intent.getStringArrayListExtra("is_select_images");
        this.photoUris = intent.getParcelableArrayListExtra("is_select_images_uri");
        this.backFile = intent.getStringExtra("back_file");
        this.maskFile = intent.getStringExtra("maskFile");
        this.photoPaths = new ArrayList();
        // File mode: the decoded maskFile becomes frameBitmap, and back_file, if given, is shown
        // as the frame image; maskView is not set up in this branch.
        if (!TextUtils.isEmpty(maskFile)) {
            this.frameBitmap = BitmapFactory.decodeFile(maskFile);
            if (this.frameBitmap == null) {
                finish();
                return;
            } else if (!TextUtils.isEmpty(backFile)) {
                ((ImageView) findViewById(R.id.rahmen)).setImageBitmap(BitmapFactory.decodeFile(backFile));
            }
        } else {
            Objects.toString(photoUris);
            String frame = intent.getStringExtra("type_frame");
            // Only names that start with Frame are parsed: Frame7 gives frameType 7, while a name
            // like FrameA keeps the field's default of 0.
            if (!TextUtils.isEmpty(frame) && frame.startsWith("Frame")) {
                try {
                    this.frameType = Integer.parseInt(frame.replace("Frame", ""));
                } catch (NumberFormatException e) {
                    // frame names without a number keep the default
                }
            }

            intent.getStringExtra("f2_photo");
            // Defaults are photoIndex 0, themeFrame -1 (which selects the resource arrays instead
            // of the tables below) and widgetId 0.
            this.photoIndex = intent.getIntExtra("which_photo", DEFAULT_INDEX);
            int themeFrame = intent.getIntExtra("theme_frame", -1);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            this.frameStore = new IconStore(this);
            this.effectCache = this.frameStore.getEntry(this.widgetId);
            Objects.toString(this.effectCache);

            if (this.effectCache == null && TextUtils.isEmpty(frame)) {
                finish();
                return;
            }

            // A stored entry for a real widget replaces the frame name from the intent.
            if (this.widgetId != 0 && this.effectCache != null) {
                frame = (String) effectCache.frameName;
            }

            frameKey = frame;
            int[] frameIds;
            // theme_frame mode: frameNumber comes from the digits after Frame and defaults to 15
            // when they do not parse; X_Panel4 fails to parse and is then forced to 18.
            if (themeFrame > -1) {
                int selectedPhoto = this.photoIndex;
                int parsedFrame = 15;
                try {
                    parsedFrame = Integer.parseInt(frame.replace("Frame", ""));
                } catch (NumberFormatException e) {
                    // frame names without a number keep the default
                }
                int frameNumber = frame.equals("X_Panel4") ? 18 : parsedFrame;
                frameIds = new int[2];
                // Rows are indexed by frameNumber - 1, so the frame number must lie between 1 and
                // 18 and the chosen column must exist in that row, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                int[][] imageArrays = new int[][]{{R.drawable.photo_frame_1_1, R.drawable.photo_frame_1_2, R.drawable.photo_frame_heart_front, R.drawable.photo_frame_rectangle_front, R.drawable.photo_frame_2_2, R.drawable.photo_frame_2_1, R.drawable.photo_frame_2_4, R.drawable.photo_frame_2_3, R.drawable.photo_frame_3_3, R.drawable.photo_frame_3_2, R.drawable.photo_frame_3_1, R.drawable.photo_frame_4_1, R.drawable.photo_frame_4_2, R.drawable.photo_frame_5_1, R.drawable.photo_frame_5_2, R.drawable.photo_frame_5_3, R.drawable.photo_frame_5_4}, {R.drawable.photo_frame_2_2, R.drawable.photo_frame_2_1, R.drawable.photo_frame_2_4, R.drawable.photo_frame_2_3}, {R.drawable.photo_frame_3_3, R.drawable.photo_frame_3_2, R.drawable.photo_frame_3_1}, {R.drawable.photo_frame_4_1, R.drawable.photo_frame_4_2}, {R.drawable.photo_frame_5_1, R.drawable.photo_frame_5_2, R.drawable.photo_frame_5_3}, {R.drawable.photo_frame_6_1, R.drawable.photo_frame_6_2, R.drawable.photo_frame_7_1, R.drawable.photo_frame_7_2, R.drawable.photo_frame_8_1, R.drawable.photo_frame_8_2, R.drawable.photo_frame_8_3, R.drawable.photo_frame_8_4, R.drawable.photo_frame_9_1, R.drawable.photo_frame_9_2, R.drawable.photo_frame_9_3, R.drawable.photo_frame_10_1, R.drawable.photo_frame_10_2, R.drawable.photo_frame_10_3}, {R.drawable.photo_frame_7_1, R.drawable.photo_frame_7_2, R.drawable.photo_frame_7_3}, {R.drawable.photo_frame_8_1, R.drawable.photo_frame_8_2, R.drawable.photo_frame_8_3, R.drawable.photo_frame_8_4}, {R.drawable.photo_frame_9_1, R.drawable.photo_frame_9_2, R.drawable.photo_frame_9_3}, {R.drawable.photo_frame_10_1, R.drawable.photo_frame_10_2, R.drawable.photo_frame_10_3}, {R.drawable.photo_frame_11_1, R.drawable.photo_frame_11_2, R.drawable.photo_frame_11_3, R.drawable.photo_frame_11_4, R.drawable.photo_frame_11_5, R.drawable.photo_frame_11_6}, {0, R.drawable.photo_frame_13_1, 0}, {R.drawable.photo_frame_13_1, R.drawable.photo_frame_13_1}, {0, 0}, {R.drawable.photo_frame_mask_15_1}, {0}, {0, 0, 0, 0}, {0}};
                int[][] maskArrays = new int[][]{{R.drawable.photo_frame_mask_1_1, R.drawable.photo_frame_mask_1_2, R.drawable.photo_frame_heart_mask, R.drawable.photo_frame_rectangle_mask, R.drawable.photo_frame_mask_2_2, R.drawable.photo_frame_mask_2_1, R.drawable.photo_frame_mask_2_4, R.drawable.photo_frame_mask_2_3, R.drawable.photo_frame_mask_3_3, R.drawable.photo_frame_mask_3_2, R.drawable.photo_frame_mask_3_1, R.drawable.photo_frame_mask_4_1, R.drawable.photo_frame_mask_4_2, R.drawable.photo_frame_mask_5_1, R.drawable.photo_frame_mask_5_2, R.drawable.photo_frame_mask_5_3, R.drawable.photo_frame_mask_5_4, R.drawable.photo_frame_mask_6_1, R.drawable.photo_frame_mask_6_2}, {R.drawable.photo_frame_mask_2_2, R.drawable.photo_frame_mask_2_1, R.drawable.photo_frame_mask_2_4, R.drawable.photo_frame_mask_2_3}, {R.drawable.photo_frame_mask_3_3, R.drawable.photo_frame_mask_3_2, R.drawable.photo_frame_mask_3_1}, {R.drawable.photo_frame_mask_4_1, R.drawable.photo_frame_mask_4_2}, {R.drawable.photo_frame_mask_5_1, R.drawable.photo_frame_mask_5_2, R.drawable.photo_frame_mask_5_3}, {R.drawable.photo_frame_mask_6_1, R.drawable.photo_frame_mask_6_2, R.drawable.photo_frame_mask_7_1, R.drawable.photo_frame_mask_7_2, R.drawable.photo_frame_mask_8_1, R.drawable.photo_frame_mask_8_2, R.drawable.photo_frame_mask_8_3, R.drawable.photo_frame_mask_8_4, R.drawable.photo_frame_mask_9_1, R.drawable.photo_frame_mask_9_2, R.drawable.photo_frame_mask_9_3, R.drawable.photo_frame_mask_10_1, R.drawable.photo_frame_mask_10_2, R.drawable.photo_frame_mask_10_3}, {R.drawable.photo_frame_mask_7_1, R.drawable.photo_frame_mask_7_2, R.drawable.photo_frame_mask_7_3}, {R.drawable.photo_frame_mask_8_1, R.drawable.photo_frame_mask_8_2, R.drawable.photo_frame_mask_8_3, R.drawable.photo_frame_mask_8_4}, {R.drawable.photo_frame_mask_9_1, R.drawable.photo_frame_mask_9_2, R.drawable.photo_frame_mask_9_3}, {R.drawable.photo_frame_mask_10_1, R.drawable.photo_frame_mask_10_2, R.drawable.photo_frame_mask_10_3}, {R.drawable.photo_frame_mask_11_1, R.drawable.photo_frame_mask_11_2, R.drawable.photo_frame_mask_11_3, R.drawable.photo_frame_mask_11_4, R.drawable.photo_frame_mask_11_5, R.drawable.photo_frame_mask_11_6}, {R.drawable.photo_frame_mask_12_1, R.drawable.photo_frame_mask_12_2, R.drawable.photo_frame_mask_12_3, R.drawable.photo_frame_mask_12_4, R.drawable.photo_frame_mask_13_1, R.drawable.photo_frame_mask_14_1, R.drawable.photo_frame_mask_14_2}, {R.drawable.photo_frame_mask_13_1, R.drawable.photo_frame_mask_13_1}, {R.drawable.photo_frame_mask_14_1, R.drawable.photo_frame_mask_14_2}, {R.drawable.photo_frame_mask_15_1}, {R.drawable.photo_frame_mask_16_1}, {R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_18_1, R.drawable.photo_frame_mask_18_2, R.drawable.photo_frame_mask_19_1, R.drawable.photo_frame_mask_19_2, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1}, {R.drawable.xpanel_photo_mask}};
                // Example: Frame3 with themeFrame 1 reads imageArrays[2][1] and maskArrays[2][1],
                // and Frame17 with themeFrame 0 and which_photo 2 reads imageArrays[16][0] and
                // maskArrays[16][2].
                int index = frameNumber - 1;
                // Frames 12, 13 and 14 all read row 11, taking the image by themeFrame and the
                // mask by which_photo. Frame 15, which is also the parse-failure default, always
                // takes column 0. Frame 17 splits row 16 the same way as frames 12 to 14, and
                // every other frame takes both ids by themeFrame.
                if (index == 11) {
                    frameIds[0] = imageArrays[index][themeFrame];
                    frameIds[1] = maskArrays[index][selectedPhoto];
                } else if (index == 12) {
                    frameIds[0] = imageArrays[11][themeFrame];
                    frameIds[1] = maskArrays[11][selectedPhoto];
                } else if (index == 13) {
                    frameIds[0] = imageArrays[11][themeFrame];
                    frameIds[1] = maskArrays[11][selectedPhoto];
                } else if (index == 14) {
                    frameIds[0] = imageArrays[index][0];
                    frameIds[1] = maskArrays[index][0];
                } else if (index == 16) {
                    frameIds[0] = imageArrays[16][themeFrame];
                    frameIds[1] = maskArrays[16][selectedPhoto];
                } else {
                    frameIds[0] = imageArrays[index][themeFrame];
                    frameIds[1] = maskArrays[index][themeFrame];
                }
            } else {
                // Without theme_frame, the name is looked up in the resource arrays.
                frameIds = getFrameResources(this, frame);
            }
            this.frameResId = frameIds[0];
            this.maskResId = frameIds[1];
            // The mask, not the frame image, is decoded into frameBitmap; a failed decode ends the
            // activity before updateImages could read its size.
            this.frameBitmap = BitmapFactory.decodeResource(getResources(), this.maskResId);
            if (this.frameBitmap == null) {
                finish();
                return;
            }
            ImageView rahmen = (ImageView) findViewById(R.id.rahmen);
            rahmen.setImageResource(this.frameResId);
            this.maskView = (MaskView) findViewById(R.id.mask_view);
            rahmen.getTop();
            this.maskView.setMaskBitmap(this.frameBitmap);
            // requestLayout and invalidate make the mask view re-measure and redraw with the new
            // bitmap.
            this.maskView.requestLayout();
            this.maskView.invalidate();
        }
        // Both branches meet here, so the panel and buttons are set up whether the frame came from
        // files or from resources; the action, cancel and change_photo views share clickListener.
        this.framePanel = (MySurfaceView) findViewById(R.id.rahmen_panel);
        ((TextView) findViewById(R.id.action)).setOnClickListener(this.clickListener);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(this.clickListener);
        findViewById(R.id.change_photo).setOnClickListener(this.clickListener);
        // Loads the intent's photo, now that frameBitmap is known to be decoded.
        this.updateImages(this.selectedPaths, this.photoUris);
        this.framePanel.setDrawingCacheEnabled(true);
        this.framePanel.callback = new ClickCallback(23);
        // extra_change_photo opens the picker right away, on top of the intent's photo.
        if (intent.getBooleanExtra("extra_change_photo", false))
            PhotoPickerHelper.launchImagePicker(this, new ActionDispatcher(this, 3));
    }

    /**
     * Picks the photo URI: the first path becomes a file URI when f.H accepts paths, then the
     * first URI is taken when f.H accepts uris, which overrides the path because it is checked
     * second. If neither list is accepted, photoUri keeps its previous value and is handed to the
     * panel again. The panel's mask size is copied from frameBitmap before setPhoto, and the
     * stored widget entry, if any, records the URI and, when available, the path.
     */
    public final void updateImages(final ArrayList paths, ArrayList uris) {
        if (f.H(paths))
            this.photoUri = Uri.fromFile(new File((String) paths.get(0)));
        if (f.H(uris))
            this.photoUri = (Uri) uris.get(0);
        Objects.toString(this.photoUri);
        MySurfaceView surfaceView = this.framePanel;
        int frameW = this.frameBitmap.getWidth();
        int frameH = this.frameBitmap.getHeight();
        surfaceView.maskWidth = frameW;
        surfaceView.maskHeight = frameH;
        this.framePanel.setPhoto(this.photoUri);
        if (this.effectCache != null) {
            // A photo given only as a URI (the picker's) has no path to record.
            if (f.H(paths)) this.effectCache.photoPath = (String) paths.get(0);
            this.effectCache.imageUri = this.photoUri;
        }
    }

    /**
     * Only request code 230419 with RESULT_OK (-1) is handled; its select_result lists go through
     * updateImages just like the intent's lists.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 230419 && resultCode == -1) {
            ArrayList paths = data.getStringArrayListExtra("select_result");
            ArrayList uris = data.getParcelableArrayListExtra("select_result_uri");
            this.updateImages(paths, uris);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PhotoPickerHelper.unregisterPickers(this);
    }
}
