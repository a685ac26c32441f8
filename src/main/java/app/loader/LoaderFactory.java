package app.loader;

import com.t.launcher.locker.ActionDispatcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The type chooses the delegate. 1 uses n1.DataUrlStreamDecoder (data URLs), 2 uses
 * ActionDispatcher (holding the URL cache of Glide's HttpURLConnection loader), and any other
 * value uses the shared HTTP client with type reset to 0.
 */
public final class LoaderFactory implements ModelLoaderFactory {
    public static volatile OkHttpClient sharedClient;
    public int type;
    public final Object delegate;

    public LoaderFactory(int type) {
        this.type = type;
        switch (type) {
            case 1:
                delegate = new n1.DataUrlStreamDecoder(3);
                return;
            case 2:
                delegate = new ActionDispatcher(26);
                return;
            default:
                // Double-checked locking over the volatile field. Every factory built with a
                // default type shares one client.
                if (sharedClient == null) {
                    synchronized (LoaderFactory.class) {
                        if (sharedClient == null) {
                            sharedClient = new OkHttpClient();
                        }
                    }
                }
                // Any other type falls back to the shared client loader
                this.type = 0;
                this.delegate = sharedClient;
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (type) {
            case 0:
                return new MultiModelLoader((Call.Factory) delegate, 0);
            case 1:
                // Factory type 1 maps to loader type 2, the data:image string case.
                return new MultiModelLoader((n1.DataUrlStreamDecoder) delegate, 2);
            default:
                return new HttpGlideUrlLoader((ModelCache<GlideUrl, GlideUrl>) ((ActionDispatcher) delegate).target);
        }
    }

    /**
     * Uses the given client instead of the shared one.
     */
    public LoaderFactory(OkHttpClient client) {
        this.type = 0;
        this.delegate = client;
    }

    @Override
    public final void teardown() {
    }
}
