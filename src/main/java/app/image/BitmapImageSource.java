/*
 * Image source that can hold an in-memory Bitmap and still loads its view through Glide from the
 * uri given at construction. getSize reads the dimensions from the bitmap and memoizes them in
 * cachedSize; with no bitmap it defers to the superclass. openStream turns the bitmap into a
 * readable stream by encoding it as JPEG, and returns null when no bitmap is set. loadWithListener
 * sends the Glide result to a SmileIconViewHolder built from this source, the view and the
 * listener.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.launcher.PrefClickListener;

public final class BitmapImageSource extends SizedImageSource {
    public Bitmap bitmap;

    public Point getSize() {
        Point point = this.cachedSize;
        // A cached size wins over the bitmap, so once set it is returned even if bitmap is
        // replaced later.
        if (point != null) {
            return point;
        }
        Bitmap current = this.bitmap;
        if (current == null) {
            return super.getSize();
        }
        this.cachedSize = new Point(current.getWidth(), this.bitmap.getHeight());
        return this.cachedSize;
    }

    @Override
    public final void loadWithListener(Activity activity, ImageView imageView, int i, PrefClickListener viewBundle) {
        // HttpGlideUrlLoader.TIMEOUT is in milliseconds, so network fetches of the uri get 30
        // seconds; the drawable comes from the uri, not from the bitmap field.
        RequestBuilder builder = Glide.with(activity).applyDefaultRequestOptions(new RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 30000)).asDrawable()
                .load(this.uri);
        // The int argument is a colour; it fills the view as a solid placeholder until the image
        // arrives.
        ColorDrawable drawable = new ColorDrawable(i);
        RequestBuilder placeholderBuilder = builder.apply(this.requestOptions.placeholder(drawable));
        placeholderBuilder.into(new SmileIconViewHolder(this, imageView, imageView, viewBundle));
    }

    public InputStream openStream() {
        Bitmap current = this.bitmap;
        if (current == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 still goes through lossy JPEG, and the whole image is encoded again on every
        // call, so each stream is a new in-memory copy.
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    public BitmapImageSource(Context context, Uri uri) {
        super(context, uri);
    }
}
