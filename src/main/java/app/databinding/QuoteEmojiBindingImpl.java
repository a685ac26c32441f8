/*
 * Implements a quote binding on top of WeatherBindingBase for a layout with background, text,
 * guideline and emoji image ids. Its only state of its own is mDirtyFlags, guarded by this
 * object's monitor. invalidateAll sets it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.t.launcher.cool.R;

public final class QuoteEmojiBindingImpl extends WeatherBindingBase {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Uses the same four ids and indexes as QuoteImageTextBindingImpl and
        // QuoteTextEmojiBindingImpl.
        sViewsWithIds.put(R.id.quote_bg, 1);
        sViewsWithIds.put(R.id.quote_tv, 2);
        sViewsWithIds.put(R.id.guide_55, 3);
        sViewsWithIds.put(R.id.emoji_iv, 4);
    }

    public QuoteEmojiBindingImpl(Object bindingComponent, View root, ImageView imageView, TextView textView,
            ConstraintLayout rootLayout) {
        // Views go to WeatherBindingBase in image, text, root order.
        super(bindingComponent, root, imageView, textView, rootLayout);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The variable is ignored, and true is returned for any id.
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
