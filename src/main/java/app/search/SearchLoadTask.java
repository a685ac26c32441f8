/*
 * Runs one of six search-screen steps, chosen by the task code. Any code above 4 loads hot words
 * and top sites from cached files, or starts downloads through BackgroundExecutor when a cache is
 * missing, or too old in the case of hot words. Codes 0 to 2 are the UI follow-ups that branch
 * posts through runOnUiThread. Code 3 saves the hot-word count and code 4 finishes the activity.
 */
package app.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.click.TaggedHolder;
import app.dispatch2.TaskDispatcher;
import app.jalraro.util.EffectUtils;

import com.android.wallpaper.module.o_2;
import com.example.search.SearchActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class SearchLoadTask implements Runnable {
    public final SearchActivity activity;
    public final int task;

    public SearchLoadTask(SearchActivity activity, int task) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchActivity searchActivity = this.activity;
        switch (this.task) {
            case 0:
                Pattern pattern = SearchActivity.pattern;
                searchActivity.showHotWords();
                break;
            case 1:
                // Shows the hot-word image, hides the refresh button and starts the refresh
                // animation while the download runs.
                searchActivity.hotWordBinding.hotwordImage.setVisibility(0);
                searchActivity.hotWordBinding.refreshButton.setVisibility(8);
                searchActivity.refreshAnimation.start();
                break;
            case 2:
                searchActivity.topSitesBinding.topSitesContainer.setVisibility(0);
                app.search.adapter.WebsiteHolder adapter = searchActivity.topSitesAdapter;
                // The adapter gets the activity's list itself, so later changes to that list show
                // up after the next notify.
                adapter.items = searchActivity.topSites;
                adapter.notifyDataSetChanged();
                break;
            case 3:
                int hotWordCount = searchActivity.hotWordCount;
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(searchActivity);
                // commit writes synchronously and returns only after the value is stored.
                p.edit().putInt("count_hotwords", hotWordCount).commit();
                break;
            case 4:
                searchActivity.finish();
                break;
            default:

                // Each section is loaded only if its binding exists, so a screen without a
                // hot-word card skips that part.
                if (searchActivity.hotWordBinding != null) {
                    // Hot words load when there are no request params, or when the params hold a
                    // non-empty country.
                    if (searchActivity.requestParams == null || !TextUtils.isEmpty(searchActivity.requestParams.getString("country"))) {
                        File resFile = EffectUtils.getSearchFile(searchActivity, "HotWord.txt");
                        String cacheHotwords = null;
                        if (resFile != null) {
                            cacheHotwords = EffectUtils.readFile(resFile);
                        }
                        // The cache is used only if the file has text and isCacheTooOld says it is
                        // recent.
                        if (!TextUtils.isEmpty(cacheHotwords) && !isCacheTooOld(cacheHotwords, searchActivity)) {
                            searchActivity.hotWords = o_2.parseHotWords(cacheHotwords);
                            searchActivity.runOnUiThread(new SearchLoadTask(searchActivity, 0));
                        } else {
                            try {
                                searchActivity.runOnUiThread(new SearchLoadTask(searchActivity, 1));
                                Bundle bundle = searchActivity.requestParams;
                                // The downloader is tagged with code 23 and given the activity
                                // twice; the dispatcher runs it with the URL and params.
                                TaggedHolder downloader = new TaggedHolder(searchActivity, searchActivity, false, 23);
                                TaskDispatcher dispatcher = new TaskDispatcher();
                                dispatcher.arg = "https://api.example/hot/gethotword.php";
                                dispatcher.extra = bundle;
                                dispatcher.owner = downloader;
                                app.common.BackgroundExecutor.execute(dispatcher);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The top-sites step runs after the hot-word step whatever that step did, and is
                // not checked for age.
                String cachedSites = null;
                if (searchActivity.topSitesBinding != null) {
                    try {
                        File resFile = EffectUtils.getSearchFile(searchActivity, "TopSites.txt");
                        if (resFile != null) {
                            cachedSites = EffectUtils.readFile(resFile);
                        }
                        // Top sites have no expiry: any cached text is parsed and shown, and only
                        // an empty or absent file starts a download.
                        if (TextUtils.isEmpty(cachedSites)) {
                            TopSitesCallback downloader = new TopSitesCallback(searchActivity);
                            Bundle bundle = new Bundle();
                            TaskDispatcher dispatcher = new TaskDispatcher();
                            dispatcher.arg = "https://api.example/hot/gethotsite.php";
                            dispatcher.extra = bundle;
                            dispatcher.owner = downloader;
                            app.common.BackgroundExecutor.execute(dispatcher);
                        } else {
                            searchActivity.topSites = o_2.parseTopSites(cachedSites);
                            searchActivity.runOnUiThread(new SearchLoadTask(searchActivity, 2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Compares the saved "hotwords_time" with now, field by field. Same day, cached at 10:05, now
     * 12:20: the hours differ by 2, which is not more than 2, but the minutes differ by 15, so
     * true. Cached at 10:30, now 11:10: hours differ by 1 and minutes by -20, so false.
     */
    private boolean isCacheTooOld(String cache, SearchActivity searchActivity) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(searchActivity);
        String cacheTime = mPrefs.getString("hotwords_time", "2017-01-01 00:00:00");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis()));
        try {
            String[] nowArr = now.split(" ");
            String[] cacheArr = cacheTime.split(" ");
            String[] nowDate = nowArr[0].split("-");
            String[] cacheDate = cacheArr[0].split("-");
            // Any change in year, month or day marks the cache old, even a few minutes after
            // midnight.
            for (int i = 0; i < nowDate.length; ++i) {
                if (Integer.parseInt(nowDate[i]) != Integer.parseInt(cacheDate[i])) {
                    return true;
                }
            }

            String[] nowTime = nowArr[1].split(":");
            String[] cacheTimeArr = cacheArr[1].split(":");

            int nowHour = Integer.parseInt(nowTime[0]);
            int cacheHour = Integer.parseInt(cacheTimeArr[0]);
            if (nowHour - cacheHour > 2) {
                return true;
            }

            int nowMinute = Integer.parseInt(nowTime[1]);
            int cacheMinute = Integer.parseInt(cacheTimeArr[1]);
            if (nowMinute - cacheMinute > 2) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
