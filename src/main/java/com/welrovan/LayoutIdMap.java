/*
 * Maps string keys of the form layout/<name>_0 to the matching R.layout resource ids, in one
 * static table filled when the class first loads. The class is abstract with no other members, so
 * it is used only through its static field. A lookup returns an Integer id, or null for a key that
 * is not listed.
 */
package com.welrovan;

import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    /**
     * Raw HashMap whose keys are Strings and whose values are autoboxed Integers. It holds 27
     * entries, the same number as the capacity argument.
     */
    public static final HashMap layoutIds = new HashMap(27);

    static {
        layoutIds.put("layout/activity_guide_layout_0", R.layout.activity_guide_layout);
        layoutIds.put("layout/activity_guide_layout_big_folder_0", R.layout.activity_guide_layout_big_folder);
        layoutIds.put("layout/activity_guide_layout_free_style_0", R.layout.activity_guide_layout_free_style);
        layoutIds.put("layout/activity_guide_layout_icon_shape_0", R.layout.activity_guide_layout_icon_shape);
        layoutIds.put("layout/activity_guide_layout_wallpaper_0", R.layout.activity_guide_layout_wallpaper);
        layoutIds.put("layout/blur_battery_ram_storage_weather_view_0", R.layout.blur_battery_ram_storage_weather_view);
        layoutIds.put("layout/blur_frame_weather_view_0", R.layout.blur_frame_weather_view);
        layoutIds.put("layout/dialog_quote_edit_0", R.layout.dialog_quote_edit);
        layoutIds.put("layout/flip_widget_add_0", R.layout.flip_widget_add);
        layoutIds.put("layout/flip_widget_config_item_0", R.layout.flip_widget_config_item);
        layoutIds.put("layout/flip_widget_config_layout_0", R.layout.flip_widget_config_layout);
        layoutIds.put("layout/flip_widget_item_edit_layout_0", R.layout.flip_widget_item_edit_layout);
        layoutIds.put("layout/prime_close_ad_layout_0", R.layout.prime_close_ad_layout);
        layoutIds.put("layout/prime_feature_item_0", R.layout.prime_feature_item);
        layoutIds.put("layout/sidebar_digit_clock_layout_0", R.layout.sidebar_digit_clock_layout);
        layoutIds.put("layout/sidebar_system_state_info_layout_0", R.layout.sidebar_system_state_info_layout);
        layoutIds.put("layout/sidebar_system_state_info_layout_vertical_0", R.layout.sidebar_system_state_info_layout_vertical);
        layoutIds.put("layout/siding_bar_favoriteapps_childview_first_0", R.layout.siding_bar_favoriteapps_childview_first);
        layoutIds.put("layout/smile_calendar_weather_view_0", R.layout.smile_calendar_weather_view);
        layoutIds.put("layout/smile_quote_view_0", R.layout.smile_quote_view);
        // The _0 suffix is added even to names that already end in a digit, so
        // R.layout.smile_quote_view_4x2_1 is stored under layout/smile_quote_view_4x2_1_0.
        layoutIds.put("layout/smile_quote_view_4x2_1_0", R.layout.smile_quote_view_4x2_1);
        layoutIds.put("layout/smile_quote_view_4x2_2_0", R.layout.smile_quote_view_4x2_2);
        layoutIds.put("layout/smile_quote_view_4x2_3_0", R.layout.smile_quote_view_4x2_3);
        layoutIds.put("layout/smile_quote_view_4x2_4_0", R.layout.smile_quote_view_4x2_4);
        layoutIds.put("layout/test_layout_0", R.layout.test_layout);
        layoutIds.put("layout/vivo_weather_clock_layout_0", R.layout.vivo_weather_clock_layout);
        layoutIds.put("layout/widget_themes_item_layout_0", R.layout.widget_themes_item_layout);
    }
}
