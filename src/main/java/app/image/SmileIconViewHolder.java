package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.launcher.PrefClickListener;

/**
 * Where Glide puts a picture asset's image: the view shows it, then the listener (if any) hears
 * that it is shown; a failed load also ends the wait.
 */
public final class SmileIconViewHolder extends DrawableImageViewTarget {
    public final ImageSource source;
    public final ImageView target;
    public final PrefClickListener listener;

    public SmileIconViewHolder(ImageSource source, ImageView view, ImageView target, PrefClickListener listener) {
        super(view);
        this.source = source;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        if (listener != null) {
            listener.run();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (listener != null) {
            listener.run();
        }
    }
}
