/*
 * Shows the decoded wallpaper bitmap in the image view, either directly or by cross-fading from
 * the placeholder over the platform's short animation time. After that the listener runs, even
 * when decoding gave null, but nothing runs once the activity is destroyed.
 */
package app.apply;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.image.BitmapCallback;
import app.launcher.PrefClickListener;

/**
 * Puts the cropped wallpaper into its image view, cross-fading from the placeholder when asked,
 * then tells the listener (if any) that the image is shown.
 */
public final class ApplyCallback implements BitmapCallback {
    public final ImageView imageView;
    public final boolean useFade;
    public final PrefClickListener listener;
    public final Activity activity;
    public final Drawable placeholder;

    public ApplyCallback(ImageView imageView, boolean useFade, PrefClickListener listener, Activity activity, Drawable placeholder) {
        this.imageView = imageView;
        this.useFade = useFade;
        this.listener = listener;
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        // Once the activity is destroyed this returns before touching views or running the
        // listener.
        if (activity.isDestroyed()) {
            return;
        }
        if (bitmap != null) {
            BitmapDrawable image = new BitmapDrawable(activity.getResources(), bitmap);
            // Without a placeholder there is nothing to fade from, so the image is set directly.
            if (useFade && placeholder != null) {
                TransitionDrawable fade = new TransitionDrawable(new Drawable[] {placeholder, image});
                // The placeholder fades out while the image fades in, instead of the image being
                // drawn over the placeholder.
                fade.setCrossFadeEnabled(true);
                imageView.setImageDrawable(fade);
                fade.startTransition(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            } else {
                imageView.setImageDrawable(image);
            }
        }
        // Runs even for a null bitmap, so the listener hears that decoding ended, whatever the
        // result.
        if (listener != null) {
            listener.run();
        }
    }
}
