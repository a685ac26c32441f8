/*
 * Holds the views of a news feed screen built on the Taboola classic unit: a failure panel, a
 * progress bar, a nested scroll view, a custom news view and the unit itself. The constructor
 * stores each view once and tracks no observable fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.t.slidingmenu.TaboolaNewsView;
import com.taboola.android.TBLClassicUnit;

public abstract class TaboolaNewsBinding extends ViewDataBinding {
   public static final int NO_VARIABLE = 0;
   public final RelativeLayout loadingNewsFail;
   public final ProgressBar progressBar;
   public final NestedScrollView taboolaScrollView;
   public final TaboolaNewsView taboolaView;
   public final TBLClassicUnit taboolaUnit;

   /**
    * The parameter order is fail panel, news view, progress bar, scroll view, then unit, which
    * does not follow the field order.
    */
   public TaboolaNewsBinding(Object bindingComponent, View view, RelativeLayout loadingNewsFail, TaboolaNewsView taboolaView, ProgressBar progressBar,
   NestedScrollView taboolaScrollView, TBLClassicUnit taboolaUnit) {
      super(bindingComponent, view, 0);
      this.loadingNewsFail = loadingNewsFail;
      this.taboolaView = taboolaView;
      this.progressBar = progressBar;
      this.taboolaScrollView = taboolaScrollView;
      this.taboolaUnit = taboolaUnit;
   }
}
