/*
 * Runs the search screen. onCreate wires the box and its buttons, reads every launchable app once
 * into installedApps and lays out the cards listed in cardList; a background SearchLoadTask then
 * fills them. Each edit filters installedApps into the result list and swaps it with the card
 * scroll. Enter or the search button goes through performSearch to a viewer for a web address. A
 * result for request 1 replaces cardList, saves it as one comma-joined preference and rebuilds the
 * cards.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BackgroundExecutor;
import app.databinding2.HotwordLayoutBinding;
import app.databinding2.TopSitesBinding;
import app.search.SearchClickListener;
import app.search.SearchLoadTask;
import app.search.SearchScrollListener;
import app.search.SearchViews;
import app.search.adapter.RecentAppsAdapterHolder;
import app.search.adapter.SearchHotWordHolder;
import app.search.adapter.WebsiteHolder;
import app.search.model.RecentAppItem;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The search screen. Typing lists the installed apps whose name holds the query; Enter searches
 * the web with the chosen engine, or opens the query when it is a web address. With no query the
 * cards show: hot words and top sites from the content server.
 */
public class SearchActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * A query this matches is opened as an address instead of searched.
     */
    public static final Pattern pattern = Patterns.WEB_URL;
    /**
     * The cards in display order, each "name:1" when shown or "name:0" when hidden.
     */
    public static final List<String> DEFAULT_CARDS = Arrays.asList("hot_word:1", "top_sites:1");

    public Context context;
    public SearchViews searchViews;
    public EditText searchInput;
    public ImageView engineIcon;
    public SharedPreferences preferences;
    /**
     * Entries are "name:1" or "name:0" in display order; onActivityResult replaces the list and
     * saves it joined by commas under search_cards.
     */
    public ArrayList<String> cardList;
    /**
     * buildCards resets both bindings to null on each run and sets each one only when its card is
     * shown.
     */
    public HotwordLayoutBinding hotWordBinding;
    public TopSitesBinding topSitesBinding;
    /**
     * Spins the hot word image; it is built with the hot word card and cancelled in showHotWords.
     */
    public ValueAnimator refreshAnimation;
    public WebsiteHolder topSitesAdapter;
    public ArrayList hotWords;
    public ArrayList topSites;
    public int hotWordCount;
    /**
     * Sent with the hot words request; hot words load only when it names a country.
     */
    public Bundle requestParams;
    /**
     * Read once in onCreate, so apps installed while the screen is open do not appear in results.
     */
    public ArrayList<RecentAppItem> installedApps;
    public RecentAppsAdapterHolder resultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.search);
        searchViews = new SearchViews(findViewById(R.id.search_container));
        searchInput = searchViews.inputField;
        engineIcon = findViewById(R.id.top_search_style);
        // The preferences file and key are both engine_style with "google" as default;
        // performSearch reads the same key, so the icon and the engine in use agree.
        preferences = getSharedPreferences("engine_style", 0);
        engineIcon.setImageResource(engineIcon(preferences.getString("engine_style", "google")));

        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        searchViews.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });
        searchViews.clearButton.setOnClickListener(new SearchClickListener(this, 1));
        searchViews.settingsButton.setOnClickListener(new SearchClickListener(this, 0));

        RecyclerView results = (RecyclerView) searchViews.resultView;
        results.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new RecentAppsAdapterHolder(this);
        results.setAdapter(resultAdapter);
        results.addOnScrollListener(new SearchScrollListener(this));
        // This runs on the main thread in onCreate, loading a label and an icon for every
        // launchable activity before the first frame.
        installedApps = loadInstalledApps();

        requestParams = new Bundle();
        requestParams.putString("country", Locale.getDefault().getCountry());
        requestParams.putString("language", Locale.getDefault().getLanguage());

        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("search_cards", null);
        // With nothing saved, DEFAULT_CARDS is used. Copying into a new ArrayList keeps cardList
        // changeable although Arrays.asList is fixed-size. A saved "top_sites:1,hot_word:0" shows
        // top sites only.
        cardList = new ArrayList<String>(saved == null ? DEFAULT_CARDS : Arrays.asList(saved.split(",")));
        buildCards();
        // The cards' content: the kept copies, or the content server's hot words and top sites.
        BackgroundExecutor.execute(new SearchLoadTask(this, 5));
    }

    /**
     * An unknown or null name gets the Google icon, the same fallback engineUrl uses.
     */
    public static int engineIcon(String engine) {
        if ("bing".equals(engine)) {
            return R.drawable.search_big_bing;
        } else if ("yahoo".equals(engine)) {
            return R.drawable.search_big_yahoo;
        } else if ("yadex".equals(engine)) {
            return R.drawable.search_big_yandex;
        } else if ("duckduckgo".equals(engine)) {
            return R.drawable.search_big_duckduckgo;
        } else if ("baidu".equals(engine)) {
            return R.drawable.search_big_baidu;
        }
        return R.drawable.search_big_google;
    }

    /**
     * The address that searches engine for an encoded query.
     */
    public static String engineUrl(String engine) {
        // Each prefix ends at the query parameter's "=", so performSearch appends the encoded
        // query as is. The names, "yadex" included, match engineIcon's, and unknown ones fall back
        // to Google.
        if ("bing".equals(engine)) {
            return "https://www.bing.com/search?q=";
        } else if ("yahoo".equals(engine)) {
            return "https://search.yahoo.com/search?p=";
        } else if ("yadex".equals(engine)) {
            return "https://yandex.com/search/?text=";
        } else if ("duckduckgo".equals(engine)) {
            return "https://duckduckgo.com/?q=";
        } else if ("baidu".equals(engine)) {
            return "https://www.baidu.com/s?wd=";
        }
        return "https://www.google.com/search?q=";
    }

    /**
     * Every launchable activity, sorted by name.
     */
    public ArrayList<RecentAppItem> loadInstalledApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<RecentAppItem> apps = new ArrayList<RecentAppItem>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            RecentAppItem item = new RecentAppItem();
            CharSequence label = info.loadLabel(pm);
            // Falls back to the activity's class name when the label is null.
            item.title = label == null ? info.activityInfo.name : label.toString();
            item.icon = info.loadIcon(pm);
            item.packageName = info.activityInfo.packageName;
            // An explicit component with FLAG_ACTIVITY_NEW_TASK lets the item start its app from a
            // context that is not an activity, such as the application context.
            item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apps.add(item);
        }
        // The sort ignores case, so "camera" sorts before "Clock".
        Collections.sort(apps, (a, b) -> a.title.compareToIgnoreCase(b.title));
        return apps;
    }

    /**
     * Lays out the shown cards in cardList's order.
     */
    public void buildCards() {
        // Clearing the container and both bindings first lets this run again after the card
        // manager returns, without doubling cards.
        searchViews.cardContainer.removeAllViews();
        hotWordBinding = null;
        topSitesBinding = null;
        LayoutInflater inflater = getLayoutInflater();
        for (String card : cardList) {
            String[] parts = card.split(":");
            // Only an explicit ":0" hides a card, so a bare "hot_word" entry counts as shown.
            if (parts.length > 1 && "0".equals(parts[1])) {
                continue;
            }
            if ("hot_word".equals(parts[0])) {
                hotWordBinding = DataBindingUtil.inflate(inflater, R.layout.hot_word, searchViews.cardContainer, false);
                hotWordBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                hotWordBinding.recyclerView.setAdapter(new SearchHotWordHolder(this));
                // One full turn every 800 ms, repeating until cancelled; it is built here but not
                // started.
                refreshAnimation = ObjectAnimator.ofFloat(hotWordBinding.hotwordImage, "rotation", 0.0f, 360.0f);
                refreshAnimation.setDuration(800L);
                refreshAnimation.setRepeatCount(ValueAnimator.INFINITE);
                searchViews.cardContainer.addView(hotWordBinding.getRoot());
            } else if ("top_sites".equals(parts[0])) {
                topSitesBinding = DataBindingUtil.inflate(inflater, R.layout.top_sites, searchViews.cardContainer, false);
                topSitesBinding.topSitesList.setLayoutManager(new GridLayoutManager(this, 4));
                topSitesAdapter = new WebsiteHolder(this);
                topSitesBinding.topSitesList.setAdapter(topSitesAdapter);
                searchViews.cardContainer.addView(topSitesBinding.getRoot());
            }
        }
    }

    /**
     * Shows the loaded hot words and stops the loading image.
     */
    public void showHotWords() {
        // A hidden hot word card leaves no binding to update.
        if (hotWordBinding == null) {
            return;
        }
        // Cancelling an animator that is not running does nothing, so this is harmless when
        // loading ended before any spin began.
        refreshAnimation.cancel();
        hotWordBinding.hotwordImage.setVisibility(View.GONE);
        // The refresh button shows only when no words arrived, whether hotWords is null or empty.
        hotWordBinding.refreshButton.setVisibility(hotWords == null || hotWords.isEmpty() ? View.VISIBLE : View.GONE);
        // For null hotWords the count is 0, not a size.
        hotWordCount = hotWords == null ? 0 : hotWords.size();
        hotWordBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The installed apps whose name holds query, ignoring case; none for an empty query.
     */
    public ArrayList<RecentAppItem> findApps(String query) {
        ArrayList<RecentAppItem> found = new ArrayList<RecentAppItem>();
        // The query is trimmed and lowercased with the device locale, as titles are below, so "
        // CAM " matches "Camera".
        String needle = query.trim().toLowerCase(Locale.getDefault());
        // A blank query returns an empty list; otherwise "" would be contained in every title and
        // match all apps.
        if (needle.isEmpty()) {
            return found;
        }
        for (RecentAppItem item : installedApps) {
            if (item.title.toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(item);
            }
        }
        return found;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A query swaps the cards for the matching apps and offers the clear button in place of search
     * and settings; an empty one brings the cards back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty when switching the lists, but the buttons test the
        // raw length. So "  " keeps the cards yet shows the clear button in place of search and
        // settings.
        boolean empty = TextUtils.isEmpty(s.toString().trim());
        // findApps scans the whole installedApps list on every edit.
        resultAdapter.items = findApps(s.toString());
        resultAdapter.notifyDataSetChanged();
        searchViews.resultView.setVisibility(empty ? View.GONE : View.VISIBLE);
        searchViews.homeScroll.setVisibility(empty ? View.VISIBLE : View.GONE);
        searchViews.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        searchViews.searchButton.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
        searchViews.settingsButton.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
        // Only the keyboard's search action is handled; returning false leaves other actions to
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Opens the query as an address when it is one, else the chosen engine's results for it.
     */
    public void performSearch() {
        String query = searchInput.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        String url;
        if (pattern.matcher(query).matches()) {
            url = query.contains("://") ? query : "http://" + query;
        } else {
            // Any other query, such as "cat videos", is encoded, with the space as %20, and
            // appended to the engine's prefix.
            url = engineUrl(preferences.getString("engine_style", "google")) + Uri.encode(query);
        }
        hideSoftInput(this);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads searchInput's window token, so it needs onCreate to have run; a null manager is
     * skipped.
     */
    public static void hideSoftInput(SearchActivity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
    }

    /**
     * The card manager (request 1) returns the cards' new order and visibility.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only request 1 and a non-null "list" extra matter.
        if (requestCode == 1 && data != null && data.getStringArrayListExtra("list") != null) {
            cardList = data.getStringArrayListExtra("list");
            // One comma-joined string, the form onCreate splits on the next start.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("search_cards", TextUtils.join(",", cardList)).apply();
            buildCards();
        }
    }
}
