/*
 * Concrete binding over RatingDialogBinding that forwards a text view, a hand image and five star
 * images. Its only state is mDirtyFlags: invalidateAll sets it and requests a rebind,
 * hasPendingBindings checks it, and executeBindings clears it while leaving every view unchanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

public final class RatingBindingImpl extends RatingDialogBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Ten entries. star_1 to star_5 map to 4 to 8, so star_n maps to n + 3.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rating_top, 1);
        sViewIds.put(R.id.rating_msg, 2);
        sViewIds.put(R.id.rate_stars, 3);
        sViewIds.put(R.id.star_1, 4);
        sViewIds.put(R.id.star_2, 5);
        sViewIds.put(R.id.star_3, 6);
        sViewIds.put(R.id.star_4, 7);
        sViewIds.put(R.id.star_5, 8);
        sViewIds.put(R.id.rate_hand, 9);
        sViewIds.put(R.id.rate, 10);
    }
    public long mDirtyFlags;

    public RatingBindingImpl(Object bindingComponent, View root, TextView rate, ImageView rateHand,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        // star1 to star5 share one type, so any other order would still compile. Keep them in
        // sequence exactly as received.
        super(bindingComponent, root, rate, rateHand, star1, star2, star3, star4, star5);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change report is always declined and never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
