/*
 * Data-binding class for a layout whose views are handed to the base class through the
 * constructor. It declares no bindable variables and observes no fields, so its only state is one
 * dirty bit. invalidateAll sets the bit and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;
import com.weather.widget.CustomInspectLiuDigitalClock;

public final class BatteryRamStorageBinding extends BatteryRamStorageBindingBase {

    /**
     * Filled once when the class loads; maps each listed layout view ID to an index from 1 to 18,
     * and no ID maps to 0.
     */
    public static final SparseIntArray viewIdToIndex;

    /**
     * Value 1 means a rebind is pending and 0 means up to date; every read and write happens
     * inside synchronized (this).
     */
    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.left_container, 1);
        viewIdToIndex.put(R.id.view_bg, 2);
        viewIdToIndex.put(R.id.clock_hour, 3);
        viewIdToIndex.put(R.id.clock_date, 4);
        viewIdToIndex.put(R.id.clock_week, 5);
        viewIdToIndex.put(R.id.battery_level, 6);
        viewIdToIndex.put(R.id.battery_clip_view, 7);
        viewIdToIndex.put(R.id.guide_50, 8);
        viewIdToIndex.put(R.id.weather_container, 9);
        viewIdToIndex.put(R.id.digital_clock_temperature, 10);
        viewIdToIndex.put(R.id.city_tv, 11);
        viewIdToIndex.put(R.id.digital_clock_weather, 12);
        viewIdToIndex.put(R.id.weather_40, 13);
        viewIdToIndex.put(R.id.digital_clock_calendar, 14);
        viewIdToIndex.put(R.id.memory_tv, 15);
        viewIdToIndex.put(R.id.memory_tv_2, 16);
        viewIdToIndex.put(R.id.storage_tv, 17);
        viewIdToIndex.put(R.id.storage_tv_2, 18);
    }

    /**
     * Only forwards the component, root and the fifteen view references to the base class; this
     * subclass stores nothing itself.
     */
    public BatteryRamStorageBinding(Object component, View root, ImageView leftContainer, TextView viewBg,
                                         TextView clockHour, TextClock clockDate, TextClock clockWeek,
                                         TextView batteryLevel, ConstraintLayout batteryClipView,
                                         TextView memoryTv, TextView memoryTv2, TextView storageTv,
                                         TextView storageTv2, ShapeableImageView weatherIcon,
                                         CustomInspectLiuDigitalClock weatherClock, ConstraintLayout weatherContainer) {
        super(component, root, leftContainer, viewBg, clockHour, clockDate, clockWeek, batteryLevel,
                batteryClipView, memoryTv, memoryTv2, storageTv, storageTv2, weatherIcon,
                weatherClock, weatherContainer);
    }

    /**
     * There are no expressions to evaluate, so a rebind amounts to clearing the flag, after which
     * hasPendingBindings returns false.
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
     * The flag is set inside the lock but requestRebind runs after it is released, so scheduling
     * never holds this binding's monitor.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so every change notification is reported as not
     * handled.
     */
    @Override
    public final boolean onFieldChange(int id, Object key, int value) {
        return false;
    }

    /**
     * Returns true for any id, so callers treat every variable as accepted even though the value
     * is not stored.
     */
    @Override
    public final boolean setVariable(int id, Object value) {
        return true;
    }
}
