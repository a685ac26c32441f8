/*
 * Serves two unrelated callbacks, and the meaning of target and maxCount depends on which one
 * runs. As an activity result, it decodes at most maxCount picked images into the settings
 * activity's bitmap lists, refreshes the style adapter's selected key, then calls saveEffect and
 * updateEffect. As an accessibility command, it sets a side sheet to the state held in maxCount.
 */
package app.click;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.media.picker.PhotoPickerHelper;
import com.bumptech.glide.f;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lib.jalraro.PictureEffectSettingActivity;

import java.util.List;

public final class PickedImagesCallback implements ActivityResultCallback<List<Uri>>, AccessibilityViewCommand {
   public final Object target;
   public final int maxCount;

   public PickedImagesCallback(Object target, int maxCount) {
      this.target = target;
      this.maxCount = maxCount;
   }

   @Override
   public void onActivityResult(List<Uri> result) {
      List uris = (List)result;
      PictureEffectSettingActivity activity = (PictureEffectSettingActivity)this.target;
      // A null list leaves the earlier pictures in place; an empty list still clears them and
      // saves.
      if (uris != null) {
         // originPaths and pictureList grow in step, so index i of each refers to the same image.
         activity.originPaths.clear();
         activity.thumbnails.clear();
         activity.pictureList.clear();
         Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

         for(int index = 0; index < this.maxCount && index < uris.size(); ++index) {
            Uri uri = (Uri)uris.get(index);
            Bitmap bitmap = null;
            // Reset on every pass so that a JPEG from the previous URI does not carry over.
            format = Bitmap.CompressFormat.PNG;

            // Any exception while opening or decoding leaves bitmap null, and the URI is then
            // skipped, so there can be fewer bitmaps than URIs.
            try {
               ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
               if (descriptor != null) {
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                  descriptor.close();
                  if (TextUtils.equals(activity.getContentResolver().getType(uri), "image/jpeg")) {
                     format = Bitmap.CompressFormat.JPEG;
                  }
               }
            } catch (Exception e) {
            }

            if (bitmap != null) {
               // For "picture_disc" only the processed image is stored, always as PNG, and
               // thumbnails stays empty.
               if (TextUtils.equals(activity.effectName, "picture_disc")) {
                  activity.originPaths.add(f.cropToCircle(f.cropCenterSquare(bitmap, activity.effectSizePx)));
                  activity.pictureList.add(Bitmap.CompressFormat.PNG);
               } else {
                  activity.originPaths.add(bitmap);
                  activity.pictureList.add(format);
                  activity.thumbnails.add(f.cropCenterSquare(bitmap, activity.effectSizePx));
               }
            }
         }

         PictureEffectAdapter adapter = activity.styleAdapter;
         // The adapter is notified only when the key built from pictureNumber differs from its
         // current selectedKey.
         String selected = PhotoPickerHelper.appendIntToBuilder(new StringBuilder(), activity.pictureNumber, "");
         if (!TextUtils.equals(adapter.selectedKey, selected)) {
            adapter.selectedKey = selected;
            adapter.notifyDataSetChanged();
         }
         activity.saveEffect();
         activity.updateEffect();
      }
   }

   /**
    * In this role target must be a SideSheetBehavior and maxCount holds the state to set; any
    * other target makes the cast throw ClassCastException.
    */
   @Override
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      ((SideSheetBehavior)this.target).setState(this.maxCount);
      return true;
   }
}
