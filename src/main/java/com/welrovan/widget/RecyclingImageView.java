/*
 * Image view that, before detaching from the window, sets its drawable to null. Every drawable it
 * is given passes through recycleDrawable, which descends through layer drawables.
 */
package com.welrovan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {
   public RecyclingImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void onDetachedFromWindow() {
      // Clearing first means the view holds no drawable by the time the superclass detaches.
      this.setImageDrawable((Drawable)null);
      super.onDetachedFromWindow();
   }

   @Override
   public final void setImageDrawable(Drawable drawable) {
      this.getDrawable();
      super.setImageDrawable(drawable);
      // Runs after the superclass has taken the new drawable; null passes through without effect.
      recycleDrawable(drawable);
   }

   // Walks every layer of a LayerDrawable recursively
   public static void recycleDrawable(Drawable drawable) {
      // Drawables that are not layer drawables, and null, end the recursion with no action.
      if (drawable instanceof LayerDrawable) {
         LayerDrawable layerDrawable = (LayerDrawable)drawable;
         int i = 0;

         for(int z = layerDrawable.getNumberOfLayers(); i < z; ++i) {
            recycleDrawable(layerDrawable.getDrawable(i));
         }
      }

   }
}
