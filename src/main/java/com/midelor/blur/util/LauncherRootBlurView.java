package com.midelor.blur.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen backdrop behind the app library (layout blur_folder): shows the blurred
 * wallpaper it is handed.
 */
public class LauncherRootBlurView extends FrameLayout {

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurDrawable(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }
}
