package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.guide.BigFolderLayoutBinding;
import app.guide.FreeStyleLayoutBinding;
import app.guide.GuideBodyIncludeBinding;
import app.guide.GuideNavIncludeBinding;

/**
 * Holds the four included layout bindings, which stay fixed for the binding's lifetime.
 */
public abstract class GuideBindingBase extends ViewDataBinding {

    public final BigFolderLayoutBinding bigFolderBinding;
    public final FreeStyleLayoutBinding freeStyleBinding;
    public final GuideBodyIncludeBinding iconShapeBinding;
    public final GuideNavIncludeBinding wallpaperBinding;

    public GuideBindingBase(Object component, View root,
                               BigFolderLayoutBinding bigFolderBinding,
                               FreeStyleLayoutBinding freeStyleBinding,
                               GuideBodyIncludeBinding iconShapeBinding,
                               GuideNavIncludeBinding wallpaperBinding) {
        // 4 reserves one observed-field slot per include, matching the cases 0 to 3 handled by the
        // subclass's onFieldChange.
        super(component, root, 4);
        this.bigFolderBinding = bigFolderBinding;
        this.freeStyleBinding = freeStyleBinding;
        this.iconShapeBinding = iconShapeBinding;
        this.wallpaperBinding = wallpaperBinding;
    }
}
