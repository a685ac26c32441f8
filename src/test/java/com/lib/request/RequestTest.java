/*
 * Robolectric test that calls Request.Companion.fetchData twice with the same base URL, name and
 * key, collecting the callbacks in a Collector. The first call is awaited by polling done. The
 * second call's local data is asserted right after the call, with no waiting, so onLocalData has
 * to run synchronously inside fetchData.
 */
package com.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import contentserver.ContentServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A node list through Request.fetchData: the first call reaches the content server stand-in and
 * its answer is parsed into NodeBeans (and kept); the second call hands the kept copy to
 * onLocalData at once, before the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Records every callback: done is set by both final callbacks, so await stops on success or on
     * failure. onLocalData leaves done alone because local data can arrive before the network
     * answer.
     */
    static final class Collector implements Request.Callback<NodeBean<Object>> {
        final ArrayList<NodeBean<Object>> local = new ArrayList<>();
        final ArrayList<NodeBean<Object>> net = new ArrayList<>();
        Throwable failure;
        boolean done;

        @Override
        public void onNetData(ArrayList<NodeBean<Object>> entityList) {
            net.addAll(entityList);
            done = true;
        }

        @Override
        public void onLocalData(ArrayList<NodeBean<Object>> entityList) {
            local.addAll(entityList);
        }

        @Override
        public void onFailure(Throwable throwable) {
            failure = throwable;
            done = true;
        }
    }

    private static void await(Collector collector) throws InterruptedException {
        // Up to 800 rounds of 25 ms, about 20 s; the main looper is idled each round so callbacks
        // posted to the main thread get to run.
        for (int i = 0; i < 800 && !collector.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchDataParsesTheServersNodesAndKeepsThemForTheNextCall() throws Exception {
        // Starts the content server that answers the fetches below.
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();

        Collector first = new Collector();
        Request.Companion.fetchData(context, "https://cdn.example/widget-res/", "widget_cfg", "a", first, Object.class);
        await(first);
        // Checking for no failure first makes a network error show up as such, not as an index
        // error on an empty list.
        assertEquals(null, first.failure);
        // Nothing has been kept yet on the first call, so no local data is delivered.
        assertTrue(first.local.isEmpty());
        assertEquals("Clock1", first.net.get(0).getName());
        assertTrue(first.net.get(0).getPreview().endsWith("widget-previews.zip"));

        Collector second = new Collector();
        Request.Companion.fetchData(context, "https://cdn.example/widget-res/", "widget_cfg", "a", second, Object.class);
        // The second call's local data has already arrived here, and it has as many nodes as the
        // first call got from the network.
        assertEquals(first.net.size(), second.local.size());
        assertEquals("Clock1", second.local.get(0).getName());
    }
}
