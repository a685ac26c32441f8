/*
 * A data binding for one preview picture that binds no variables: its views go to the superclass,
 * and its dirty flag only tracks whether a rebind was asked for, since executing bindings sets
 * nothing on the views.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.t.launcher.cool.R;

/** A theme preview picture's binding, made by the theme module's mapper. */
public class ThemePreviewItemBinding2 extends databinding.ThemePreviewItemBinding {
    /** The bound views with ids, by id, and their slot in the mapped bindings. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.preview_image, 1);
        sViewsWithIds.put(R.id.preview_name, 2);
    }

    public long mDirtyFlags;

    public ThemePreviewItemBinding2(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, ImageView previewImage, TextView titleText) {
        super(bindingComponent, root, 0, rootLayout, previewImage, titleText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks everything dirty; requestRebind then schedules executeBindings, which
            // clears it again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock its writers use, so a rebind requested on another
        // thread is seen here.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable id is known to this binding, so every call reports the variable as not
        // handled.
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
