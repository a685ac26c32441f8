/*
 * Receives the top-sites download result, caches any non-empty text to "TopSites.txt", and then
 * posts a TaskRunnable with code 3 to the UI thread.
 */
package app.search;

import app.sidebar2.TaskRunnable;

import com.example.search.SearchActivity;

import app.jalraro.util.EffectUtils;

import image.ImageCallback;

public final class TopSitesCallback implements ImageCallback {
    public final SearchActivity activity;

    public TopSitesCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        SearchActivity searchActivity = this.activity;
        // Null or empty results are not written, so an existing cache file is kept.
        if (data != null && !data.equals("")) {
            EffectUtils.writeSearchFile(searchActivity, data, "TopSites.txt");
        }
        // Posted whether or not data arrived, so the UI step runs after failed downloads too.
        searchActivity.runOnUiThread(new TaskRunnable(this, 3));
    }
}
