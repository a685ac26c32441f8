/*
 * Turns a string chosen in the picture effect settings into a field of the activity, picked by the
 * mode fixed at construction, and returns whether the value was accepted. Mode 0 stores the
 * picture count and opens the image picker. Modes 1 and 3 store an index. Mode 2 and every higher
 * mode first check the selected photos, then store and save. Each branch parses with
 * Integer.parseInt, and only the last branch catches a NumberFormatException.
 */
package app.click;

import android.text.TextUtils;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.lib.jalraro.PictureEffectSettingActivity;
import com.t.launcher.cool.R;

public final class EffectValueListener implements StringPredicate {
   public final PictureEffectSettingActivity activity;
   public final int mode;

   public EffectValueListener(PictureEffectSettingActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final boolean accept(String value) {
      PictureEffectSettingActivity activity = this.activity;
      boolean result;
      switch(this.mode) {
      case 0:
         // Only this branch trims, so " 3 " becomes 3; the value is kept as pictureNumber and
         // reused as the count in the message below.
         int count = activity.pictureNumber = Integer.parseInt(value.trim());
         activity.pickLauncher.launch((new PickVisualMediaRequest.Builder())
                 .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
         // The launch above happens either way; the message with the count is built only when the
         // system photo picker is unavailable.
         if(!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
            e_2.K(activity, 0,
                    activity.getResources().getString(R.string.picture_effect_most_picture, Integer.valueOf(count)))
                    .show();
         }
         // This is the only branch that returns false; every other branch returns true.
         result = false;
         break;
      case 1:
         activity.screenSelection = Integer.parseInt(value);
         result = true;
         break;
      case 2:
         result = true;
         // When f.isNullOrEmpty holds for originPaths, only the select-photo-first message is shown and the
         // value is dropped.
         if(f.isNullOrEmpty(activity.originPaths)) {
            e_2.J(activity, R.string.select_photo_first_msg, 0).show();
         } else {
            activity.edgeIndex = Integer.parseInt(value);
            activity.saveEffect();
         }
         break;
      case 3:
         activity.sizeIndex = Integer.parseInt(value);
         // Unlike modes 2 and above, this runs updateEffect with no photo check and no saveEffect.
         activity.updateEffect();
         result = true;
         break;
      default:
         result = true;
         if(f.isNullOrEmpty(activity.originPaths)) {
            e_2.J(activity, R.string.select_photo_first_msg, 0).show();
            break;
         }

         try {
            int shape = Integer.parseInt(value);
            // For "cube_photo" the shape toggles in or out of the list, e.g. [1, 3] with 3 gives
            // [1] and with 2 gives [1, 3, 2]; other effects keep exactly one shape.
            if(TextUtils.equals(activity.effectName, "cube_photo")) {
               if(activity.shapeTypes.contains(shape)) {
                  // Integer.valueOf selects remove(Object), so the value 3 is removed rather than
                  // the element at index 3.
                  activity.shapeTypes.remove(Integer.valueOf(shape));
               } else {
                  activity.shapeTypes.add(Integer.valueOf(shape));
               }
            } else {
               activity.shapeTypes.clear();
               activity.shapeTypes.add(Integer.valueOf(shape));
            }
         } catch (NumberFormatException e) {
         }

         // Also runs when parsing failed, saving the shapes unchanged.
         activity.saveEffect();
      }

      return result;
   }
}
