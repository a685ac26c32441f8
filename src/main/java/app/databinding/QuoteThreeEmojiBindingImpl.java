/*
 * Implements QuoteThreeEmojiBinding for a quote layout with three emoji images. The constructor
 * hands three ImageViews, a TextView and the root to the base class in that order. One dirty-flag
 * word, guarded by this object's monitor, is the whole rebind state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;

public final class QuoteThreeEmojiBindingImpl extends QuoteThreeEmojiBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Six ids map to indexes 1 through 6; emoji_iv_1 to emoji_iv_3 take 4, 5 and 6.
        sViewsWithIds.put(R.id.quote_bg, 1);
        sViewsWithIds.put(R.id.quote_tv, 2);
        sViewsWithIds.put(R.id.guide_55, 3);
        sViewsWithIds.put(R.id.emoji_iv_1, 4);
        sViewsWithIds.put(R.id.emoji_iv_2, 5);
        sViewsWithIds.put(R.id.emoji_iv_3, 6);
    }

    public QuoteThreeEmojiBindingImpl(Object bindingComponent, View root, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, TextView textView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, firstImage, secondImage, thirdImage, textView, rootLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L marks everything dirty and is the only bit used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Clearing the flag is the entire pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
