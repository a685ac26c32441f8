package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of prime_close_ad_layout (the remove-ads offer): every view it names carries a
 * binding tag, so none is found by id alone. The mapper passes slot 8 (the remove-ads price), 1
 * (close), 5 (watch a rewarded ad), 9 (the feature list) and 13 (the one-time price), in that order.
 */
public final class PrimeCloseAdLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public final TextView removeAdButton;
    public final ImageView closeButton;
    public final Button rewardAdButton;
    public final RecyclerView featureList;
    public final TextView oneTimeButton;

    public PrimeCloseAdLayoutBinding(Object bindingComponent, View root, TextView removeAdButton, ImageView closeButton,
            Button rewardAdButton, RecyclerView featureList, TextView oneTimeButton) {
        super(bindingComponent, root, 0);
        this.removeAdButton = removeAdButton;
        this.closeButton = closeButton;
        this.rewardAdButton = rewardAdButton;
        this.featureList = featureList;
        this.oneTimeButton = oneTimeButton;
    }

    @Override
    public void invalidateAll() {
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

    /** The layout has no variables; every one is reported as set. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Nothing is bound from variables; the activity sets the prices itself. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
