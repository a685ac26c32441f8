/*
 * Maps the two data-binding layout tags, each ending in "_0", to their layout resource ids.
 */
package app.click;

import com.t.launcher.cool.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
   public static final HashMap layoutIds;

   static {
      // The capacity of 2 matches the two entries added below.
      HashMap map = new HashMap(2);
      layoutIds = map;
      map.put("layout/live_color_gradient_picker_view_layout_0", R.layout.live_color_gradient_picker_view_layout);
      layoutIds.put("layout/live_color_view_item_0", R.layout.live_color_view_item);
   }
}
