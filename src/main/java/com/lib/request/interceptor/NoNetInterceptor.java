/*
 * OkHttp interceptor that passes requests straight through when the device reports a connected
 * network. Otherwise it forces the request to be served from the cache and marks the response as
 * usable from cache for up to 30 days.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetInterceptor implements Interceptor {

    /**
     * Must be assigned before the first request. If the connectivity service is unavailable, the
     * code takes the offline path.
     */
    public Context context;

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            if (connected) {
                return chain.proceed(request);
            }
        }
        Request.Builder requestBuilder = request.newBuilder();
        CacheControl cacheControl = CacheControl.FORCE_CACHE;
        String value = cacheControl.toString();
        // An empty directive string removes the header rather than sending an empty value.
        // FORCE_CACHE sets only-if-cached and a max-stale, so in practice the header is set.
        if (value.isEmpty()) {
            requestBuilder.removeHeader("Cache-Control");
        } else {
            requestBuilder.header("Cache-Control", value);
        }
        request = requestBuilder.build();
        Response originResponse = chain.proceed(request);
        Response.Builder builder = originResponse.newBuilder();
        // 60·60·24·30 = 2,592,000.
        int maxStale = 60 * 60 * 24 * 30;// 30 days, in seconds
        builder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
        builder.removeHeader("Pragma");
        return builder.build();
    }
}
