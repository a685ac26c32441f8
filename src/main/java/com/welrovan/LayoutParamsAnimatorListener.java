/*
 * Finishes a hotseat child's layout animation. On a normal end it marks the child's CellLayout
 * params as needing layout and requests a layout; in every case it drops those params from the
 * layout's pendingAnimations map.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class LayoutParamsAnimatorListener extends AnimatorListenerAdapter {
   public final CellLayout.LayoutParams params;
   public boolean cancelled = false;
   public final HotseatCellLayout layout;
   public final View view;

   public LayoutParamsAnimatorListener(HotseatCellLayout layout, CellLayout.LayoutParams params, View view) {
      this.layout = layout;
      this.params = params;
      this.view = view;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      CellLayout.LayoutParams layoutParams = this.params;
      // Animator.cancel calls onAnimationCancel before onAnimationEnd, so a cancelled run skips
      // the relayout but still clears the pending entry.
      if (!this.cancelled) {
         layoutParams.needsLayout = true;
         this.view.requestLayout();
      }

      CellLayout cellLayout = this.layout;
      if (cellLayout.pendingAnimations.containsKey(layoutParams)) {
         cellLayout.pendingAnimations.remove(layoutParams);
      }
   }
}
