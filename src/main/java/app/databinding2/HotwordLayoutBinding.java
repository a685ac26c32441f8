/*
 * Holds direct references to the views of a hotword panel layout: a list, a content frame, an
 * image, a loading row and a refresh button. The constructor stores each view once and passes zero
 * to the base binding, so no observable fields are tracked.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HotwordLayoutBinding extends ViewDataBinding {
   public static final int NO_VARIABLE = 0;
   public final RecyclerView recyclerView;
   public final FrameLayout contentLayout;
   public final ImageView hotwordImage;
   public final LinearLayout loadingLayout;
   public final ImageButton refreshButton;

   /**
    * The argument order differs from the field declaration order, so callers must pass the views
    * in this parameter order.
    */
   public HotwordLayoutBinding(Object bindingComponent, View view, RecyclerView recyclerView, LinearLayout loadingLayout, ImageView hotwordImage,
   ImageButton refreshButton, FrameLayout contentLayout) {
      super(bindingComponent, view, 0);
      this.recyclerView = recyclerView;
      this.loadingLayout = loadingLayout;
      this.hotwordImage = hotwordImage;
      this.refreshButton = refreshButton;
      this.contentLayout = contentLayout;
   }
}
