package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * The generated form of SidebarDigitClockBinding that the app's mapper makes: both views carry
 * binding tags, so no view is found by id alone.
 */
public final class SidebarDigitClockLayoutBinding extends SidebarDigitClockBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public SidebarDigitClockLayoutBinding(Object bindingComponent, View root, TextView dateText, TextView timeText) {
        super(bindingComponent, root, 0, dateText, timeText);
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

    /** The layout has no variables; every one is reported as set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Nothing is bound from variables; the clock view sets both texts itself. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
