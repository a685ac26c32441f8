package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;

public final class QuoteBinding extends QuoteBindingBase {

    /**
     * Maps the four layout ids to slots 1 to 4.
     */
    public static final SparseIntArray viewIdToIndex;

    /**
     * Only bit 1 is ever set, by invalidateAll, and executeBindings clears it.
     */
    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.quote_bg, 1);
        viewIdToIndex.put(R.id.quote_tv, 2);
        viewIdToIndex.put(R.id.guide_55, 3);
        viewIdToIndex.put(R.id.emoji_iv, 4);
    }

    public QuoteBinding(Object component, View view, ImageView quoteBg, TextView quoteTv, ConstraintLayout rootLayout) {
        super(component, view, quoteBg, quoteTv, rootLayout);
    }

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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object key, int value) {
        // No observed fields exist, so a change never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int id, Object value) {
        // Returns true for any id, so every variable counts as accepted even though nothing is
        // stored.
        return true;
    }
}
