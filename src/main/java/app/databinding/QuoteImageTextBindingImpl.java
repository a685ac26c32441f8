/*
 * Implements QuoteImageTextBinding for a layout with quote_bg, quote_tv, guide_55 and emoji_iv,
 * driven by a single dirty-flag word: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it without writing to the image or the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;

public final class QuoteImageTextBindingImpl extends QuoteImageTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 goes to quote_bg and 2 to quote_tv; guide_55 and emoji_iv take 3 and 4, though
        // QuoteImageTextBinding keeps no field for them.
        sViewsWithIds.put(R.id.quote_bg, 1);
        sViewsWithIds.put(R.id.quote_tv, 2);
        sViewsWithIds.put(R.id.guide_55, 3);
        sViewsWithIds.put(R.id.emoji_iv, 4);
    }

    public QuoteImageTextBindingImpl(Object bindingComponent, View root, ImageView quoteBg, TextView quoteText,
            ConstraintLayout rootLayout) {
        super(bindingComponent, root, quoteBg, quoteText, rootLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
