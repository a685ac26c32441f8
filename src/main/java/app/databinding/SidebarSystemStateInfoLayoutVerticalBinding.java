package app.databinding;

import android.view.View;

/**
 * The binding the app's mapper makes for layout sidebar_system_state_info_layout_vertical: the same
 * cards as sidebar_system_state_info_layout, stacked; no variables, BatteryInfoView fills the views.
 */
public final class SidebarSystemStateInfoLayoutVerticalBinding extends SidebarSystemStateInfoLayoutBinding {

    public SidebarSystemStateInfoLayoutVerticalBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
