package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {
    /**
     * Must be assigned before the first request, because intercept reads it without a null check.
     */
    public Context context;

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("platform", "android");
        requestBuilder.header("device_model", Build.MODEL);
        Response response = chain.proceed(requestBuilder.build());
        // Connectivity is checked only after the response arrives, and it only decides whether the
        // response headers are rewritten.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isAvailable();
        if (connected) {
            int maxAge = 0;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public,max-age=" + maxAge)
                    .build();
        }
        return response;
    }
}
