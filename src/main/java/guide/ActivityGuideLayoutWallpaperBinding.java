/*
 * Binding for the wallpaper guide page: passes the found views, including the placeholder's own
 * included-layout binding, up to WallpaperLayoutBinding and keeps one dirty flag, as nothing is
 * bound by expression.
 */
package guide;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import viewbinding.IncludedLayoutBinding;

/**
 * The binding of layout/activity_guide_layout_wallpaper: its views are found by their binding_N tags (no expressions to
 * evaluate).
 */
public final class ActivityGuideLayoutWallpaperBinding extends WallpaperLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    /**
     * Argument order must match WallpaperLayoutBinding's constructor; the two CheckBoxes, two
     * LinearLayouts and several TextViews share types, so a swap would not be caught at compile
     * time.
     */
    public ActivityGuideLayoutWallpaperBinding(Object component, View root, CheckBox currentWallpaperCheck, CheckBox recommendedWallpaperCheck, LinearLayout currentWallpaperOption, TextView doneButton, LinearLayout recommendedWallpaperOption, IncludedLayoutBinding wallpaperPlaceholder, RelativeLayout currentPhoneFrame, ImageView currentWallpaperPreview, TextView currentWallpaperLabel, RelativeLayout recommendedPhoneFrame, TextView recommendedWallpaperLabel) {
        super(component, root, 0, currentWallpaperCheck, recommendedWallpaperCheck, currentWallpaperOption, doneButton, recommendedWallpaperOption, wallpaperPlaceholder, currentPhoneFrame, currentWallpaperPreview, currentWallpaperLabel, recommendedPhoneFrame, recommendedWallpaperLabel);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks everything dirty; requestRebind then schedules executeBindings, which resets
            // it to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writes, so a check from another thread sees the
            // latest value.
            return mDirtyFlags != 0L;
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
            mDirtyFlags = 0L;
        }
    }
}
