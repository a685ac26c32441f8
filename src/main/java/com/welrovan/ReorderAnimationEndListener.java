/*
 * When a mode-0 animation ends with an animated value of exactly 0, clears the item's bitmap.
 * CellAnimationUpdateListener then cancels its animation on the next update; other modes do
 * nothing.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class ReorderAnimationEndListener extends AnimatorListenerAdapter {  
  public final int mode;
  public final ReorderState item;
  public ReorderAnimationEndListener(ReorderState item, int mode) {
    this.mode = mode;
    this.item = item;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    switch(mode){
      case 0:
        if (((Float) ((ValueAnimator) animator).getAnimatedValue()).floatValue() == 0) {
          item.bitmap = null;
        }
        break;
      default:
        break;
    }
  }
}
