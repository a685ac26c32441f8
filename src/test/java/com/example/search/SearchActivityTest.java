package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.RecentAppsAdapterHolder;
import app.search.model.RecentAppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search screen finds installed apps by name; an empty query (or the clear button) shows no
 * results and brings the cards back.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

        activity.searchInput.setText("NOT");
        RecentAppsAdapterHolder adapter = (RecentAppsAdapterHolder) results.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecentAppItem found = (RecentAppItem) adapter.items.get(0);
        assertEquals("Notes", found.title);
        assertEquals("com.example.notes", found.intent.getComponent().getPackageName());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.searchViews.homeScroll.getVisibility());

        activity.searchInput.setText("   ");
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.GONE, results.getVisibility());

        // The clear button (SearchClickListener) empties the query and restores the buttons.
        activity.searchInput.setText("cam");
        assertEquals(1, adapter.getItemCount());
        assertTrue(activity.searchViews.clearButton.performClick());
        assertEquals("", activity.searchInput.getText().toString());
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.searchViews.homeScroll.getVisibility());
        assertEquals(View.GONE, activity.searchViews.clearButton.getVisibility());
    }

    @Test
    public void enterSearchesTheChosenEngineOrOpensAnAddress() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getSharedPreferences("engine_style", 0).edit().putString("engine_style", "duckduckgo").commit();

        activity.searchInput.setText("red panda");
        activity.performSearch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://duckduckgo.com/?q=red%20panda", started.getDataString());

        activity.searchInput.setText("example.org");
        activity.performSearch();
        assertEquals("http://example.org", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
