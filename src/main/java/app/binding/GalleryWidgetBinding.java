/*
 * Declares six views of a gallery screen as final non-null fields. The constructor fills them once
 * and callers read them directly. Passing 0 as the local field count means the binding observes no
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.views.PreviewEditRecyclerView;

import app.launcher.controller.AnimatorHolder;

public abstract class GalleryWidgetBinding extends ViewDataBinding {
    /**
     * It is assigned in the static block rather than at its declaration. That makes it not a
     * compile-time constant, so reads from other classes are not inlined.
     */
    public static final int NONE;
    @NonNull
    public final LinearLayout btnGallery;
    @NonNull
    public final RecyclerView indicatorRv;
    @NonNull
    public final View loadingView;
    @NonNull
    public final PreviewEditRecyclerView rvGallery;
    @NonNull
    public final View rvBottom;
    @NonNull
    public final AnimatorHolder titleRoot;

    static {
        NONE = 0;
    }

    /**
     * loadingView and rvBottom are both View, so passing them in swapped order still compiles.
     * Keep the argument order.
     */
    public GalleryWidgetBinding(Object _bindingComponent, @NonNull View _root,
        @NonNull LinearLayout btnGallery, @NonNull RecyclerView indicatorRv,
        @NonNull View loadingView, @NonNull PreviewEditRecyclerView rvGallery,
        @NonNull View rvBottom, @NonNull AnimatorHolder titleRoot) {
        // The 0 tells ViewDataBinding there are no observable local fields to track.
        super(_bindingComponent, _root, 0);
        this.btnGallery = btnGallery;
        this.indicatorRv = indicatorRv;
        this.loadingView = loadingView;
        this.rvGallery = rvGallery;
        this.rvBottom = rvBottom;
        this.titleRoot = titleRoot;
    }
}
