/*
 * Builds a static map from "layout/<name>_0" keys to layout resource ids, once, when the class
 * loads. Entries arrive in pairs through DialogViewInflater.putLayoutPair, which receives two
 * layout ids with their keys and the target map, plus one direct put at the end.
 */
package app.widget5;

import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class DataBindingLayouts {
    /**
     * Sized for fifteen entries: seven pair calls name fourteen layouts, and the last line adds
     * one more.
     */
    public static final HashMap layoutIds = new HashMap(15);

    static {
        DialogViewInflater.putLayoutPair(R.layout.activity_edit, layoutIds, "layout/activity_edit_0",
                R.layout.activity_prime_pro, "layout/activity_prime_pro_0");
        DialogViewInflater.putLayoutPair(R.layout.activity_widget_set_edit, layoutIds,
                "layout/activity_widget_set_edit_0", R.layout.edit_widget_theme_item,
                "layout/edit_widget_theme_item_0");
        DialogViewInflater.putLayoutPair(R.layout.edititem_difficult_game, layoutIds,
                "layout/edititem_difficult_game_0", R.layout.edititem_font, "layout/edititem_font_0");
        DialogViewInflater.putLayoutPair(R.layout.edititem_function, layoutIds, "layout/edititem_function_0",
                R.layout.edititem_permission, "layout/edititem_permission_0");
        DialogViewInflater.putLayoutPair(R.layout.edititem_photo, layoutIds, "layout/edititem_photo_0",
                R.layout.edititem_position, "layout/edititem_position_0");
        DialogViewInflater.putLayoutPair(R.layout.edititem_repeat, layoutIds, "layout/edititem_repeat_0",
                R.layout.edititem_target, "layout/edititem_target_0");
        DialogViewInflater.putLayoutPair(R.layout.edititem_title, layoutIds, "layout/edititem_title_0",
                R.layout.new_edititem_theme, "layout/new_edititem_theme_0");
        // This layout has no partner, so it is put directly with the same key format.
        layoutIds.put("layout/rating_app_dialog_layout_0", R.layout.rating_app_dialog_layout);
    }
}
