/*
 * Implements WidgetsListBinding for a layout with fifteen listed view ids, seven of which are
 * handed to the base class. The id table also covers views that the base keeps no field for, such
 * as title and add_widget. Rebinding is flag-only: invalidateAll sets mDirtyFlags and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without writing to any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.welrovan.widget.WidgetsContainerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class WidgetsListBindingImpl extends WidgetsListBinding  {

    /**
     * Fifteen ids map to indexes 1 through 15; for example, reveal_view is 9 and fast_scroller is
     * 15.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.add_widget, 3);
        sViewsWithIds.put(R.id.empty_widget_tv, 4);
        sViewsWithIds.put(R.id.widget_rv, 5);
        sViewsWithIds.put(R.id.widget_cfg_progress, 6);
        sViewsWithIds.put(R.id.widget_edit_panel_container, 7);
        sViewsWithIds.put(R.id.flip_widget_container, 8);
        sViewsWithIds.put(R.id.reveal_view, 9);
        sViewsWithIds.put(R.id.main_content, 10);
        sViewsWithIds.put(R.id.click_to_add_msg, 11);
        sViewsWithIds.put(R.id.widgets_list_view, 12);
        sViewsWithIds.put(R.id.fast_scroller_popup, 13);
        sViewsWithIds.put(R.id.loader, 14);
        sViewsWithIds.put(R.id.fast_scroller, 15);
    }

    public WidgetsListBindingImpl(Object bindingComponent, View root, TextView emptyWidgetText,
            WidgetsContainerView widgetsContainer, FrameLayout topContainer, View revealView,
            ProgressBar loaderProgress, FrameLayout flipWidgetContainer, SwipeMenuRecyclerView widgetsRecycler) {
        // Argument order must match WidgetsListBinding, where both FrameLayouts share a type and a
        // swap would still compile.
        super(bindingComponent, root, emptyWidgetText, widgetsContainer, topContainer, revealView, loaderProgress,
                flipWidgetContainer, widgetsRecycler);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the synchronized block, after the flag is already visible to
        // hasPendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id is accepted, and the value is dropped.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the same monitor that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
