/*
 * Holds typed references to the views of the theme preview screen, so screen code reads fields
 * instead of looking views up by id. inflate builds the binding through DataBindingUtil, which
 * creates the layout's concrete binding subclass and fills these fields from the inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.welrovan.lib.theme.view.DownLoadButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/theme_preview_layout: the theme preview screen (name, preview images, apply/download buttons). */
public abstract class ThemePreviewBinding extends ViewDataBinding {
    public final TextView extraButton;
    public final TextView secondaryButton;
    public final FrameLayout loadingView;
    public final RecyclerView previewList;
    public final LinearLayout applyButton;
    public final DownLoadButton downloadProgress;
    public final TextView themeName;
    public final Toolbar toolbar;
    public final ImageView previewImage;
    public final ImageView backButton;

    /**
     * The concrete binding calls this with the views it already found in the inflated layout.
     * localFieldCount tells ViewDataBinding how many observable fields it tracks for this binding.
     */
    protected ThemePreviewBinding(Object bindingComponent, View root, int localFieldCount, TextView extraButton, TextView secondaryButton, FrameLayout loadingView, RecyclerView previewList, LinearLayout applyButton, DownLoadButton downloadProgress, TextView themeName, Toolbar toolbar, ImageView previewImage, ImageView backButton) {
        super(bindingComponent, root, localFieldCount);
        this.extraButton = extraButton;
        this.secondaryButton = secondaryButton;
        this.loadingView = loadingView;
        this.previewList = previewList;
        this.downloadProgress = downloadProgress;
        this.applyButton = applyButton;
        this.themeName = themeName;
        this.toolbar = toolbar;
        this.previewImage = previewImage;
        this.backButton = backButton;
    }

    /**
     * With attachToParent false, parent only supplies layout parameters for the root and the
     * caller adds the view itself. With true, the root is added to parent at once. The result type
     * is inferred, so this layout must produce a ThemePreviewBinding.
     */
    public static ThemePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.theme_preview_layout, parent, attachToParent);
    }
}
