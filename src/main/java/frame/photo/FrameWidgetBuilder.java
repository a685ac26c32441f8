/*
 * Builds the home-screen widget image for one photo frame and pushes it, all inside the
 * constructor. It reads the widget's own SharedPreferences and selects the frame and mask
 * drawables for the frame number. It then produces frameBitmap in one of two ways: by compositing
 * a photo into the themed frame when the stored photo is the default marker, or otherwise by
 * loading the stored path. The bitmap, an optional border layer and a click intent are set on
 * RemoteViews and sent to AppWidgetManager. composeMaskedPhoto does the scale, mask and overlay
 * work.
 */
package frame.photo;

import app.bitmap.ContentBoundsFinder;
import widgetbase.WidgetConfigBase;
import app.media.picker.PhotoPickerHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.d_2;
import com.midelor.photoframe.CropPhotoActivity;
import com.t.launcher.cool.R;

import util.DimenUtils;
import app.launcher.controller.BitmapUtils;

import java.util.Objects;

public final class FrameWidgetBuilder {
  
  /**
   * Index into both the frames and masks arrays chosen for frameId.
   */
  public final int theme;
  public final Context context;
  /**
   * Frame number parsed from the name. The switch accepts only 1 to 17.
   */
  public final int frameId;
  /**
   * Final widget image. It stays null below API 29 on the default-photo branch, or when
   * composition throws.
   */
  public Bitmap frameBitmap;
  public final SharedPreferences prefs;
  /**
   * The literal photo_path_def selects compositing. Any other value, including the empty default,
   * is loaded directly as a photo.
   */
  public final String photoPath;
  public Bitmap photoBitmap;
  public final RemoteViews widgetViews;

