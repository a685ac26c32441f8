/*
 * Four Robolectric tests of the search screen and its card manager. The first registers fake
 * launcher apps, types queries into searchInput, and reads the results adapter and the visibility
 * of the result list, home scroll and clear button. The second starts the content server and polls
 * until hot words and top sites arrive. The third sets the engine preference and calls
 * performSearch directly. The fourth starts CardManager with name:flag entries, taps a card's sign
 * with raw touch events and reads the result intent.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.RecentAppViewHolder;
import app.search.adapter.RecentAppsAdapterHolder;
import app.search.adapter.SearchHotWordHolder;
import app.search.adapter.SearchHotWordViewHolder;
import app.search.model.WebsiteItem;
import app.search.model.RecentAppItem;

import com.t.launcher.cool.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The search screen finds installed apps by name and opens them; an empty query (or the clear
 * button) shows no results and brings the cards back, which hold the content server's hot words and
 * top sites.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Registers a made-up launcher activity with the shadow package manager, so MAIN/LAUNCHER
     * queries return it. The activity is named after the package plus .Main, and the label is set
     * as a non-localised label.
     */
    private static void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void findsInstalledAppByNameAndClears() {
        install("com.example.notes", "Notes");
        install("com.example.camera", "Camera");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = (RecyclerView) activity.searchViews.resultView;

        // Setting the text alone runs the search, so the list filters as text changes. "NOT"
        // matching Notes but not Camera shows the match ignores case.
        activity.searchInput.setText("NOT");
        RecentAppsAdapterHolder adapter = (RecentAppsAdapterHolder) results.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecentAppItem found = (RecentAppItem) adapter.items.get(0);
        assertEquals("Notes", found.title);
        assertEquals("com.example.notes", found.intent.getComponent().getPackageName());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.searchViews.homeScroll.getVisibility());
        // Tapping the result opens the app.
        RecentAppViewHolder row = adapter.createViewHolder(results, 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // The started class is the .Main name given at install, so the click launches the matched
        // app's activity.
        assertEquals("com.example.notes.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Whitespace-only text counts as empty: it clears the results and hides the list.
        activity.searchInput.setText("   ");
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.GONE, results.getVisibility());

        // The clear button (SearchClickListener) empties the query and restores the buttons.
        activity.searchInput.setText("cam");
        // "cam" matches Camera regardless of case.
        assertEquals(1, adapter.getItemCount());
        // performClick returns true only when a click listener ran, so this also asserts the clear
        // button is wired.
        assertTrue(activity.searchViews.clearButton.performClick());
        assertEquals("", activity.searchInput.getText().toString());
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.searchViews.homeScroll.getVisibility());
        assertEquals(View.GONE, activity.searchViews.clearButton.getVisibility());
    }

    @Test
    public void cardsShowTheContentServersHotWordsAndTopSites() throws Exception {
        ContentServer.start();
        // The screen keeps what it fetched in files on the shared storage, which a device has mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Polls up to 800 times 25 ms apart, about 20 seconds, idling the main looper so fetched
        // data posted back is applied. The loop stops once hotWordCount and the top sites adapter
        // are both non-zero.
        for (int i = 0; i < 800 && (activity.hotWordCount == 0 || activity.topSitesAdapter.getItemCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView words = activity.hotWordBinding.recyclerView;
        // Five hot words are expected from the server, and the refresh button must be hidden once
        // they have loaded.
        assertEquals(5, words.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.hotWordBinding.refreshButton.getVisibility());
        SearchHotWordViewHolder word = (SearchHotWordViewHolder) words.getAdapter().createViewHolder(words, 0);
        ((SearchHotWordHolder) words.getAdapter()).bindViewHolder(word, 0);
        assertEquals("weather today", word.textView.getText().toString());
        word.itemView.performClick();
        // No browser here, so the word's address goes to the chooser.
        Intent opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The word is form-encoded into the address, so its space becomes +.
        assertEquals("http://search.example/?q=weather+today", opened.getDataString());

        assertEquals(View.VISIBLE, activity.topSitesBinding.topSitesContainer.getVisibility());
        assertEquals("News", ((WebsiteItem) activity.topSitesAdapter.items.get(0)).name);
    }

    @Test
    public void enterSearchesTheChosenEngineOrOpensAnAddress() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // commit writes synchronously, so performSearch reads duckduckgo; the preferences file and
        // the key share the name engine_style.
        activity.getSharedPreferences("engine_style", 0).edit().putString("engine_style", "duckduckgo").commit();

        activity.searchInput.setText("red panda");
        activity.performSearch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Here the space is percent-encoded as %20, unlike the + in the hot word address.
        assertEquals("https://duckduckgo.com/?q=red%20panda", started.getDataString());

        // Text that looks like a host name is opened as an http address instead of being searched.
        activity.searchInput.setText("example.org");
        activity.performSearch();
        assertEquals("http://example.org", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The card manager lists the cards it is started with; a tap on a card's sign hides it, and the screen hands that back. */
    @Test
    public void cardManagerListsTheCardsAndHidesATappedOne() {
        // Each entry is a card name and a flag after the colon, and both cards start at 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardManager.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("top_sites:1", "hot_words:1")));
        CardManager manager = Robolectric.buildActivity(CardManager.class, start).setup().visible().get();
        // Idling lets the list lay out, so both rows exist as children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = manager.findViewById(R.id.recyclerview);
        assertEquals(2, cards.getChildCount());

        View sign = cards.getChildAt(0).findViewById(R.id.search_item_sign);
        int[] at = new int[2];
        // Gets the sign's window coordinates; the tap lands 10 px inside its top-left corner.
        sign.getLocationInWindow(at);
        View decor = manager.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The tap goes through the decor view as a DOWN/UP pair 50 ms apart, so normal touch
        // dispatch routes it to whatever handles the sign.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        manager.finish();
        // The result is read after finish: the tapped top_sites card turns to 0, hot_words keeps
        // 1, and the given order is kept.
        assertEquals(Arrays.asList("top_sites:0", "hot_words:1"), shadowOf(manager).getResultIntent().getStringArrayListExtra("list"));
    }
}
