/*
 * Holds the grid and progress bar of the online wallpaper layout, stored once by the constructor.
 * inflate obtains the binding from DataBindingUtil for the layout id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/** Binding of layout/play_wallpaper_online_view: the online wallpaper grid and its loading indicator. */
public abstract class PlayWallpaperOnlineBinding extends ViewDataBinding {
    /**
     * Typed as a ProgressBar although it is named emptyView.
     */
    public final ProgressBar emptyView;
    public final GridView gridView;

    protected PlayWallpaperOnlineBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar emptyView, GridView gridView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.gridView = gridView;
    }

    /**
     * parent is used for layout params; the root is added to it only when attachToParent is true.
     */
    public static PlayWallpaperOnlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.play_wallpaper_online_view, parent, attachToParent);
    }
}