  public FrameWidgetBuilder(Context context, int appWidgetId, String frameName) {
    this.context = context;
    // The returned instance is discarded here. composeMaskedPhoto calls getInstance again.
    ContentBoundsFinder.getInstance(context);
    // Removes every "Frame" occurrence, so "Frame12" gives 12. A name containing any other text
    // makes parseInt throw NumberFormatException.
    frameId = Integer.parseInt(frameName.replace("Frame", ""));
    // Each widget id has its own preference file; for example, id 42 reads widget_data_42. The
    // mode argument 0 is MODE_PRIVATE.
    prefs = context.getSharedPreferences("widget_data_" + appWidgetId, 0);
    // The editor writes theme only when one was picked; unset, it is 0, the editor's default
    // (EditActivity.loadWidgetItem reads it the same way).
    theme = prefs.getInt("theme", 0);
    photoPath = prefs.getString("photo", "");
    int[] frames;
    int[] masks;
    // Each case lists frames and masks aligned by position, and theme picks the same position in
    // both. Because of this, theme must stay below frames.length, which is 3 for frame 12 even
    // though 7 masks are listed.
    switch (frameId) {
      case 1:
        frames = new int[]{
            R.drawable.photo_frame_1_1,
            R.drawable.photo_frame_1_2,
            R.drawable.photo_frame_heart_front,
            R.drawable.photo_frame_rectangle_front,
            R.drawable.photo_frame_2_2,
            R.drawable.photo_frame_2_1,
            R.drawable.photo_frame_2_4,
            R.drawable.photo_frame_2_3,
            R.drawable.photo_frame_3_3,
            R.drawable.photo_frame_3_2,
            R.drawable.photo_frame_3_1,
            R.drawable.photo_frame_4_1,
            R.drawable.photo_frame_4_2,
            R.drawable.photo_frame_5_1,
            R.drawable.photo_frame_5_2,
            R.drawable.photo_frame_5_3,
            R.drawable.photo_frame_5_4};
        masks = new int[]{
            R.drawable.photo_frame_mask_1_1,
            R.drawable.photo_frame_mask_1_2,
            R.drawable.photo_frame_heart_mask,
            R.drawable.photo_frame_rectangle_mask,
            R.drawable.photo_frame_mask_2_2,
            R.drawable.photo_frame_mask_2_1,
            R.drawable.photo_frame_mask_2_4,
            R.drawable.photo_frame_mask_2_3,
            R.drawable.photo_frame_mask_3_3,
            R.drawable.photo_frame_mask_3_2,
            R.drawable.photo_frame_mask_3_1,
            R.drawable.photo_frame_mask_4_1,
            R.drawable.photo_frame_mask_4_2,
            R.drawable.photo_frame_mask_5_1,
            R.drawable.photo_frame_mask_5_2,
            R.drawable.photo_frame_mask_5_3,
            R.drawable.photo_frame_mask_5_4};
        break;
      case 2:
        frames = new int[]{
            R.drawable.photo_frame_2_2,
            R.drawable.photo_frame_2_1,
            R.drawable.photo_frame_2_4,
            R.drawable.photo_frame_2_3};
        masks = new int[]{
            R.drawable.photo_frame_mask_2_2,
            R.drawable.photo_frame_mask_2_1,
            R.drawable.photo_frame_mask_2_4,
            R.drawable.photo_frame_mask_2_3};
        break;
      case 3:
        frames = new int[]{
            R.drawable.photo_frame_3_3,
            R.drawable.photo_frame_3_2,
            R.drawable.photo_frame_3_1};
        masks = new int[]{
            R.drawable.photo_frame_mask_3_3,
            R.drawable.photo_frame_mask_3_2,
            R.drawable.photo_frame_mask_3_1};
        break;
      case 4:
        frames = new int[]{
            R.drawable.photo_frame_4_1,
            R.drawable.photo_frame_4_2};
        masks = new int[]{
            R.drawable.photo_frame_mask_4_1,
            R.drawable.photo_frame_mask_4_2};
        break;
      case 5:
        frames = new int[]{
            R.drawable.photo_frame_5_1,
            R.drawable.photo_frame_5_2,
            R.drawable.photo_frame_5_3,
            R.drawable.photo_frame_5_4};
        masks = new int[]{
            R.drawable.photo_frame_mask_5_1,
            R.drawable.photo_frame_mask_5_2,
            R.drawable.photo_frame_mask_5_3,
            R.drawable.photo_frame_mask_5_4};
        break;
      case 6:
        frames = new int[]{
            R.drawable.photo_frame_6_1,
            R.drawable.photo_frame_6_2,
            R.drawable.photo_frame_7_1,
            R.drawable.photo_frame_7_2,
            R.drawable.photo_frame_8_1,
            R.drawable.photo_frame_8_2,
            R.drawable.photo_frame_8_3,
            R.drawable.photo_frame_8_4,
            R.drawable.photo_frame_9_1,
            R.drawable.photo_frame_9_2,
            R.drawable.photo_frame_9_3,
            R.drawable.photo_frame_10_1,
            R.drawable.photo_frame_10_2,
            R.drawable.photo_frame_10_3};
        masks = new int[]{
            R.drawable.photo_frame_mask_6_1,
            R.drawable.photo_frame_mask_6_2,
            R.drawable.photo_frame_mask_7_1,
            R.drawable.photo_frame_mask_7_2,
            R.drawable.photo_frame_mask_8_1,
            R.drawable.photo_frame_mask_8_2,
            R.drawable.photo_frame_mask_8_3,
            R.drawable.photo_frame_mask_8_4,
            R.drawable.photo_frame_mask_9_1,
            R.drawable.photo_frame_mask_9_2,
            R.drawable.photo_frame_mask_9_3,
            R.drawable.photo_frame_mask_10_1,
            R.drawable.photo_frame_mask_10_2,
            R.drawable.photo_frame_mask_10_3};
        break;
      case 7:
        frames = new int[]{
            R.drawable.photo_frame_7_1,
            R.drawable.photo_frame_7_2,
            R.drawable.photo_frame_7_3};
        masks = new int[]{
            R.drawable.photo_frame_mask_7_1,
            R.drawable.photo_frame_mask_7_2,
            R.drawable.photo_frame_mask_7_3};
        break;
      case 8:
        frames = new int[]{
            R.drawable.photo_frame_8_1,
            R.drawable.photo_frame_8_2,
            R.drawable.photo_frame_8_3,
            R.drawable.photo_frame_8_4};
        masks = new int[]{
            R.drawable.photo_frame_mask_8_1,
            R.drawable.photo_frame_mask_8_2,
            R.drawable.photo_frame_mask_8_3,
            R.drawable.photo_frame_mask_8_4};
        break;
      case 9:
        frames = new int[]{
            R.drawable.photo_frame_9_1,
            R.drawable.photo_frame_9_2,
            R.drawable.photo_frame_9_3};
        masks = new int[]{
            R.drawable.photo_frame_mask_9_1,
            R.drawable.photo_frame_mask_9_2,
            R.drawable.photo_frame_mask_9_3};
        break;
      case 10:
        frames = new int[]{
            R.drawable.photo_frame_10_1,
            R.drawable.photo_frame_10_2,
            R.drawable.photo_frame_10_3};
        masks = new int[]{
            R.drawable.photo_frame_mask_10_1,
            R.drawable.photo_frame_mask_10_2,
            R.drawable.photo_frame_mask_10_3};
        break;
      case 11:
        frames = new int[]{
            R.drawable.photo_frame_11_1,
            R.drawable.photo_frame_11_2,
            R.drawable.photo_frame_11_3,
            R.drawable.photo_frame_11_4,
            R.drawable.photo_frame_11_5,
            R.drawable.photo_frame_11_6};
        masks = new int[]{
            R.drawable.photo_frame_mask_11_1,
            R.drawable.photo_frame_mask_11_2,
            R.drawable.photo_frame_mask_11_3,
            R.drawable.photo_frame_mask_11_4,
            R.drawable.photo_frame_mask_11_5,
            R.drawable.photo_frame_mask_11_6};
        break;
      case 12:
        frames = new int[]{
            R.drawable.photo_frame_12_1,
            R.drawable.photo_frame_13_1,
            R.drawable.photo_frame_14_1};
        masks = new int[]{
            R.drawable.photo_frame_mask_12_1,
            R.drawable.photo_frame_mask_12_2,
            R.drawable.photo_frame_mask_12_3,
            R.drawable.photo_frame_mask_12_4,
            R.drawable.photo_frame_mask_13_1,
            R.drawable.photo_frame_mask_14_1,
            R.drawable.photo_frame_mask_14_2};
        break;
      case 13:
        frames = new int[]{R.drawable.photo_frame_13_1};
        masks = new int[]{R.drawable.photo_frame_mask_13_1};
        break;
      case 14:
        frames = new int[]{R.drawable.photo_frame_14_1};
        masks = new int[]{
            R.drawable.photo_frame_mask_14_1,
            R.drawable.photo_frame_mask_14_2};
        break;
      case 15:
        frames = new int[]{R.drawable.photo_frame_15_1};
        masks = new int[]{R.drawable.photo_frame_mask_15_1};
        break;
      case 16:
        frames = new int[]{R.drawable.photo_frame_15_1};
        masks = new int[]{R.drawable.photo_frame_mask_16_1};
        break;
      case 17:
        frames = new int[]{R.drawable.photo_frame_17_1, R.drawable.photo_frame_18_1, R.drawable.photo_frame_19_1, R.drawable.photo_frame_20_1};
        masks = new int[]{R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1, R.drawable.photo_frame_mask_17_1,
            R.drawable.photo_frame_mask_18_1, R.drawable.photo_frame_mask_18_2, R.drawable.photo_frame_mask_19_1,
            R.drawable.photo_frame_mask_19_2, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1, R.drawable.photo_frame_mask_20_1};
        break;
      default:
        // Any frame number outside 1 to 17 aborts construction before any widget update is sent.
        throw new IllegalStateException(PhotoPickerHelper.concatStringInt("Unexpected value: ", frameId));
    }

    // On the default-photo branch, the photo comes from WidgetConfigBase.selectedPhotoPath unless
    // that holds its own default marker. In that case the built-in image for this frame is
    // decoded.
    if (TextUtils.equals(photoPath, "photo_path_def")) {
      if(!WidgetConfigBase.selectedPhotoPath.equals("selected_photo_path_def")) {
         photoBitmap = PhotoFrameView.loadBitmapFromUri(context, WidgetConfigBase.selectedPhotoPath);
        }else{
          Resources res = context.getResources();
         // defaultFrameImages is indexed from 0, so frame 1 reads entry 0 and frame 17 reads entry
         // 16.
         photoBitmap = BitmapFactory.decodeResource(res, PhotoFrameView.defaultFrameImages[frameId - 1]);
        }
      // Below API 29 this branch composes nothing, and frameBitmap remains null.
      if (Build.VERSION.SDK_INT >= 29) {
        try {
          // An out-of-range theme throws an index error here, which the catch below swallows like
          // any other failure.
          frameBitmap = composeMaskedPhoto(photoBitmap, frames[theme], masks[theme]);
          if (frameId == 16) {
            // For frame 16 the composite is replaced by the plain photo rounded with dp_15, so the
            // frame drawable is not shown.
            frameBitmap = BitmapUtils.roundCorners(R.dimen.dp_15, context, photoBitmap);
          }
        } catch (Exception e) {
          // Composition failures leave the frame bitmap unset
        }
      }
    } else {
      // This local shadows the photoBitmap field, which stays null on this branch. Frame and mask
      // drawables are not used for a stored photo.
      Bitmap photoBitmap = d_2.loadPhoto(context, photoPath);
      frameBitmap = photoBitmap;
      if (frameId == 15) {
        // Frame 15 is rounded again after the RemoteViews are created, so a stored photo gets
        // dp_35 and then dp_15.
        frameBitmap = BitmapUtils.roundCorners(R.dimen.dp_35, context, photoBitmap);
      }
      if (frameId == 16) {
        // Frame 16 uses dp_25 here, while the default-photo branch uses dp_15.
        frameBitmap = BitmapUtils.roundCorners(R.dimen.dp_25, context, frameBitmap);
      }
    }

    Objects.toString(frameBitmap);
    // Frames 16 and 17 get the larger layout, and frames 1 to 15 the standard one.
    widgetViews = frameId > 15 ? new RemoteViews(context.getPackageName(), R.layout.frame_widget_larger_layout)
                               : new RemoteViews(context.getPackageName(), R.layout.frame_widget_layout);
    // Runs for both branches, so any frame 15 image is rounded with dp_15 at this point.
    if (frameId == 15) {
      frameBitmap = BitmapUtils.roundCorners(R.dimen.dp_15, context, frameBitmap);
    }
    widgetViews.setImageViewBitmap(R.id.iv_photo, frameBitmap);
    // The border value is a drawable name prefix with a size suffix appended. For example, a
    // border of "gold_" looks up gold_small for frame 15 and gold_medium for frame 16.
    String border = prefs.getString("border", "");
    // Only frames 15 and 16 get a border layer. An empty border is not border_none, so a lookup is
    // still made, and getIdentifier returns 0 for a name it cannot find.
    if ((frameId == 16 || frameId == 15) && !border.equals("border_none")) {
      int resId = context.getResources().getIdentifier(border.concat(
          frameId != 15 ?  "medium" : "small"), "drawable", context.getPackageName());
      widgetViews.setImageViewBitmap(R.id.border_photo, BitmapUtils.loadRoundedResource(context, resId, R.dimen.dp_18));
    }
    // Tapping the widget background opens the activity registered for this action. The intent
    // carries the widget id under need_update_widget_id, the stored size and the frame name.
    Intent intent = new Intent();
    intent.setAction("com.collection.dalnorio.edit.EditActivity");
    intent.putExtra("need_update_widget_id", appWidgetId);
    intent.putExtra("widget_name", "CountDown");
    intent.putExtra("widget_size", prefs.getString("widget_size", ""));
    intent.putExtra("CATEGORY", "Frame" + frameId);
    // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. Mutability must be declared for
    // PendingIntents from API 31 on. The widget id as request code keeps each widget's extras apart.
    widgetViews.setOnClickPendingIntent(R.id.rl_bg, PendingIntent.getActivity(context, appWidgetId, intent, 201326592));
    // Nothing is cached between builds. Each construction rebuilds and redraws the widget from its
    // preferences.
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, widgetViews);
  }

  /**
   * Fits the photo to the mask's content area and lays the frame over it. computeContentBounds
   * supplies the rectangles: element 0 places and sizes the photo, and element 2 sets the output
   * size. The photo is scaled to element 0 plus 2 percent and drawn at that rectangle's top-left
   * into a canvas the size of element 2, so anything past the canvas edges is cut off. The mask
   * and frame are both scaled uniformly to element 2's width. The masked photo is drawn first and
   * the frame on top.
   */
  public Bitmap composeMaskedPhoto(Bitmap photoBitmap, int frameRes, int maskRes) {
     Bitmap frameBitmap = BitmapFactory.decodeResource(context.getResources(), frameRes);
     Bitmap mask = BitmapFactory.decodeResource(context.getResources(), maskRes);
     Bitmap mDst = DimenUtils.copyBitmap(mask);
     // The bounds are measured on mDst, and mDst's height is reused below as the source height
     // when the mask is scaled.
     Rect[] bounds = ContentBoundsFinder.getInstance(context).computeContentBounds(mDst);
    float scaleX = bounds[0].width() * 1.0f / photoBitmap.getWidth();
    float scaleY = bounds[0].height() * 1.0f / photoBitmap.getHeight();
    Matrix photoMatrix = new Matrix();
    // For example, a 1000x800 photo with a 500x400 element 0 gives 0.5 on each axis, which becomes
    // 0.51 after the 1.02 factor, so the result is 510x408.
    photoMatrix.postScale(scaleX * 1.02f, scaleY * 1.02f);
    Bitmap scaledPhoto = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), photoMatrix, true);
    Bitmap croppedPhoto = Bitmap.createBitmap(bounds[2].width(), bounds[2].height(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(croppedPhoto);
    canvas.drawBitmap(scaledPhoto, bounds[0].left, bounds[0].top, null);

    Matrix maskMatrix = new Matrix();
    // Both axes use the width ratio, which keeps the mask's aspect ratio. A 600-wide mask with a
    // 300-wide element 2 scales by 0.5 in both directions.
    maskMatrix.postScale(bounds[2].width() * 1.0f / mask.getWidth(), bounds[2].width() * 1.0f / mask.getWidth());
    Bitmap scaledMask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mDst.getHeight(), maskMatrix, true);
    // The rectangle spans the whole scaled mask, starting at the origin.
    Bitmap maskedPhoto = CropPhotoActivity.applyMask(croppedPhoto, scaledMask, new Rect(0, 0, scaledMask.getWidth(), scaledMask.getHeight()));
    Bitmap finalBitmap = Bitmap.createBitmap(maskedPhoto.getWidth(), maskedPhoto.getHeight(), Bitmap.Config.ARGB_8888);
    Matrix frameMatrix = new Matrix();
    // The frame is scaled by width exactly like the mask, so both match element 2's width.
    frameMatrix.postScale(bounds[2].width() * 1.0f / frameBitmap.getWidth(), bounds[2].width() * 1.0f / frameBitmap.getWidth());
    Bitmap scaledFrame = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), frameMatrix, true);
    Canvas finalCanvas = new Canvas(finalBitmap);
    // Order matters here: drawing the frame second keeps it above the masked photo.
    finalCanvas.drawBitmap(maskedPhoto, new Matrix(), null);
    finalCanvas.drawBitmap(scaledFrame, new Matrix(), null);
     return finalBitmap;
  }
}
