/*
 * Concrete binding over PremiumBaseBinding with a single dirty flag. invalidateAll sets it to 1
 * and requests a rebind, and executeBindings resets it to 0. No view receives a value during
 * binding, so the screen shows only what other code puts into the exposed fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class PremiumBindingImpl extends PremiumBaseBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // R.id.back maps to 1, prime_price to 2, vp_info to 3 and ad_free_price to 4. The values
        // are indices, not views.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.back, 1);
        sViewIds.put(R.id.prime_price, 2);
        sViewIds.put(R.id.vp_info, 3);
        sViewIds.put(R.id.ad_free_price, 4);
    }
    public long mDirtyFlags;

    public PremiumBindingImpl(Object bindingComponent, View root, TextView subtitleText,
            ImageView iconView, TextView titleText, LinearLayout container, RecyclerView itemList) {
        // Forwards the five views in the order received. That matches PremiumBaseBinding's order:
        // subtitle, icon, title, container, list.
        super(bindingComponent, root, subtitleText, iconView, titleText, container, itemList);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
