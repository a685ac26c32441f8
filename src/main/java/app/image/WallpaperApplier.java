/*
 * SizeCallback that, once an image source's size is known, starts a wallpaper preview. With no
 * size it falls back to a plain listener-driven load into the view. Otherwise it computes a crop
 * rectangle from the image size and the default display's screen size and stores it on the source.
 * It then asks the injected wallpaper cropper to crop and scale the image, and ApplyCallback
 * receives the result for the view.
 */
package app.image;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.widget.ImageView;

import app.apply.ApplyCallback;
import app.colorscheme.ViewBundles;
import app.launcher.PrefClickListener;
import app.wallpaper4.ResourceLoader;

public final class WallpaperApplier implements SizeCallback {
    public final ImageSource setter;
    public final Activity activity;
    public final ImageView imageView;
    public final int placeholderColor;
    public final PrefClickListener target;
    public final boolean useFade;
    /**
     * Passed on to ApplyCallback.
     */
    public final Drawable placeholder;

    public WallpaperApplier(ImageSource setter, Activity activity, ImageView imageView, int placeholderColor, PrefClickListener target, boolean useFade, ColorDrawable placeholder) {
        this.setter = setter;
        this.activity = activity;
        this.imageView = imageView;
        this.placeholderColor = placeholderColor;
        this.target = target;
        this.useFade = useFade;
        this.placeholder = placeholder;
    }

    public final void onSizeReady(Point point) {
        ImageSource bitmapLoader = this.setter;
        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        int i = this.placeholderColor;
        PrefClickListener target = this.target;
        if (point == null) {
            // A null size skips cropping; the source loads itself into the view with the
            // placeholder colour and target listener.
            bitmapLoader.loadWithListener(activity, imageView, i, target);
            return;
        }

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // The crop rectangle depends on both the image size and the current default display's
        // screen size.
        Rect rect = ViewBundles.cropRect(point, ResourceLoader.getSharedInstance().getScreenSize(defaultDisplay));
        // The crop must be stored on the source before the cropper reads from it.
        bitmapLoader.setCrop(activity, rect);

        // The injected cropper is cast to DefaultWallpaperCropper, so any other implementation
        // makes the cast throw ClassCastException. The scale passed is 1.0.
        com.android.wallpaper.module.WallpaperCropper module = com.android.wallpaper.module.o_2.getInjector().getWallpaperCropper();
        boolean isTablet = ViewBundles.isTablet(activity);
        ApplyCallback callback = new ApplyCallback(imageView, useFade, target, activity, placeholder);
        ((com.android.wallpaper.module.DefaultWallpaperCropper) module).cropAndScaleBitmap(bitmapLoader, 1.0f, rect, isTablet, callback);
    }
}
