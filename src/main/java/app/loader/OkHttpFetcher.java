/*
 * Loads a GlideUrl's bytes over OkHttp as an InputStream for Glide. loadData builds a request from
 * the URL and its headers and enqueues it with this object as the callback. OkHttp then calls
 * onResponse or onFailure, which report to the stored Glide callback. cleanup closes the stream
 * and body those callbacks kept, and cancel stops the call in flight.
 */
package app.loader;

import android.util.Log;

import app.service.PrefsStore;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.model.GlideUrl;

public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    /**
     * Volatile because cancel() reads it without a lock, while loadData() assigns it.
     */
    public volatile Call call;
    /**
     * Set in loadData and cleared in cleanup; the response handlers assume it is still set when
     * they run.
     */
    public DataFetcher.DataCallback<? super InputStream> callback;
    public final Call.Factory client;
    public final GlideUrl glideUrl;
    /**
     * Wraps responseBody's byte stream, so both are closed in cleanup.
     */
    public InputStream responseStream;
    public ResponseBody responseBody;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.glideUrl = url;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        // IOExceptions from closing the stream are swallowed so the body is still closed and the
        // callback still cleared.
        try {
            InputStream stream = this.responseStream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        ResponseBody body = this.responseBody;
        if (body != null) {
            body.close();
        }
        // Clearing the callback drops the reference to Glide's request once loading is finished.
        this.callback = null;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is stored before the success check, so cleanup() closes it even when the response
        // failed.
        this.responseBody = response.body();
        // Only 2xx codes count as success; any other code becomes an HttpException carrying the
        // status message and code.
        if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
            Preconditions.checkNotNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            InputStream rawStream = this.responseBody.byteStream();
            // Glide's wrapper checks reads against the reported length; contentLength is -1 when
            // the server sends none.
            this.responseStream = ContentLengthInputStream.obtain(rawStream, contentLength);
            this.callback.onDataReady(this.responseStream);
        } else {
            this.callback.onLoadFailed(new HttpException(response.message(), response.code(), null));
        }
    }

    @Override
    public final void cancel() {
        Call activeCall = this.call;
        if (activeCall != null) {
            activeCall.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which affects its disk-cache choices.
        return DataSource.REMOTE;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        GlideUrl glideUrl = this.glideUrl;
        // PrefsStore with code 6 acts here as the request builder, and its handler field is an
        // OkHttp headers builder.
        PrefsStore httpBuilder = new PrefsStore(6);
        httpBuilder.setUrl(glideUrl.toStringUrl());
        // Every header held by the GlideUrl is copied onto the request, and add keeps repeated
        // names as separate entries.
        for (Map.Entry<String, String> entry : glideUrl.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            okhttp3.Headers.Builder headersBuilder = (okhttp3.Headers.Builder) httpBuilder.handler;
            headersBuilder.add(key, value);
        }
        Request request = httpBuilder.createRequest();
        // The callback is set before the call is enqueued, so onResponse() and onFailure() always find
        // it assigned.
        this.callback = callback;
        // The call is stored before enqueue, so cancel() can reach it while the request runs.
        this.call = this.client.newCall(request);
        this.call.enqueue(this);
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        Log.isLoggable("OkHttpFetcher", 3);
        // Network failures go to the same callback as non-success responses in onResponse().
        this.callback.onLoadFailed(exception);
    }
}
