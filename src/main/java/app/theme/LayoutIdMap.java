/*
 * Builds a static HashMap from layout key strings, each ending in "_0", to layout resource ids,
 * filled once when the class loads through DialogViewInflater.putPair calls and one direct put.
 */
package app.theme;

import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap LAYOUT_IDS = new HashMap(5);

    static {
        DialogViewInflater.putPair(R.layout.play_wallpaper_online_view, LAYOUT_IDS, "layout/play_wallpaper_online_view_0",
                R.layout.theme_preview_item, "layout/theme_preview_item_0");
        DialogViewInflater.putPair(R.layout.theme_preview_layout, LAYOUT_IDS, "layout/theme_preview_layout_0",
                R.layout.theme_tab_item, "layout/theme_tab_item_0");
        LAYOUT_IDS.put("layout/theme_tab_item_layout_0", R.layout.theme_tab_item_layout);
    }
}
