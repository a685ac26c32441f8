package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of a layout included in a bound layout: its root view (layout). kind tells which
 * include it is: 4 is the wallpaper guide's placeholder row (activity_guide_layout_wallpaper).
 */
public final class IncludedLayoutBinding implements ViewBinding {
    public final Object layout;
    public final int kind;

    public IncludedLayoutBinding(Object layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return (View) layout;
    }
}
