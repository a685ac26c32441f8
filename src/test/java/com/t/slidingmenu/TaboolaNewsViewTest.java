package com.t.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.sidebar2.TaboolaNewsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sidebar's news card is an ad slot (job 23): its feed unit, built and fetched as the sidebar's
 * deferred load does it, gets nothing from the ad service, so the card shows its failure notice and
 * the unit stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class TaboolaNewsViewTest {
    @Test
    public void newsSlotStaysEmptyWhenTheFeedServesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaboolaNewsView newsView = new TaboolaNewsView(activity, null);
        activity.setContentView(newsView);

        newsView.classicUnit = newsView.classicPage.build(activity, "Below Homepage Thumbnails App",
                "alternating-thumbnails-a", 2, null);
        newsView.taboolaParent.addView(newsView.classicUnit);
        newsView.classicPage.addUnitToPage(newsView.classicUnit, "Below Homepage Thumbnails App",
                "alternating-thumbnails-a", 2, new TaboolaNewsListener(newsView));
        newsView.classicUnit.fetchContent();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, newsView.loadFailView.getVisibility());
        assertEquals(View.GONE, newsView.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, newsView.classicUnit.getVisibility());
        assertEquals(-1L, newsView.lastRefreshTime);
    }
}
