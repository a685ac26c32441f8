/*
 * Binding for the icon-shape guide page; it only forwards the found views to
 * IconShapeLayoutBinding and tracks a dirty flag, since the layout binds no expressions or
 * variables.
 */
package guide;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The binding of layout/activity_guide_layout_icon_shape: its views are found by their binding_N tags (no expressions to
 * evaluate).
 */
public final class ActivityGuideLayoutIconShapeBinding extends IconShapeLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    /**
     * The views arrive in the order the superclass constructor expects; most are ImageViews, so
     * swapping two arguments would still compile and silently wire the wrong view to a field.
     */
    public ActivityGuideLayoutIconShapeBinding(Object component, View root, ImageView shapeSquare, ImageView shapeLemon, ImageView shapeFour, LinearLayout previewGrid, ImageView shapeIosRoundSquare, ImageView nextButton, ConstraintLayout contentLayout, ImageView shapeSquircle, ImageView shapeRoundSquare, ImageView shapeCircle, ImageView shapeTeardrop, ImageView preview1, ImageView preview2, ImageView preview3, ImageView preview4, ImageView preview5, ImageView preview6, ImageView preview7, ImageView preview8) {
        super(component, root, 0, shapeSquare, shapeLemon, shapeFour, previewGrid, shapeIosRoundSquare, nextButton, contentLayout, shapeSquircle, shapeRoundSquare, shapeCircle, shapeTeardrop, preview1, preview2, preview3, preview4, preview5, preview6, preview7, preview8);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking dirty first lets hasPendingBindings return true until the requested rebind
            // runs executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (count 0 in the constructor), so no change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
