/*
 * Implements ClockWidgetBinding for a layout with a container, three TextClocks, a weather row and
 * an image. Its only state is mDirtyFlags, which is read and written under this object's monitor.
 * invalidateAll marks it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * resets it to zero without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.t.launcher.cool.R;

public final class ClockWidgetBindingImpl extends ClockWidgetBinding {

    /**
     * Eight layout ids, paired with indexes 1 through 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_bg, 1);
        sViewsWithIds.put(R.id.clock_container, 2);
        sViewsWithIds.put(R.id.clock_hour, 3);
        sViewsWithIds.put(R.id.digital_clock_time, 4);
        sViewsWithIds.put(R.id.digital_clock_calendar, 5);
        sViewsWithIds.put(R.id.digital_clock_layout_weather, 6);
        sViewsWithIds.put(R.id.digital_clock_temperature, 7);
        sViewsWithIds.put(R.id.digital_clock_weather, 8);
    }

    public ClockWidgetBindingImpl(Object bindingComponent, View root, LinearLayout clockContainer,
            TextClock firstClock, TextClock secondClock, LinearLayout weatherLayout, TextClock thirdClock,
            ImageView weatherImage) {
        super(bindingComponent, root, clockContainer, firstClock, secondClock, weatherLayout, thirdClock,
                weatherImage);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Any variable id gets true back, and the value is not stored anywhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * 0 means nothing is pending; invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags;
}
