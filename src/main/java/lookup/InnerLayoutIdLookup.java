/*
 * Maps the tag data binding puts on the root of each bound layout to that layout's resource id.
 * The five entries are put once when the class loads.
 */
package lookup;

import com.t.launcher.cool.R;

import java.util.HashMap;

/** The wallpaper module's bound layouts: the root's tag ("layout/NAME_0") to the layout id. */
public final class InnerLayoutIdLookup {
    /**
     * The capacity matches the five entries put below. Looking up a tag that is not listed gives
     * null.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<>(5);

    static {
        sKeys.put("layout/color_scheme_dialog_test_layout_0", R.layout.color_scheme_dialog_test_layout);
        sKeys.put("layout/color_scheme_dialog_test_layout_item_0", R.layout.color_scheme_dialog_test_layout_item);
        sKeys.put("layout/icon_back_edit_item_0", R.layout.icon_back_edit_item);
        sKeys.put("layout/icon_shadow_edit_bottom_layout_0", R.layout.icon_shadow_edit_bottom_layout);
        sKeys.put("layout/icon_stroke_edit_item_0", R.layout.icon_stroke_edit_item);
    }

    private InnerLayoutIdLookup() {
    }
}
