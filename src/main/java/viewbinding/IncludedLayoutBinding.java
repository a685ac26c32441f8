package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of a layout included in another (kind says which include: 4 is the guide's
 * wallpaper placeholder); layout is the included root.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View layout;
    public final int kind;

    public IncludedLayoutBinding(View layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return layout;
    }
}
