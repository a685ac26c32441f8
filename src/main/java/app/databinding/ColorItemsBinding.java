/*
 * Keeps final references to seven ShapeableImageView color items and their ConstraintLayout root.
 * The constructor stores each view exactly as passed, so callers must supply colorItem1 to
 * colorItem7 in order, followed by the root layout.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

    public abstract class ColorItemsBinding extends ViewDataBinding {
  /**
   * Constant zero, set once in the static initializer below.
   */
  public static final int DEFAULT_VALUE;

  public final ShapeableImageView colorItem1;

  public final ShapeableImageView colorItem2;

  public final ShapeableImageView colorItem3;

  public final ShapeableImageView colorItem4;

  public final ShapeableImageView colorItem5;

  public final ShapeableImageView colorItem6;

  public final ShapeableImageView colorItem7;

  public final ConstraintLayout rootLayout;

  static {
    DEFAULT_VALUE = 0;
  }

  public ColorItemsBinding(Object _bindingComponent, View _root,
      ShapeableImageView colorItem1, ShapeableImageView colorItem2,
      ShapeableImageView colorItem3, ShapeableImageView colorItem4,
      ShapeableImageView colorItem5, ShapeableImageView colorItem6,
      ShapeableImageView colorItem7, ConstraintLayout rootLayout) {
    // The last argument, 0, is the number of observable local fields that ViewDataBinding should
    // watch.
    super(_bindingComponent, _root, 0);
    this.colorItem1 = colorItem1;
    this.colorItem2 = colorItem2;
    this.colorItem3 = colorItem3;
    this.colorItem4 = colorItem4;
    this.colorItem5 = colorItem5;
    this.colorItem6 = colorItem6;
    this.colorItem7 = colorItem7;
    this.rootLayout = rootLayout;
  }
}
