/*
 * A callback that receives a chosen GradientParams, stores it as the activity's strokeConfig
 * through the listener's adapter, and then saves the effect. It returns null because the caller
 * uses no result.
 */
package app.click;

import com.lib.jalraro.PictureEffectSettingActivity;

public final class PictureSettingCallback implements kotlin.jvm.functions.Function1 {
   public final DialogClickListener listener;

   public PictureSettingCallback(DialogClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object value) {
      GradientParams params = (GradientParams) value;
      PictureEffectSettingActivity activity = this.listener.adapter.activity;
      activity.strokeConfig = params;
      activity.saveEffect();
      return null;
   }
}
