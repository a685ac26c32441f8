/*
 * Base binding holding the four child bindings of the guide layout and declaring four observed
 * local fields, one per child.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import guide.BigFolderLayoutBinding;
import guide.FreeStyleLayoutBinding;
import guide.IconShapeLayoutBinding;
import guide.WallpaperLayoutBinding;

public abstract class GuideBindingBase extends ViewDataBinding {

    public final BigFolderLayoutBinding bigFolderBinding;
    public final FreeStyleLayoutBinding freeStyleBinding;
    public final IconShapeLayoutBinding iconShapeBinding;
    public final WallpaperLayoutBinding wallpaperBinding;

    public GuideBindingBase(Object component, View root,
                               BigFolderLayoutBinding bigFolderBinding,
                               FreeStyleLayoutBinding freeStyleBinding,
                               IconShapeLayoutBinding iconShapeBinding,
                               WallpaperLayoutBinding wallpaperBinding) {
        // The 4 tells ViewDataBinding to reserve four observed local fields; GuideLayoutBinding's
        // onFieldChange handles local ids 0 to 3.
        super(component, root, 4);
        this.bigFolderBinding = bigFolderBinding;
        this.freeStyleBinding = freeStyleBinding;
        this.iconShapeBinding = iconShapeBinding;
        this.wallpaperBinding = wallpaperBinding;
    }
}
