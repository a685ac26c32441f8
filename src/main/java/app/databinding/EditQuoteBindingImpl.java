/*
 * Implements EditQuoteBinding by mapping six view ids to indexes, holding one dirty-flag word
 * under this object's monitor, and running an empty rebind in which invalidateAll marks and
 * schedules and executeBindings only clears the mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class EditQuoteBindingImpl extends EditQuoteBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Six ids map to indexes 1 through 6; enter_quote_tv and select_emoji_tv appear here even
        // though EditQuoteBinding keeps no field for them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enter_quote_tv, 1);
        sViewsWithIds.put(R.id.edit_tv, 2);
        sViewsWithIds.put(R.id.custom_rb, 3);
        sViewsWithIds.put(R.id.quote_rv, 4);
        sViewsWithIds.put(R.id.select_emoji_tv, 5);
        sViewsWithIds.put(R.id.quote_emoji_rv, 6);
    }

    public EditQuoteBindingImpl(Object bindingComponent, View root, RadioButton customRadio,
            EditText quoteEditText, RecyclerView quoteRecycler, RecyclerView quoteEmojiRecycler) {
        super(bindingComponent, root, customRadio, quoteEditText, quoteRecycler, quoteEmojiRecycler);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set before requestRebind, so hasPendingBindings already reports true by the time
                // the rebind is scheduled.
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
        // Returns false for every field id because the constructor registered zero local fields.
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
