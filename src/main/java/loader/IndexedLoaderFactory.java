/*
 * Plugs wallpaper assets into Glide. Each factory builds loaders for its kind. Each loader accepts
 * any model and keys it by the model itself, and each load gets a fetcher that turns the model
 * into an InputStream or a Drawable according to kind. Glide calls loadData, and later cleanup,
 * which closes any stream the fetcher opened.
 */
package loader;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

import app.image.ImageSource;
import app.image.RawResourceSource;

/**
 * Glide loaders for the wallpaper assets, by kind: 1 the wallpaper set now, 3 a raw resource and
 * 4 a content Uri, each read as the asset's stream; 2 an image file and 5 a drawable resource,
 * each handed over as a Drawable.
 */
public final class IndexedLoaderFactory implements ModelLoaderFactory {
    public final int kind;

    public IndexedLoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new Loader(kind);
    }

    @Override
    public void teardown() {
    }

    /**
     * kind is fixed by the factory that built the loader, so the type a model must have is decided
     * when the factory is registered.
     */
    static final class Loader implements ModelLoader<Object, Object> {
        final int kind;

        Loader(int kind) {
            this.kind = kind;
        }

        @Override
        public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
            // The cache key is the model itself, so its equals and hashCode decide when Glide
            // reuses a cached result.
            return new LoadData<>(new ObjectKey(model), new Fetcher(kind, model));
        }

        @Override
        public boolean handles(Object model) {
            // Every model is accepted. A model of the wrong type surfaces only in loadData, as a
            // ClassCastException that the catch below reports as a failed load.
            return true;
        }
    }

    static final class Fetcher implements DataFetcher<Object> {
        final int kind;
        final Object model;
        /**
         * Kept so that cleanup can close the stream after Glide has finished with it.
         */
        InputStream stream;

        Fetcher(int kind, Object model) {
            this.kind = kind;
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            try {
                switch (kind) {
                    case 2: {
                        ImageSource asset = (ImageSource) model;
                        stream = asset.openStream();
                        // decodeStream returns null for data it cannot decode, so the drawable may
                        // wrap a null bitmap. The next check catches both that and a missing
                        // stream.
                        BitmapDrawable drawable = stream == null ? null
                                : new BitmapDrawable(null, BitmapFactory.decodeStream(stream));
                        if (drawable == null || drawable.getBitmap() == null) {
                            callback.onLoadFailed(new IllegalStateException("Unreadable image file"));
                        } else {
                            callback.onDataReady(drawable);
                        }
                        break;
                    }
                    case 5: {
                        RawResourceSource source = (RawResourceSource) model;
                        // The model must be a RawResourceSource. It is drawn with no theme.
                        Drawable drawable = source.resources.getDrawable(source.resourceId, null);
                        callback.onDataReady(drawable);
                        break;
                    }
                    // Kinds 1, 3 and 4, and any other kind, hand over the raw stream for Glide to
                    // decode itself.
                    default:
                        stream = ((ImageSource) model).openStream();
                        if (stream == null) {
                            callback.onLoadFailed(new IllegalStateException("No stream for " + model));
                        } else {
                            callback.onDataReady(stream);
                        }
                        break;
                }
            } catch (RuntimeException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // The field is still null for kind 5 and when openStream returned nothing.
            if (stream != null) {
                ImageSource.close(stream);
            }
        }

        /**
         * Nothing is interrupted. A started load runs to completion and is then cleaned up.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<Object> getDataClass() {
            // Must match what loadData passes to onDataReady so that Glide chooses the right
            // decoder: a Drawable for kinds 2 and 5, and a stream for all others.
            return (Class) (kind == 2 || kind == 5 ? Drawable.class : InputStream.class);
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
