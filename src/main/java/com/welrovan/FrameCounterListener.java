/*
 * Counts draw passes by adding one to the shared AnimatorViewBinder.frameCount on each onDraw.
 */
package com.welrovan;

import android.view.ViewTreeObserver;

public final class FrameCounterListener implements ViewTreeObserver.OnDrawListener {
   @Override
   public final void onDraw() {
      AnimatorViewBinder.frameCount = AnimatorViewBinder.frameCount + 1L;
   }
}
