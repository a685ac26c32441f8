/*
 * OkHttp interceptor that post-processes successful responses that have both a body and a content
 * type. For URLs ending in .arar, it reads the leading body bytes into a zip_password response
 * header. For any text media type, it reads the whole body, passes it through
 * TestSecConverter.decrypt, and rebuilds the body from the result, or from the same bytes when
 * decrypt returns null. All other responses come back unchanged.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lib.request.TestSecConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class DecryptInterceptor implements Interceptor {

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful() && response.body() != null) {
            try {
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                MediaType mediaType = responseBody.contentType();
                // Without a content type neither branch can rebuild a body, so the response passes
                // through untouched.
                if (mediaType == null) {
                    return response;
                }
                URL url;
                try {
                    url = new URL(request.url().toString());
                } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
                }
                String urlString = url.toString();
                Response.Builder builder;
                if (urlString.endsWith(".arar")) {
                    // the first 10 body bytes, bit-inverted, form the archive password
                    source.request(8192);
                    // The ten bytes are taken from the body's own source, which the returned
                    // response still holds, so whoever reads that body gets the data after them.
                    InputStream inputStream = source.inputStream();
                    byte[] bytes = new byte[10];
                    inputStream.read(bytes);
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] ^= -1;
                    }
                    String password = new String(bytes);
                    builder = response.newBuilder();
                    builder.addHeader("zip_password", password);
                    return builder.build();
                }
                if (TextUtils.equals("text", mediaType.type())) {
                    // The entire body is buffered before readByteArray, so a large text response
                    // is held in memory in full.
                    source.request(Long.MAX_VALUE);
                    byte[] bytes = source.readByteArray();
                    byte[] decrypt = TestSecConverter.decrypt(bytes);
                    if (decrypt != null) {
                        ResponseBody realBody = ResponseBody.create(mediaType, decrypt);
                        builder = response.newBuilder();
                        builder.body(realBody);
                        return builder.build();
                    } else {
                        builder = response.newBuilder();
                        ResponseBody realBody = ResponseBody.create(mediaType, bytes);
                        builder.body(realBody);
                        return builder.build();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return response;
    }
}
