/*
 * Concrete binding of the feature card: it passes its picture and title up to the base and keeps a
 * dirty flag, which invalidateAll sets before asking for a rebind and executeBindings clears, as
 * no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

/**
 * The mapper-made binding of prime_feature_item: slot 1 the picture, slot 2 the title.
 */
public final class PrimeFeatureItemBinding2 extends PrimeFeatureItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public long mDirtyFlags;

    /**
     * The picture must be an AppCompatImageView here, a narrower type than the base's ImageView
     * field.
     */
    public PrimeFeatureItemBinding2(Object bindingComponent, View root, AppCompatImageView image, TextView title) {
        super(bindingComponent, root, image, title);
    }

    @Override
    public void invalidateAll() {
        // Set under this binding's lock, so hasPendingBindings on another thread sees the new
        // value.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
