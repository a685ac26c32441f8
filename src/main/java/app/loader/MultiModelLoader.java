package app.loader;

import h1.j_2;

import java.io.File;

import n1.f;
import n1.l_2;
import n1.p_2;
import n1.q_2;

/**
 * Type picks the model this loader accepts: 0 a URL fetched over HTTP, 1 a byte array, 2 a string,
 * any other value a File.
 */
public final class MultiModelLoader implements q_2 {
    public final Object data;
    public final int type;

    public MultiModelLoader(Object obj, int type) {
        this.type = type;
        this.data = obj;
    }

    @Override
    public final boolean a(Object model) {
        // Only type 2 inspects the model. The other types cast it, so a model of the wrong class
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                f url = (f) model;
                return true;
            case 1:
                byte[] data = (byte[]) model;
                return true;
            case 2:
                // A null model throws NullPointerException here.
                return model.toString().startsWith("data:image");
            default:
                File file = (File) model;
                return true;
        }
    }

    @Override
    public final p_2 b(Object model, int width, int height, j_2 options) {
        switch (this.type) {
            case 0:
                f url = (f) model;
                // The URL itself serves as the cache key.
                return new p_2(url, new OkHttpFetcher((lb.j_2) this.data, url));
            case 1:
                byte[] data = (byte[]) model;
                b2.b key = new b2.b(data);
                return new p_2(key, new l_2(1, data, (n1.c_2) this.data));
            case 2:
                return new p_2(new b2.b(model), new i1.b(1, model.toString(), (n1.c_2) this.data));
            default:
                File file = (File) model;
                b2.b fileKey = new b2.b(file);
                return new p_2(fileKey, new i1.b(2, file, (n1.c_2) this.data));
        }
    }
}
