/*
 * Concrete gallery binding that passes its views to GalleryWidgetBinding and tracks a single dirty
 * bit. invalidateAll sets it to 1 and requests a rebind, and hasPendingBindings is true while it
 * is nonzero. executeBindings resets it to 0 without updating any view, so the screen's content
 * comes only from code that uses the public view fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.views.PreviewEditRecyclerView;
import com.t.launcher.cool.R;

import app.launcher.controller.AnimatorHolder;

public final class GalleryWidgetBindingImpl extends GalleryWidgetBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Twelve entries with values 1 to 12. Some keys, such as R.id.fragmentContainerView and
        // R.id.bt_save, have no matching field in GalleryWidgetBinding.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.loading, 2);
        sViewIds.put(R.id.rv_gallery, 3);
        sViewIds.put(R.id.indicator_rv, 4);
        sViewIds.put(R.id.indicator_view, 5);
        sViewIds.put(R.id.rv_bottom, 6);
        sViewIds.put(R.id.fragmentContainerView, 7);
        sViewIds.put(R.id.bt_save, 8);
        sViewIds.put(R.id.save_line, 9);
        sViewIds.put(R.id.picture_save, 10);
        sViewIds.put(R.id.btn_save_widget, 11);
        sViewIds.put(R.id.tv_save, 12);
    }
    public long mDirtyFlags;

    public GalleryWidgetBindingImpl(Object bindingComponent, View root, LinearLayout container,
            RecyclerView galleryList, View loadingView, PreviewEditRecyclerView previewList,
            View titleView, AnimatorHolder previewBinding) {
        // The names here differ from the base fields, so go by position: container becomes
        // btnGallery, galleryList becomes indicatorRv, previewList becomes rvGallery, titleView
        // becomes rvBottom and previewBinding becomes titleRoot.
        super(bindingComponent, root, container, galleryList, loadingView, previewList, titleView,
                previewBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
