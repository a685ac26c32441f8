/*
 * Two static helpers: one sets a window's cutout layout mode, the other casts an object to an
 * image decoder source.
 */
package app.image2;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public abstract class CutoutUtils {
    public static void setCutoutModeAlways(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void checkImageSource(Object source) {
        // Throws ClassCastException when source is any other type.
        ImageDecoder.Source src = (ImageDecoder.Source) source;
    }
}
