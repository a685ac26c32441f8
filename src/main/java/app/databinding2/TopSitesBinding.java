/*
 * Holds the container row and the list of a top-sites section, both assigned once in the
 * constructor. Zero observable fields are passed to the base binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TopSitesBinding extends ViewDataBinding {
   public static final int NO_VARIABLE = 0;
   public final LinearLayout topSitesContainer;
   public final RecyclerView topSitesList;

   /**
    * The container comes before the list in the arguments.
    */
   public TopSitesBinding(Object bindingComponent, View root, LinearLayout topSitesContainer, RecyclerView topSitesList) {
      super(bindingComponent, root, 0);
      this.topSitesContainer = topSitesContainer;
      this.topSitesList = topSitesList;
   }
}
