/*
 * Binds a layout with no variables: it keeps five of its views as fields and a dirty flag that
 * tracks whether a rebind is pending. invalidateAll marks it dirty and asks for a rebind, and
 * executeBindings only clears the flag. The static table maps layout ids to the indexes their
 * views take when the layout is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * Binding of the ad-removal offer (prime_close_ad_layout, PrimeCloseAdActivity): the close button,
 * the three offers (remove ads, one-time purchase, watch an ad) and the list of premium features.
 */
public class PrimeCloseAdLayoutBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id keys the index its view takes among the views collected when the layout is
        // bound.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.remove_ad_button, 5);
        sViewsWithIds.put(R.id.one_time_button, 8);
        sViewsWithIds.put(R.id.feature_list, 9);
        sViewsWithIds.put(R.id.reward_ad_button, 13);
    }

    public final TextView oneTimeButton;
    public final ImageView closeButton;
    public final TextView removeAdButton;
    public final RecyclerView featureList;
    public final TextView rewardAdButton;
    public long mDirtyFlags;

    public PrimeCloseAdLayoutBinding(Object bindingComponent, View root, TextView oneTimeButton, ImageView closeButton,
            TextView removeAdButton, RecyclerView featureList, TextView rewardAdButton) {
        super(bindingComponent, root, 0);
        this.oneTimeButton = oneTimeButton;
        this.closeButton = closeButton;
        this.removeAdButton = removeAdButton;
        this.featureList = featureList;
        this.rewardAdButton = rewardAdButton;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 stands for everything; any nonzero value makes hasPendingBindings report true
            // until executeBindings runs.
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
        // Returning true for every id accepts any variable without storing it, since the layout
        // declares none.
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
