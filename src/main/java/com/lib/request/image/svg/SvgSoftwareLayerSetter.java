/*
 * Glide request listener for PictureDrawable loads. It switches the target ImageView to a software
 * layer when the picture arrives, and back to no layer when the load fails.
 */
package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<PictureDrawable> target,
                                      boolean isFirstResource) {
        // The cast assumes the request's target is an ImageViewTarget; any other target throws
        // ClassCastException here and in onResourceReady.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false keeps Glide's default failure handling, so the error placeholder still
        // appears.
        return false;
    }

    @Override
    public final boolean onResourceReady(@NonNull PictureDrawable resource, @NonNull Object model, Target<PictureDrawable> target,
                                         @NonNull DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false again lets Glide set the drawable on the view itself.
        return false;
    }
}
