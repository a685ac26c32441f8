/*
 * Keeps final references to an empty-state TextView, a WidgetsContainerView, two FrameLayouts, a
 * plain View, a ProgressBar and a SwipeMenuRecyclerView. The constructor stores each one in
 * parameter order. Because the two FrameLayout parameters share a type, swapping topContainer and
 * flipWidgetContainer would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrovan.widget.WidgetsContainerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

    public abstract class WidgetsListBinding extends ViewDataBinding {
  /**
   * Zero, assigned once in the static initializer.
   */
  public static final int DEFAULT_VALUE;

  public final TextView emptyWidgetText;

  public final WidgetsContainerView widgetsContainer;

  public final FrameLayout topContainer;

  public final View revealView;

  public final ProgressBar loaderProgress;

  public final FrameLayout flipWidgetContainer;

  public final SwipeMenuRecyclerView widgetsRecycler;

  static {
    DEFAULT_VALUE = 0;
  }

  public WidgetsListBinding(Object _bindingComponent, View _root,
      TextView emptyWidgetText, WidgetsContainerView widgetsContainer,
      FrameLayout topContainer, View revealView, ProgressBar loaderProgress,
      FrameLayout flipWidgetContainer, SwipeMenuRecyclerView widgetsRecycler) {
    // No observable local fields, so the count is 0.
    super(_bindingComponent, _root, 0);
    this.emptyWidgetText = emptyWidgetText;
    this.widgetsContainer = widgetsContainer;
    this.topContainer = topContainer;
    this.revealView = revealView;
    this.loaderProgress = loaderProgress;
    this.flipWidgetContainer = flipWidgetContainer;
    this.widgetsRecycler = widgetsRecycler;
  }
}
