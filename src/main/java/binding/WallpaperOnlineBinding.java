/*
 * The online wallpaper grid's binding, with no variables: the progress bar and grid view go to the
 * superclass, and the dirty bit only says whether a rebind is pending, because executing bindings
 * leaves the views untouched.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.t.launcher.cool.R;

/** The online wallpaper view's binding, made by the theme module's mapper. */
public class WallpaperOnlineBinding extends databinding.PlayWallpaperOnlineBinding {
    /** The bound views with ids, by id, and their slot in the mapped bindings. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The grid takes slot 1 and the progress bar slot 2, while the constructor takes the
        // progress bar first.
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.grid_view, 1);
    }

    public long mDirtyFlags;

    public WallpaperOnlineBinding(DataBindingComponent bindingComponent, View root, ProgressBar emptyView, GridView gridView) {
        super(bindingComponent, root, 0, emptyView, gridView);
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused, known or not, so setting a variable on this binding has no
        // effect.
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
