/*
 * Adapts four kinds of Glide model to data fetchers, picked by the type code given at
 * construction: 0 for GlideUrl fetched through OkHttpFetcher, 1 for byte arrays, 2 for data URLs
 * and any other value for File. The data object must match the type, because each branch casts it
 * to the helper that type needs. LoaderFactory builds types 0 and 2 from its shared delegate.
 */
package app.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

import okhttp3.Call;

public final class MultiModelLoader implements ModelLoader<Object, Object> {
    public final Object data;
    public final int type;

    /**
     * The type and data must be chosen together; for example, type 2 with a Call.Factory fails on
     * the cast in buildLoadData.
     */
    public MultiModelLoader(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.type) {
            case 0:
                GlideUrl url = (GlideUrl) model;
                return true;
            case 1:
                byte[] data = (byte[]) model;
                return true;
            case 2:
                // Only data URLs whose text starts with "data:image" are accepted, so data URLs of
                // other media types go to other loaders.
                return model.toString().startsWith("data:image");
            default:
                File file = (File) model;
                return true;
        }
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                GlideUrl url = (GlideUrl) model;
                // The GlideUrl is both the cache key and the request source, so equal URLs with
                // equal headers share cached results.
                return new ModelLoader.LoadData(url, new OkHttpFetcher((Call.Factory) this.data, url));
            case 1:
                byte[] data = (byte[]) model;
                // The bytes themselves serve as the cache key (an ObjectKey).
                return new ByteArrayLoader((ByteArrayLoader.Converter) this.data).buildLoadData(data, width, height, options);
            case 2:
                // A new Glide loader is built for each request and delegates to the stored
                // decoder.
                return new DataUrlLoader((DataUrlLoader.DataDecoder) this.data).buildLoadData(model, width, height, options);
            default:
                File file = (File) model;
                // Any type other than 0, 1 or 2 lands here, so data must be a
                // FileLoader.FileOpener.
                return new FileLoader((FileLoader.FileOpener) this.data).buildLoadData(file, width, height, options);
        }
    }
}
