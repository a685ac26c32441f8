/*
 * Data-binding class for the blur frame layout, built on BlurBindingBase's two views. It has no
 * variables, so a single dirty bit tracks whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.midelor.blur.util.BlurConstraintLayout;
import com.t.launcher.cool.R;

public final class BlurFrameBinding extends BlurBindingBase {

    /**
     * Static lookup from each of eight layout view IDs to an index from 1 to 8.
     */
    public static final SparseIntArray viewIdToIndex;

    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.frame_view, 1);
        viewIdToIndex.put(R.id.guide_50, 2);
        viewIdToIndex.put(R.id.weather_container, 3);
        viewIdToIndex.put(R.id.digital_clock_temperature, 4);
        viewIdToIndex.put(R.id.city_tv, 5);
        viewIdToIndex.put(R.id.digital_clock_weather, 6);
        viewIdToIndex.put(R.id.weather_50, 7);
        viewIdToIndex.put(R.id.digital_clock_calendar, 8);
    }

    public BlurFrameBinding(Object component, View view, ImageView frameView, BlurConstraintLayout rootLayout) {
        super(component, view, frameView, rootLayout);
    }

    /**
     * Nothing is bound, so running bindings only resets the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Setting 1 makes hasPendingBindings true until the next executeBindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object key, int value) {
        return false;
    }

    /**
     * Accepts every variable id without storing the value.
     */
    @Override
    public final boolean setVariable(int id, Object value) {
        return true;
    }
}
