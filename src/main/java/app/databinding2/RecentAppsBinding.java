/*
 * Holds references to the views of a recent-apps section: a more icon, a container row and two
 * lists. The fields are final and set once in the constructor, which passes zero to the base
 * binding because it tracks no observable fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecentAppsBinding extends ViewDataBinding {
   public static final int NO_VARIABLE = 0;
   public final AppCompatImageView moreIcon;
   public final LinearLayout recentAppsContainer;
   public final RecyclerView recentAppsList;
   public final RecyclerView recentAppsList2;

   /**
    * Both list arguments share a type, so swapping them still compiles but wires the wrong view to
    * each field.
    */
   public RecentAppsBinding(Object bindingComponent, View root, AppCompatImageView moreIcon, LinearLayout recentAppsContainer, RecyclerView recentAppsList,
   RecyclerView recentAppsList2) {
      super(bindingComponent, root, 0);
      this.moreIcon = moreIcon;
      this.recentAppsContainer = recentAppsContainer;
      this.recentAppsList = recentAppsList;
      this.recentAppsList2 = recentAppsList2;
   }
}
