/*
 * Saves or rebuilds a picture effect for the settings activity, one mode per instance. The saving
 * mode writes the originals and pending bitmaps under picturesDir, stores their paths and the
 * effect settings in PrefsStore under keys ending in effectName, then posts mode 2. Mode 2
 * dismisses the dialog, broadcasts the change and finishes the activity. The preview mode rebuilds
 * pendingItems from the originals or thumbnails while holding that list's lock, writes preview
 * files and posts mode 3, which refreshes the effect.
 */
package app.click;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.service.PrefsStore;
import com.android.wallpaper.module.o_2;
import com.bumptech.glide.f;
import com.lib.jalraro.PictureEffectSettingActivity;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

// Mode 0 saves the settings, 1 builds the previews, 2 and 3 finish on the UI thread.
public final class PictureEffectTask implements Runnable {
   /**
    * Selects the branch in run(); every value above 2 takes the default branch.
    */
   public final int mode;
   /**
    * Dismissed by modes 2 and 3 and handed unchanged to the instance that modes 0 and 1 post.
    */
   public final Dialog dialog;
   public final PictureEffectSettingActivity activity;

   public PictureEffectTask(PictureEffectSettingActivity activity, Dialog dialog, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void run() {

       switch (mode) {
           case 0: {
               StringBuilder originBuilder = new StringBuilder();

               for (int index = 0; index < activity.originPaths.size(); ++index) {
                   // Names follow the index, e.g. the third bitmap becomes origin2.png, or
                   // origin2.jpg when its format is JPEG.
                   String path = activity.picturesDir + File.separator + "origin" + index + ".png";
                   Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                   // If pictureList is shorter than originPaths, the extra bitmaps are saved as
                   // PNG.
                   if (activity.pictureList.size() > index) {
                       format = (Bitmap.CompressFormat) activity.pictureList.get(index);
                       if (format == Bitmap.CompressFormat.JPEG) {
                           path = activity.picturesDir + File.separator + "origin" + index + ".jpg";
                       }
                   }

                   PictureEffectSettingActivity.saveBitmap(path, (Bitmap) activity.originPaths.get(index), format);
                   originBuilder.append(path);
                   // Each path ends with ";", so two images give
                   // ".../origin0.png;.../origin1.jpg;" with a trailing separator.
                   originBuilder.append(";");
               }

               String effectName = activity.effectName;
               String originValue = originBuilder.toString();
               PrefsStore store = PrefsStore.getInstance(activity);
               // Every key ends with effectName, so each effect keeps its own settings.
               store.putStringValue(PrefsStore.getPrefsName(activity), "pref_picture_effect_picture_path_origin_" + effectName, originValue);

               StringBuilder previewBuilder = new StringBuilder();
               ArrayList pending = activity.pendingItems;

               for (int index = 0; index < pending.size(); ++index) {
                   // These files are named 0.png, 1.png and so on, separate from the preview files
                   // written by mode 1.
                   String path = activity.picturesDir + File.separator + index + ".png";
                   PictureEffectSettingActivity.saveBitmap(path, (Bitmap) pending.get(index), Bitmap.CompressFormat.PNG);
                   previewBuilder.append(path);
                   previewBuilder.append(";");
               }

               effectName = activity.effectName;
               store = PrefsStore.getInstance(activity);
               store.putStringValue(PrefsStore.getPrefsName(activity), "pref_photo_effect_name", effectName);
               // With no pending bitmaps this key is not written, so any earlier value stays.
               if (pending.size() > 0) {
                   effectName = activity.effectName;
                   String previewValue = previewBuilder.toString();
                   store = PrefsStore.getInstance(activity);
                   store.putStringValue(PrefsStore.getPrefsName(activity), "pref_picture_effect_picture_path_" + effectName, previewValue);
               }

               effectName = activity.effectName;
               int value = activity.screenSelection;
               store = PrefsStore.getInstance(activity);
               store.putIntValue(value, PrefsStore.getPrefsName(activity), "pref_picture_effect_display_screen_" + effectName);
               effectName = activity.effectName;
               value = activity.edgeIndex;
               store = PrefsStore.getInstance(activity);
               store.putIntValue(value, PrefsStore.getPrefsName(activity), "pref_picture_effect_edge_" + effectName);
               effectName = activity.effectName;
               value = activity.pictureNumber;
               store = PrefsStore.getInstance(activity);
               store.putIntValue(value, PrefsStore.getPrefsName(activity), "pref_picture_effect_picture_number_" + effectName);
               effectName = activity.effectName;
               ArrayList shapes = activity.shapeTypes;
               store = PrefsStore.getInstance(activity);
               String prefsName = PrefsStore.getPrefsName(activity);
               StringBuilder shapeBuilder = new StringBuilder();

               // Shapes join the same way as paths, e.g. [1, 3] gives "1;3;".
               for (int index = 0; index < shapes.size(); ++index) {
                   shapeBuilder.append(shapes.get(index));
                   shapeBuilder.append(";");
               }

               try {
                   // The key is removed from the default shared preferences and committed before
                   // the store writes the new value. If either step throws, the stack trace is
                   // printed and the remaining settings are still saved.
                   PreferenceManager.getDefaultSharedPreferences(activity).edit()
                           .remove("pref_picture_effect_shape_" + effectName).commit();
                   store.putStringValue(prefsName, "pref_picture_effect_shape_" + effectName, shapeBuilder.toString());
               } catch (Exception e) {
                   e.printStackTrace();
               }

               effectName = activity.effectName;
               value = activity.sizeIndex;
               store = PrefsStore.getInstance(activity);
               // Unlike the other keys, effectName follows "paper" directly with no underscore.
               store.putIntValue(value, PrefsStore.getPrefsName(activity), "pref_picture_effect_size_paper" + effectName);
               // runOnUiThread runs mode 2 at once when the caller is already on the UI thread,
               // otherwise it queues it.
               activity.runOnUiThread(new PictureEffectTask(activity, dialog, 2));
               return;
           }
           case 1: {
               // The lock covers the clear, the rebuild and the file writes, so other code
               // synchronized on this list never sees it half built.
               synchronized (activity.pendingItems) {
                   ArrayList pending = activity.pendingItems;
                   // Rebuilt from scratch, so the list ends with at most one bitmap per original.
                   pending.clear();

                   for (int index = 0; index < activity.originPaths.size(); ++index) {
                       Bitmap result = null;
                       // picture_disc works from the stored original with the current edgeIndex;
                       // the other effects work from thumbnails.
                       if (TextUtils.equals(activity.effectName, "picture_disc")) {
                           Bitmap origin = (Bitmap) activity.originPaths.get(index);
                           result = PictureEffectSettingActivity.applyEdgeEffect(activity.edgeIndex, activity, origin);
                       } else if (TextUtils.equals(activity.effectName, "picture_paper") || TextUtils.equals(activity.effectName, "picture_bubbles") || TextUtils.equals(activity.effectName, "pendulums") || TextUtils.equals(activity.effectName, "cube_photo")) {
                           if (f.H(activity.shapeTypes)) {
                               // A shape is drawn at random for each image, so with shapes [0, 2]
                               // each picture gets 0 or 2 on its own.
                               int shapeType = (Integer) activity.shapeTypes.get(new Random().nextInt(activity.shapeTypes.size()));
                               if (shapeType == 0) {
                                   result = f.cropToCircle((Bitmap) activity.thumbnails.get(index), false);
                               } else {
                                   // Shape numbers match shapeItems by path string, e.g. shape 3
                                   // takes the first item whose path is "3".
                                   String key = "" + shapeType;
                                   Iterator iterator = activity.shapeItems.iterator();

                                   EffectInfo info;
                                   while (true) {
                                       if (!iterator.hasNext()) {
                                           info = null;
                                           break;
                                       }

                                       info = (EffectInfo) iterator.next();
                                       if (TextUtils.equals(key, info.path)) {
                                           break;
                                       }
                                   }

                                   // With no matching item, result stays null and this image gets
                                   // no preview.
                                   if (info != null) {
                                       // The item's order field serves as a drawable resource id;
                                       // copy(ARGB_8888, true) yields a mutable bitmap.
                                       Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), info.order).copy(Bitmap.Config.ARGB_8888, true);
                                       Bitmap thumbnail = (Bitmap) activity.thumbnails.get(index);
                                       result = PictureEffectSettingActivity.centerCropToMask(thumbnail, mask);
                                   }
                               }
                           } else if (TextUtils.equals(activity.effectName, "cube_photo")) {
                               // Reached only for cube_photo when the f.H check on shapeTypes
                               // fails, and it always uses the square mask.
                               Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_picture_mask_square).copy(Bitmap.Config.ARGB_8888, true);
                               Bitmap thumbnail = (Bitmap) activity.thumbnails.get(index);
                               result = PictureEffectSettingActivity.centerCropToMask(thumbnail, mask);
                           }

                           // Of all the effects, only cube_photo gets the stroke layer and the
                           // edge frame.
                           if (result != null && TextUtils.equals(activity.effectName, "cube_photo")) {
                               if (activity.strokeConfig != null) {
                                   // framed matches result's size; its border comes from a colored
                                   // copy of result with result itself drawn inset on top.
                                   Bitmap framed = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                                   Canvas canvas = new Canvas(framed);
                                   // Flags 3 adds Paint.ANTI_ALIAS_FLAG and
                                   // Paint.FILTER_BITMAP_FLAG to every draw on this canvas.
                                   canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                                   Paint paint = new Paint();
                                   Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
                                   int strokeMode = activity.strokeConfig.mode;
                                   // Modes other than 0 and 1 skip the colored layer, so only the
                                   // inset image lands on a transparent bitmap.
                                   if (strokeMode != 0) {
                                       if (strokeMode == 1) {
                                           // A diagonal gradient from the top-left to the
                                           // bottom-right corner, using values as colors at the
                                           // positions in stops.
                                           Shader gradient = new LinearGradient(0.0F, 0.0F, (float) result.getWidth(), (float) result.getHeight(), activity.strokeConfig.values, activity.strokeConfig.stops, Shader.TileMode.CLAMP);
                                           if (activity.strokeConfig.startOffset != 0) {
                                               Matrix matrix = new Matrix();
                                               gradient.getLocalMatrix(matrix);
                                               // A nonzero startOffset rotates the gradient by that
                                               // many degrees about the bitmap's centre.
                                               matrix.postRotate((float) activity.strokeConfig.startOffset, (float) rect.width() / 2.0F, (float) rect.height() / 2.0F);
                                               gradient.setLocalMatrix(matrix);
                                           }

                                           // DST_IN keeps the gradient only where result is
                                           // opaque, so the colored layer takes result's shape.
                                           paint.setShader(new ComposeShader(gradient, new BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP), PorterDuff.Mode.DST_IN));
                                           canvas.drawRect(rect, paint);
                                           paint.setShader(null);
                                       }
                                   } else {
                                       // SRC_IN paints every opaque pixel of result in the single
                                       // color values[0].
                                       paint.setColorFilter(new PorterDuffColorFilter(activity.strokeConfig.values[0], PorterDuff.Mode.SRC_IN));
                                       canvas.drawBitmap(result, 0.0F, 0.0F, paint);
                                       paint.setColorFilter(null);
                                   }

                                   // Shrinking 6 px per side lets the colored layer show as a 6 px
                                   // border; e.g. 200×200 draws a 188×188 image at (6,6).
                                   rect.left += 6;
                                   rect.top += 6;
                                   rect.bottom -= 6;
                                   rect.right -= 6;
                                   canvas.setDensity(result.getDensity());
                                   canvas.drawBitmap(result, null, rect, paint);
                                   result = framed;
                               }

                               // When o_2.applyChosenEdge returns a frame, the result is drawn into it with
                               // offsets 0 and -0.1; a null frame keeps the unframed result.
                               Bitmap frame = o_2.applyChosenEdge(activity, (Bitmap) activity.thumbnails.get(index));
                               if (frame != null) {
                                   result = PictureEffectSettingActivity.drawEdgeFrame(frame, result, 0.0F, -0.1F);
                               }
                           }
                       }

                       if (result != null) {
                           pending.add(result);
                       }
                   }

                   // The array is reallocated only when its length differs from the preview count;
                   // otherwise it is reused and overwritten.
                   String[] paths = activity.picturePaths;
                   if (paths == null || paths.length != pending.size()) {
                       activity.picturePaths = new String[pending.size()];
                   }

                   for (int index = 0; index < pending.size(); ++index) {
                       // Named by index, e.g. preview0.png and preview1.png, and each path is
                       // recorded in picturePaths at the same index.
                       String path = activity.picturesDir + File.separator + "preview" + index + ".png";
                       activity.picturePaths[index] = path;
                       PictureEffectSettingActivity.saveBitmap(path, (Bitmap) pending.get(index), Bitmap.CompressFormat.PNG);
                   }
               }

               // Posted after the lock is released, so mode 3 does not run while the list is held.
               activity.runOnUiThread(new PictureEffectTask(activity, dialog, 3));
               return;
           }
           case 2: {
               // A null dialog throws here, and that exception, like any other failure to dismiss,
               // is swallowed, so the broadcast and finish still run.
               try {
                   dialog.dismiss();
               } catch (Exception e) {
               }

               Intent intent = new Intent("action_change_live_effect_item");
               // setPackage limits delivery to receivers in this app's package; extra_tab carries
               // the activity's tab.
               intent.setPackage(activity.getPackageName());
               intent.putExtra("extra_tab", activity.tab);
               activity.sendBroadcast(intent);
               activity.finish();
               return;
           }
           default: {
               // Mode 3 and any higher value end here, and here the dialog may be null.
               if (dialog != null) {
                   dialog.dismiss();
               }

               activity.updateEffect();
               return;
           }
       }
   }
}
