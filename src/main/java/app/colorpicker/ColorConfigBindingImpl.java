/*
 * Concrete binding for the colour configuration layout, with no variables or expressions.
 * mDirtyFlags, read and written only under the instance lock, is set to 1 by invalidateAll before
 * it requests a rebind. executeBindings binds nothing and only clears the flag, and
 * hasPendingBindings reports whether it is nonzero. The static table gives layout ids their
 * binding indexes.
 */
package app.colorpicker;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.t.launcher.cool.R;

public final class ColorConfigBindingImpl extends ColorConfigBinding {
    /**
     * Maps each layout view id to an index from 1 to 23 in the order of the put calls, which
     * differs from the parent constructor's parameter order.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 means no rebind is pending; only 0 and 1 are ever assigned in this class.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.select_color_1, 1);
        sViewsWithIds.put(R.id.iv_color_1, 2);
        sViewsWithIds.put(R.id.select_color_2, 3);
        sViewsWithIds.put(R.id.iv_color_2, 4);
        sViewsWithIds.put(R.id.linear_view, 5);
        sViewsWithIds.put(R.id.radial_view, 6);
        sViewsWithIds.put(R.id.sweep_view, 7);
        sViewsWithIds.put(R.id.symmetry_view, 8);
        sViewsWithIds.put(R.id.linear_cfg_view, 9);
        sViewsWithIds.put(R.id.linear_angle, 10);
        sViewsWithIds.put(R.id.linear_angle_seekbar, 11);
        sViewsWithIds.put(R.id.linear_x_position, 12);
        sViewsWithIds.put(R.id.linear_x_seekbar, 13);
        sViewsWithIds.put(R.id.linear_y_position, 14);
        sViewsWithIds.put(R.id.linear_y_seekbar, 15);
        sViewsWithIds.put(R.id.radial_cfg_view, 16);
        sViewsWithIds.put(R.id.radial_radius, 17);
        sViewsWithIds.put(R.id.radial_radius_seekbar, 18);
        sViewsWithIds.put(R.id.radial_x_center, 19);
        sViewsWithIds.put(R.id.radial_x_center_seekbar, 20);
        sViewsWithIds.put(R.id.radial_y_center, 21);
        sViewsWithIds.put(R.id.radial_y_center_seekbar, 22);
        sViewsWithIds.put(R.id.color_preview, 23);
    }

    public ColorConfigBindingImpl(Object bindingComponent, View view, ImageView imageView, ImageView imageView2, ImageView imageView3,
            TextView textView, SeekBar seekBar, LinearLayout linearLayout, TextView textView2, TextView textView3,
            SeekBar seekBar2, TextView textView4, SeekBar seekBar3, LinearLayout linearLayout2, TextView textView5,
            SeekBar seekBar4, TextView textView6, TextView textView7, SeekBar seekBar5, TextView textView8,
            SeekBar seekBar6) {
        // Views pass through in the same order, so textView3 becomes linearXPosition and seekBar2
        // becomes linearAngleSeekBar.
        super(bindingComponent, view, imageView, imageView2, imageView3, textView, seekBar, linearLayout, textView2, textView3,
                seekBar2, textView4, seekBar3, linearLayout2, textView5, seekBar4, textView6, textView7, seekBar5,
                textView8, seekBar6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind schedules executeBindings, which
            // clears it again.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever marks this binding dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable id as accepted, although none is stored.
        return true;
    }
}
