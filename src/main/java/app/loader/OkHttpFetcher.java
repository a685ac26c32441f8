package app.loader;

import android.util.Log;

import app.service.PrefsStore;

import keys.h;

import com.bumptech.glide.load.data.d_2;
import com.bumptech.glide.load.data.e_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import lb.i0;
import lb.j_2;
import lb.l_2;
import lb.m0;
import lb.n0_2;
import lb.s0_2;
import lb.v0_2;

import n1.f;

/**
 * Glide data fetcher that loads one URL through the HTTP client and is also that call's response
 * callback. One instance serves one request at a time.
 */
public final class OkHttpFetcher implements e_2, l_2 {
    /**
     * Volatile because cancel() reads it without a lock, while e() assigns it.
     */
    public volatile m0 call;
    public d_2 callback;
    public final j_2 client;
    public final f glideUrl;
    public c2.e_2 responseStream;
    public v0_2 responseBody;

    public OkHttpFetcher(j_2 client, f url) {
        this.client = client;
        this.glideUrl = url;
    }

    @Override // com.bumptech.glide.load.data.e_2
    public final Class a() {
        return InputStream.class;
    }

    @Override // com.bumptech.glide.load.data.e_2
    public final void b() {
        try {
            InputStream stream = this.responseStream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        v0_2 body = this.responseBody;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    @Override // lb.l_2
    public final void c(s0_2 response) {
        // The body is stored before the success check, so b() closes it even when the response
        // failed.
        this.responseBody = response.g;
        if (response.C()) {
            v0_2 body = this.responseBody;
            h.c(body, "Argument must not be null");
            long contentLength = body.contentLength();
            InputStream rawStream = this.responseBody.byteStream();
            this.responseStream = new c2.e_2(rawStream, contentLength);
            this.callback.f(this.responseStream);
        } else {
            this.callback.c(new h1.c_2(response.d, response.c, null));
        }
    }

    @Override // com.bumptech.glide.load.data.e_2
    public final void cancel() {
        m0 activeCall = this.call;
        if (activeCall != null) {
            activeCall.cancel();
        }
    }

    @Override // com.bumptech.glide.load.data.e_2
    public final int d() {
        return 2;
    }

    @Override // com.bumptech.glide.load.data.e_2
    public final void e(com.bumptech.glide.j_2 priority, d_2 callback) {
        f glideUrl = this.glideUrl;
        PrefsStore httpBuilder = new PrefsStore(6);
        httpBuilder.setUrl(glideUrl.d());
        // Every header from the URL's header map is copied into the builder before the request is
        // built. Headers added later would not be sent.
        for (Map.Entry entry : (Set<Map.Entry>) glideUrl.b.a().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            okhttp3.Headers.Builder headersBuilder = (okhttp3.Headers.Builder) httpBuilder.handler;
            headersBuilder.add(key, value);
        }
        n0_2 request = httpBuilder.createRequest();
        // The callback is set before the call is enqueued, so c() and f() always find it assigned.
        this.callback = callback;
        i0 httpClient = (i0) this.client;
        this.call = m0.d(httpClient, request, false);
        this.call.b(this);
    }

    @Override // lb.l_2
    public final void f(IOException exception) {
        Log.isLoggable("OkHttpFetcher", 3);
        // Network failures go to the same callback as non-success responses in c().
        this.callback.c(exception);
    }
}
