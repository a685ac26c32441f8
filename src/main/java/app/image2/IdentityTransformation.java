/*
 * A Glide transformation that returns the resource it receives untouched and ignores the other
 * arguments; a static instance is provided for sharing.
 */
package app.image2;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation IDENTITY_TRANSFORMATION = new IdentityTransformation();

    @Override
    public final Resource transform(Context context, Resource sizedResource, int roundingRadius, int width) {
        return sizedResource;
    }

    /**
     * Writes nothing into the digest.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
