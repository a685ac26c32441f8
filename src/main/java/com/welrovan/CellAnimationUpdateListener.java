/*
 * Fades one cell's drag outline. Each animation frame writes the animated float into
 * cellLayout.dragOutlineAlphas at cellIndex and redraws only that cell's outline rectangle. Once
 * the item's bitmap is null, the animation cancels itself instead.
 */
package com.welrovan;

import android.animation.ValueAnimator;

public final class CellAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  
  public final CellLayout cellLayout;
  public final ReorderState animatedItem;
  public final int cellIndex;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // If the bitmap has been released, cancel the animation
    if (animatedItem.bitmap == null) {
      animation.cancel();
    } else {
      cellLayout.dragOutlineAlphas[cellIndex] = ((Float) (animation.getAnimatedValue())).floatValue();
      cellLayout.invalidate(cellLayout.dragOutlineRects[cellIndex]);
    }
  }
  
  public CellAnimationUpdateListener(CellLayout cellLayout, ReorderState animatedItem, int cellIndex) {
    this.cellLayout = cellLayout;
    this.animatedItem = animatedItem;
    this.cellIndex = cellIndex;
  }
}
