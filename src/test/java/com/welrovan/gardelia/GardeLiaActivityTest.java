package com.welrovan.gardelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import app.gardelia.ui.StoreVideoFragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video wallpaper store (job 17): once the store's list has come in, the store tab shows its
 * videos, and a tap on one not yet downloaded opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class GardeLiaActivityTest {

    @Test
    public void storeShowsTheServedVideosAndOpensOnesPreview() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GardeLiaActivity store = Robolectric.buildActivity(GardeLiaActivity.class).setup().get();
        for (int i = 0; i < 100 && store.storeFragment == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        StoreVideoFragment shown = store.storeFragment;
        GridView grid = shown.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://cdn.example/video/ocean.mp4", preview.getStringExtra("video_url"));
    }
}
