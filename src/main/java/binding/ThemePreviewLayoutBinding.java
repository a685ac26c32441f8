/*
 * The theme preview screen's binding, with no variables: the constructor passes its ten views to
 * the superclass, and the dirty flag records only that a rebind is pending, because executing
 * bindings writes nothing to the views.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.welrovan.lib.theme.view.DownLoadButton;

import androidx.databinding.DataBindingComponent;

import com.t.launcher.cool.R;

/** The theme preview layout's binding, made by the theme module's mapper. */
public class ThemePreviewLayoutBinding extends databinding.ThemePreviewBinding {
    /** The bound views with ids, by id, and their slot in the mapped bindings. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots in no particular order, and no entry here takes slot 0, 4 or 7.
        sViewsWithIds.put(R.id.extra_button, 10);
        sViewsWithIds.put(R.id.secondary_button, 9);
        sViewsWithIds.put(R.id.loading_view, 11);
        sViewsWithIds.put(R.id.preview_list, 5);
        sViewsWithIds.put(R.id.apply_button, 12);
        sViewsWithIds.put(R.id.download_progress, 8);
        sViewsWithIds.put(R.id.theme_name, 6);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.preview_image, 3);
        sViewsWithIds.put(R.id.back_button, 1);
    }

    public long mDirtyFlags;

    public ThemePreviewLayoutBinding(DataBindingComponent bindingComponent, View root, TextView extraButton, TextView secondaryButton, FrameLayout loadingView, RecyclerView previewList, LinearLayout applyButton, DownLoadButton downloadProgress, TextView themeName, Toolbar toolbar, ImageView previewImage, ImageView backButton) {
        // The 0 is the count of observed local fields; with none observed, no field change is
        // tracked.
        super(bindingComponent, root, 0, extraButton, secondaryButton, loadingView, previewList, applyButton, downloadProgress, themeName, toolbar, previewImage, backButton);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 before requestRebind keeps hasPendingBindings true until
            // executeBindings clears it.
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
        // Returning false tells the caller the variable was not set, because this layout declares
        // none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind: the views keep whatever the screen's own code
            // set on them.
            mDirtyFlags = 0;
        }
    }
}
