/*
 * The theme store tab's binding, with no variables: its line and text views go to the superclass,
 * and one dirty bit tells whether a rebind is still waiting, since a bind changes nothing on the
 * views.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.t.launcher.cool.R;

/** The theme store tab's binding, made by the theme module's mapper. */
public class ThemeTabItemBinding2 extends databinding.ThemeTabItemBinding {
    /** The bound views with ids, by id, and their slot in the mapped bindings. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The text takes slot 1 and the line slot 2, the reverse of their order in the
        // constructor's arguments.
        sViewsWithIds.put(R.id.tab_line, 2);
        sViewsWithIds.put(R.id.tab_text, 1);
    }

    public long mDirtyFlags;

    public ThemeTabItemBinding2(DataBindingComponent bindingComponent, View root, ImageView tabLine, TextView tabText) {
        super(bindingComponent, root, 0, tabLine, tabText);
    }

    @Override
    public void invalidateAll() {
        // The flag is locked here just as it is when read in hasPendingBindings and reset in
        // executeBindings, so writers and readers agree across threads.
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
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
