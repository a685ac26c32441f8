/*
 * Receives PixelCopy completion callbacks and ignores the result code.
 */
package com.welrovan;

import android.view.PixelCopy;

public final class PixelCopyFinishListener implements PixelCopy.OnPixelCopyFinishedListener {
    @Override
    public final void onPixelCopyFinished(int i) {
    }
}
