/*
 * Runs launch work once the launcher's view tree first draws. The first onDraw sets drawn, posts
 * launcher.delayedRunnable to the content view with a 500 ms delay, then posts a DispatchRunnable
 * carrying this listener and code 16.
 */
package com.welrovan;

import android.view.View;
import android.view.ViewTreeObserver;

import app.dispatch2.DispatchRunnable;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
   public final Launcher launcher;
   public boolean drawn;

   public FirstDrawListener(Launcher launcher) {
      this.launcher = launcher;
      this.drawn = false;
   }

   // Acts only on the first draw.
   @Override
   public final void onDraw() {
      if (!this.drawn) {
         this.drawn = true;
         Launcher launcher = this.launcher;
         View contentView = launcher.contentView;

         // With no content view, nothing is posted, and since drawn is already true, later draws
         // never retry.
         if (contentView != null) {
            contentView.postDelayed(launcher.delayedRunnable, 500L);
            launcher.contentView.post(new DispatchRunnable(this, this, false, 16));
         }
      }

   }
}
