/*
 * Groups the views of a search screen: the engine and result views, a card container, the search
 * layout, a top content frame, a helper view and a top search view. It tracks no observable fields
 * and passes zero to the base binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {
   public final FrameLayout cardContainer;
   public final View helperView;
   public final View searchEngine;
   public final RelativeLayout searchLayout;
   public final View searchResult;
   public final FrameLayout topContent;
   public final View topSearch;

   /**
    * Seven view arguments follow the root. Several are plain View, so the compiler cannot catch a
    * call that passes them in the wrong order.
    */
   public SearchBinding(Object bindingComponent, View root, View searchEngine, View searchResult, FrameLayout cardContainer, RelativeLayout searchLayout, FrameLayout topContent, View helperView, View topSearch) {
      super(bindingComponent, root, 0);
      this.searchEngine = searchEngine;
      this.searchResult = searchResult;
      this.cardContainer = cardContainer;
      this.searchLayout = searchLayout;
      this.topContent = topContent;
      this.helperView = helperView;
      this.topSearch = topSearch;
   }
}
