/*
 * Holds the views of one theme preview item for an adapter's view holder. The views are reached as
 * fields, and inflate creates the layout's binding through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/theme_preview_item: one preview picture of a theme, with its caption. */
public abstract class ThemePreviewItemBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final ImageView previewImage;
    public final TextView titleText;

    protected ThemePreviewItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, ImageView previewImage, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.previewImage = previewImage;
        this.titleText = titleText;
    }

    /**
     * An adapter passes its RecyclerView as parent with attachToParent false, because RecyclerView
     * adds item views itself. parent still sizes the root's layout parameters.
     */
    public static ThemePreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.theme_preview_item, parent, attachToParent);
    }
}
