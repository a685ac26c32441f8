package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding the app's mapper makes for layout sidebar_system_state_info_layout (the sidebar's system state cards). The
 * layout has no variables; BatteryInfoView finds and fills its views itself.
 */
public class SidebarSystemStateInfoLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public SidebarSystemStateInfoLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** No variables: every one is reported as set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
