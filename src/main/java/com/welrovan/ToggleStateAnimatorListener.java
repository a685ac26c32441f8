/*
 * Keeps owner.isAnimating true for the life of an animation and passes the end on to a delegate
 * listener. Type 0 forwards the end before clearing the flag and needs a non-null delegate. Every
 * other type clears the flag first and skips a null delegate. Start is not forwarded and cancel
 * adds nothing, but Animator.cancel still ends with onAnimationEnd, so the flag is cleared then
 * too.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleStateAnimatorListener extends AnimatorListenerAdapter {
   public final int type;
   public final FolderPreviewDrawer owner;
   public final AnimatorListenerAdapter delegate;

   public ToggleStateAnimatorListener(FolderPreviewDrawer owner, AnimatorListenerAdapter delegate, int type) {
      super();
      this.type = type;
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      switch (this.type) {
         case 0:
            super.onAnimationCancel(animator);
            break;
         default:
            super.onAnimationCancel(animator);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch (this.type) {
         case 0:
            super.onAnimationEnd(animator);
            this.delegate.onAnimationEnd(animator);
            this.owner.isAnimating = false;
            break;
         default:
            super.onAnimationEnd(animator);
            this.owner.isAnimating = false;
            if (this.delegate != null) {
               this.delegate.onAnimationEnd(animator);
            }
      }
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      switch (this.type) {
         case 0:
            super.onAnimationStart(animator);
            this.owner.isAnimating = true;
            break;
         default:
            super.onAnimationStart(animator);
            this.owner.isAnimating = true;
      }
   }
}
