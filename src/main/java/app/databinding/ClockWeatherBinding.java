/*
 * Data-binding class for a layout whose eight views are passed to CalendarWeatherViewBinding by
 * the constructor. It binds no variables and observes no fields, so its state is one dirty flag
 * read and written under the instance lock. invalidateAll raises the flag and requests a rebind;
 * executeBindings lowers it; hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;

public final class ClockWeatherBinding extends CalendarWeatherViewBinding {

    /**
     * Built once in the static block; assigns indices 1 to 20 to twenty layout view IDs.
     */
    public static final SparseIntArray viewIdToIndex;

    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.digital_clock_layout_weather, 1);
        viewIdToIndex.put(R.id.digital_clock_weather, 2);
        viewIdToIndex.put(R.id.digital_clock_temperature, 3);
        viewIdToIndex.put(R.id.label_weather, 4);
        viewIdToIndex.put(R.id.clockTimeTv, 5);
        viewIdToIndex.put(R.id.calendarTv, 6);
        viewIdToIndex.put(R.id.iv1, 7);
        viewIdToIndex.put(R.id.iv2, 8);
        viewIdToIndex.put(R.id.iv3, 9);
        viewIdToIndex.put(R.id.iv4, 10);
        viewIdToIndex.put(R.id.iv5, 11);
        viewIdToIndex.put(R.id.iv6, 12);
        viewIdToIndex.put(R.id.iv7, 13);
        viewIdToIndex.put(R.id.tv1, 14);
        viewIdToIndex.put(R.id.tv2, 15);
        viewIdToIndex.put(R.id.tv3, 16);
        viewIdToIndex.put(R.id.tv4, 17);
        viewIdToIndex.put(R.id.tv5, 18);
        viewIdToIndex.put(R.id.tv6, 19);
        viewIdToIndex.put(R.id.tv7, 20);
    }

    /**
     * Passes the eight view references straight to the superclass in the same order they are
     * received.
     */
    public ClockWeatherBinding(Object component, View view, ConstraintLayout layoutWeather, TextView clockTime,
                               TextView calendar, TextView label, TextView digitalTemp, TextView cityText, TextView tempText, TextView bottomText) {
        super(component, view, layoutWeather, clockTime, calendar, label, digitalTemp, cityText, tempText, bottomText);
    }

    /**
     * No expressions exist, so executing bindings only clears the pending flag.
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
     * The lock covers only the flag write; requestRebind is called after it is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always false, since no observable is registered with this binding.
     */
    @Override
    public final boolean onFieldChange(int id, Object key, int value) {
        return false;
    }

    /**
     * Returns true for every id while ignoring the value.
     */
    @Override
    public final boolean setVariable(int id, Object value) {
        return true;
    }
}
