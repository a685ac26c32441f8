/*
 * Binding for the free-style guide page; invalidateAll marks it dirty and schedules a rebind, and
 * executeBindings only clears the mark because the layout binds no expressions.
 */
package guide;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * The binding of layout/activity_guide_layout_free_style: its views are found by their binding_N tags (no expressions to
 * evaluate).
 */
public final class ActivityGuideLayoutFreeStyleBinding extends FreeStyleLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    public ActivityGuideLayoutFreeStyleBinding(Object component, View root, TextView nextButton) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange always
        // returns false.
        super(component, root, 0, nextButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout has no variables, so every setVariable call is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
