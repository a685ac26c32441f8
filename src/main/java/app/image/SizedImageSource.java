/*
 * Feeds the base class's size, orientation and sampled decodes from a Uri through the content
 * resolver, reopening it for every read, while views load the image through Glide instead.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** An image behind a content or file Uri, read through the content resolver. */
public class SizedImageSource extends ImageSource {
    public final Context context;
    public final Uri uri;
    public final RequestOptions requestOptions;

    public SizedImageSource(Context context, Uri uri) {
        this(context, uri, new RequestOptions());
    }

    /** Loads into views with the given Glide options (a clock face's thumbnail or preview). */
    public SizedImageSource(Context context, Uri uri, RequestOptions requestOptions) {
        // The application context, when present, keeps the source from holding an Activity while
        // decodes wait on the executor.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.uri = uri;
        this.requestOptions = requestOptions;
    }

    @Override
    public InputStream openStream() {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            // A missing file or a refused permission becomes null, which the base class's readers
            // treat as an unreadable image.
            return null;
        }
    }

    @Override
    public void loadIntoView(Activity activity, ImageView imageView, int placeholderColor) {
        // Glide replaces the base placeholder-then-decode path here; loadWithListener is not
        // overridden and still decodes on the executor.
        Glide.with(activity).asDrawable().load(uri)
                .apply(requestOptions.placeholder(new ColorDrawable(placeholderColor)))
                .into(imageView);
    }
}
