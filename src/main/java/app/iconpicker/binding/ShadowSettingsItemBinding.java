/*
 * Concrete shadow settings binding. A static table indexes 22 view ids of the panel, and the
 * constructor forwards all 18 views to the base. Its only binding state is a dirty flag; no
 * variables are bound.
 */
package app.iconpicker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.solririo.preferencelib.preferences.colorpicker.ColorPickerPanelView;
import com.t.launcher.cool.R;

public final class ShadowSettingsItemBinding extends ShadowSettingsBinding {
    /**
     * Ids are numbered 1 to 22 by group. color_container and shadow_color take 1 and 2. Radius,
     * horizontal, vertical, angle and opacity then take four slots each, in the order container,
     * _tv, _size, seekbar: radius is 3 to 6, horizontal 7 to 10, vertical 11 to 14, angle 15 to 18
     * and opacity 19 to 22.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Set to 1 by invalidateAll and cleared to 0 by executeBindings; hasPendingBindings reports
     * whether it is nonzero.
     */
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIdIndex.put(R.id.color_container, 1);
        viewIdIndex.put(R.id.shadow_color, 2);
        viewIdIndex.put(R.id.radius_container, 3);
        viewIdIndex.put(R.id.radius_tv, 4);
        viewIdIndex.put(R.id.radius_size, 5);
        viewIdIndex.put(R.id.shadow_radius_seekbar, 6);
        viewIdIndex.put(R.id.horizontal_container, 7);
        viewIdIndex.put(R.id.horizontal_offset_tv, 8);
        viewIdIndex.put(R.id.horizontal_offset_size, 9);
        viewIdIndex.put(R.id.horizontal_offset_seekbar, 10);
        viewIdIndex.put(R.id.vertical_container, 11);
        viewIdIndex.put(R.id.vertical_offset_tv, 12);
        viewIdIndex.put(R.id.vertical_offset_size, 13);
        viewIdIndex.put(R.id.vertical_offset_seekbar, 14);
        viewIdIndex.put(R.id.angle_container, 15);
        viewIdIndex.put(R.id.angle_tv, 16);
        viewIdIndex.put(R.id.angle_size, 17);
        viewIdIndex.put(R.id.angle_seekbar, 18);
        viewIdIndex.put(R.id.opacity_container, 19);
        viewIdIndex.put(R.id.opacity_tv, 20);
        viewIdIndex.put(R.id.opacity_size, 21);
        viewIdIndex.put(R.id.opacity_seekbar, 22);
    }

    public ShadowSettingsItemBinding(Object bindingComponent, View view, LinearLayout linearLayout, AppCompatSeekBar appCompatSeekBar, TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatSeekBar appCompatSeekBar2, TextView textView2, LinearLayout linearLayout4, AppCompatSeekBar appCompatSeekBar3, TextView textView3, TextView textView4, ColorPickerPanelView colorPickerPanelView, AppCompatSeekBar appCompatSeekBar4, LinearLayout linearLayout5, AppCompatSeekBar appCompatSeekBar5, TextView textView5) {
        // Passes every argument through unchanged and in the same order, so the base constructor's
        // field mapping applies as written.
        super(bindingComponent, view, linearLayout, appCompatSeekBar, textView, linearLayout2, linearLayout3, appCompatSeekBar2, textView2, linearLayout4, appCompatSeekBar3, textView3, textView4, colorPickerPanelView, appCompatSeekBar4, linearLayout5, appCompatSeekBar5, textView5);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts any variable id and ignores the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
