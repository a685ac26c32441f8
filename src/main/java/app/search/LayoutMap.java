/*
 * Fills a static map from layout resource ids to layout path keys such as "layout/search_0".
 */
package app.search;

import com.t.launcher.cool.R;
import com.welrovan.DialogViewInflater;

import java.util.HashMap;

public abstract class LayoutMap {
    public static final HashMap layoutPaths = new HashMap(6);

    static {
        // Each call adds two id-and-key pairs, so three calls fill the six entries the map was
        // sized for.
        DialogViewInflater.putLayouts(R.layout.card_manager, layoutPaths, "layout/card_manager_0", R.layout.hot_word, "layout/hot_word_0");
        DialogViewInflater.putLayouts(R.layout.recent_apps, layoutPaths, "layout/recent_apps_0", R.layout.search, "layout/search_0");
        DialogViewInflater.putLayouts(R.layout.taboola_news_layout, layoutPaths, "layout/taboola_news_layout_0", R.layout.top_sites, "layout/top_sites_0");
    }
}
