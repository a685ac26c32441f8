/*
 * Keeps final references to a ConstraintLayout root, an AppCompatImageView preview, an ImageView
 * title, an InterceptFrameLayout and a delete TextView, each stored exactly as passed to the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.views.InterceptFrameLayout;

    public abstract class WidgetSwipeBinding extends ViewDataBinding {
  /**
   * Zero constant, fixed by the static initializer below.
   */
  public static final int DEFAULT_VALUE;

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView previewImage;

  public final ImageView titleImage;

  public final InterceptFrameLayout interceptLayout;

  public final TextView deleteText;

  static {
    DEFAULT_VALUE = 0;
  }

  public WidgetSwipeBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, AppCompatImageView previewImage, ImageView titleImage,
      InterceptFrameLayout interceptLayout, TextView deleteText) {
    // 0 is the number of observable local fields that ViewDataBinding tracks.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.previewImage = previewImage;
    this.titleImage = titleImage;
    this.interceptLayout = interceptLayout;
    this.deleteText = deleteText;
  }
}
