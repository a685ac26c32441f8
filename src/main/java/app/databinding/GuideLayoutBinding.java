/*
 * Binds the guide screen, which nests four included layouts, each with its own binding. This
 * binding has no variables of its own; it cascades work to the children: executeBindings runs each
 * child's pending bindings, invalidateAll invalidates each child, setLifecycleOwner hands the
 * owner to each, and hasPendingBindings is true if this or any child has pending work. Change
 * notifications from the four observed locals set separate bits in dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.t.launcher.cool.R;

import guide.BigFolderLayoutBinding;
import guide.FreeStyleLayoutBinding;
import guide.IconShapeLayoutBinding;
import guide.WallpaperLayoutBinding;

public final class GuideLayoutBinding extends GuideBindingBase {

    /**
     * Describes which layouts are included and where their views sit in the binding's view
     * indices.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Five view slots: the root at index 0 and the four included layouts at 1 to 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The includes live inside the view at index 0, and the tags, indices and layout IDs are
        // matched by position, so the three arrays must keep the same order.
        INCLUDES.setIncludes(0,
                new String[]{"activity_guide_layout_big_folder", "activity_guide_layout_free_style",
                        "activity_guide_layout_icon_shape", "activity_guide_layout_wallpaper"},
                new int[]{1, 2, 3, 4},
                new int[]{
                        R.layout.activity_guide_layout_big_folder,
                        R.layout.activity_guide_layout_free_style,
                        R.layout.activity_guide_layout_icon_shape,
                        R.layout.activity_guide_layout_wallpaper
                });
    }

    /**
     * Bits 1, 2, 4 and 8 record a change from observed locals 0 to 3; bit 16 is set by
     * invalidateAll.
     */
    public long dirtyFlags;

    public GuideLayoutBinding(Object component, View root,
                               BigFolderLayoutBinding bigFolderBinding,
                               FreeStyleLayoutBinding freeStyleBinding,
                               IconShapeLayoutBinding iconShapeBinding,
                               WallpaperLayoutBinding wallpaperBinding) {
        super(component, root, bigFolderBinding, freeStyleBinding, iconShapeBinding, wallpaperBinding);
    }

    /**
     * Clears this binding's bits first, then each child runs its own pending bindings in
     * declaration order.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(bigFolderBinding);
        ViewDataBinding.executeBindingsOn(freeStyleBinding);
        ViewDataBinding.executeBindingsOn(iconShapeBinding);
        ViewDataBinding.executeBindingsOn(wallpaperBinding);
    }

    /**
     * The lock is released before the children are queried, so this monitor is never held while a
     * child checks its own state; the checks stop at the first child that reports pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        if (bigFolderBinding.hasPendingBindings()) return true;
        if (freeStyleBinding.hasPendingBindings()) return true;
        if (iconShapeBinding.hasPendingBindings()) return true;
        return wallpaperBinding.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    /**
     * Each child gets the same owner, so all nested bindings follow one lifecycle.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bigFolderBinding.setLifecycleOwner(lifecycleOwner);
        freeStyleBinding.setLifecycleOwner(lifecycleOwner);
        iconShapeBinding.setLifecycleOwner(lifecycleOwner);
        wallpaperBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 16 sits above the four per-local bits, so a full invalidation is distinct from any
     * single change; the children are invalidated before the rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        bigFolderBinding.invalidateAll();
        freeStyleBinding.invalidateAll();
        iconShapeBinding.invalidateAll();
        wallpaperBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Local 0 sets bit 1, local 1 bit 2, local 2 bit 4 via onWallpaperChanged, and local 3 sets
     * bit 8 inline; for example a change on local 1 with field 0 ORs in 2 and returns true, while
     * any other field leaves the flags unchanged and returns false.
     */
    @Override
    public final boolean onFieldChange(int mask, Object object, int field) {
        switch (mask) {
            case 0: return onBigFolderChanged(field);
            case 1: return onFreeStyleChanged(field);
            case 2: return onWallpaperChanged(field);
            case 3:
                if (field == 0) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            default: return false;
        }
    }

    /**
     * Only field id 0 counts as a change; the bit is ORed in, so earlier bits are kept.
     */
    public final boolean onBigFolderChanged(int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFreeStyleChanged(int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onWallpaperChanged(int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
}
