/*
 * Builds an OkHttpClient the way the content requests use one: a disk cache, NetInterceptor as a
 * network interceptor, and NoNetInterceptor and ContentHosts.interceptor() as application
 * interceptors, both interceptors given the application context. An online GET must return 200
 * with "public,max-age=0" as its Cache-Control. With the active network info set to null, the same
 * URL is still served with 200, and a URL never fetched returns 504.
 */
package com.lib.request.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import contentserver.ContentHosts;
import contentserver.ContentServer;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The content requests' OkHttp stack as Request.createHttpClient joins it: online a node list
 * comes from the content server and is kept in the cache; offline only the cache answers, stale
 * or not, and a list never fetched gets OkHttp's 504.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorsTest {

    private static Response get(OkHttpClient client, String url) throws Exception {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void onlineFetchesAndCachesOfflineReadsOnlyTheCache() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        NetInterceptor net = new NetInterceptor();
        net.context = context;
        NoNetInterceptor noNet = new NoNetInterceptor();
        noNet.context = context;
        // The cache size is 1 << 20 = 1,048,576 bytes. Application interceptors run in the order
        // they are added, before the cache; the network interceptor runs only on calls that go to
        // the network, after the cache.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "request_cache"), 1 << 20))
                .addNetworkInterceptor(net)
                .addInterceptor(noNet)
                .addInterceptor(ContentHosts.interceptor())
                .build();

        try (Response online = get(client, "https://cdn.example/clock/r-weather-bg")) {
            assertEquals(200, online.code());
            assertTrue(online.body().string().contains("\"name\": \"blue\""));
            // max-age=0 makes the cached entry stale at once, so the offline read below only
            // passes if a stale entry is accepted.
            assertEquals("public,max-age=0", online.header("Cache-Control"));
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        try (Response cached = get(client, "https://cdn.example/clock/r-weather-bg")) {
            assertEquals(200, cached.code());
            assertTrue(cached.body().string().contains("\"name\": \"green\""));
        }
        try (Response missing = get(client, "https://cdn.example/clock/vivo-weather-bg")) {
            // This URL was never fetched, so there is no cache entry to fall back on.
            assertEquals(504, missing.code());
        }
    }
}
