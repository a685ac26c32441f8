/*
 * Lays out an expanded folder preview. It checks and binds the background views and RecyclerView
 * on inflate, fills the four corner images from local files, and sizes itself from the cell size
 * of the CellLayout two levels above folderIcon. Mode 0 spans two cells wide and one cell plus an
 * extra height tall, split into a 3x3 grid. Mode 1 spans three cells at a fixed window height as
 * one row of four. Construction fails unless an activity can be found from the context.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lib.request.Request;
import com.t.launcher.cool.R;
import com.t.launcher.folder.FolderExpandBgBean;
import app.databinding.WallpaperSetterContext;

import java.io.File;

public class FolderExpandLayout extends FrameLayout {

    private static final int MODE_IPAD = 0;
    private static final int MODE_WINDOW = 1;

    public FolderIcon folderIcon;
    /** The folder shown (its contents fill the grid). */
    public FolderInfo folderInfo;
    public FolderIconAdapter adapter;
    public RecyclerView recyclerView;
    public WallpaperSetterContext binding;
    public int cellWidth;
    public int cellHeight;

    public final ActivityHost activityContext;
    /**
     * Taken from LauncherAppState when the layout is constructed.
     */
    public final IconCache deviceProfile;

    /**
     * Only MODE_IPAD (0) and MODE_WINDOW (1) get a custom size in onMeasure.
     */
    public int mode = 0;


    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resolves the hosting activity from a possibly wrapped context; without one the layout
        // cannot be built.
        Context activityHost = androidx.fragment.app.AppHelpers.findActivity(context);

        if (activityHost == null) {
            throw new IllegalArgumentException("Cannot find ActivityContext in parent tree");
        } else {
            this.activityContext = (ActivityHost) activityHost;
            this.deviceProfile = LauncherAppState.getInstance(this.getContext()).iconCache;
        }
    }

    /**
     * A null bean leaves every view untouched. Otherwise the card background becomes 0, fully
     * transparent, and the background image gets a stroke when it is a GradientDrawable and
     * strokes are enabled. The stroke is 1dp at the system density, e.g. 3 px at density 3.0,
     * truncated by the int cast, in the bean's color. Then each corner image is loaded.
     */
    public final void bindBackground(FolderExpandBgBean bean) {
        if (bean != null) {
            ((CardView) this.binding.expandFolderCardView).setCardBackgroundColor(0);
            Drawable background = ((ImageView) this.binding.expandFolderBg).getBackground();
            if (background instanceof GradientDrawable && LauncherConfig.folderStrokeEnabled) {
                ((GradientDrawable) background).setStroke(
                        (int) (1 * Resources.getSystem().getDisplayMetrics().density),
                        ColorStateList.valueOf(bean.getBg_color()));
            }

            ((ImageView) this.binding.expandFolderBg).setVisibility(View.VISIBLE);
            this.loadPreview(bean.getLt(), bean.getPreviewUrl(), (ImageView) this.binding.expandFolderBgLt);
            this.loadPreview(bean.getLb(), bean.getPreviewUrl(), (ImageView) this.binding.expandFolderBgLb);
            this.loadPreview(bean.getRt(), bean.getPreviewUrl(), (ImageView) this.binding.expandFolderBgRt);
            this.loadPreview(bean.getRb(), bean.getPreviewUrl(), (ImageView) this.binding.expandFolderBgRb);
        }

    }

    /**
     * Looks up a local file by name and preview URL and decodes it into view. With no file the
     * view goes INVISIBLE and keeps its space. Any exception, including one from the lookup, is
     * swallowed and leaves the view as it was.
     */
    public final void loadPreview(String name, String previewUrl, ImageView view) {
        try {
            Request.Companion companion = Request.Companion;
            Context context = this.getContext();
            File file = companion.findLocalFile(context, name, previewUrl);
            int visibility;
            if (file != null && file.exists()) {
                view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }

            view.setVisibility(visibility);
        } catch (Exception e) {
        }

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Views are checked in a fixed order: background, lb, lt, rb, rt, card view, then
        // RecyclerView. missingId ends as the first one not found, and its resource name goes into
        // the NullPointerException. This initial value covers the last check, so a missing
        // RecyclerView reports its own ID.
        int missingId = R.id.folder_expand_rv;
        this.recyclerView = (RecyclerView) this.findViewById(R.id.folder_expand_rv);

        int viewId = R.id.expand_folder_bg;
        ImageView bg = (ImageView) ViewBindings.findChildViewById(this, R.id.expand_folder_bg);
        if (bg != null) {
            viewId = R.id.expand_folder_bg_lb;
            ImageView bgLb = (ImageView) ViewBindings.findChildViewById(this, R.id.expand_folder_bg_lb);
            if (bgLb != null) {
                viewId = R.id.expand_folder_bg_lt;
                ImageView bgLt = (ImageView) ViewBindings.findChildViewById(this, R.id.expand_folder_bg_lt);
                if (bgLt != null) {
                    viewId = R.id.expand_folder_bg_rb;
                    ImageView bgRb = (ImageView) ViewBindings.findChildViewById(this, R.id.expand_folder_bg_rb);
                    if (bgRb != null) {
                        viewId = R.id.expand_folder_bg_rt;
                        ImageView bgRt = (ImageView) ViewBindings.findChildViewById(this, R.id.expand_folder_bg_rt);
                        if (bgRt != null) {
                            viewId = R.id.expand_folder_card_view;
                            CardView cardView = (CardView) ViewBindings.findChildViewById(this,
                                    R.id.expand_folder_card_view);
                            if (cardView != null) {
                                if ((RecyclerView) ViewBindings.findChildViewById(this, R.id.folder_expand_rv) != null) {
                                    // Set only when every view was found, and the early return
                                    // skips the exception below.
                                    this.binding = new WallpaperSetterContext(this, bg, bgLb, bgLt, bgRb, bgRt, cardView);
                                    return;
                                }
                            } else {
                                missingId = viewId;
                            }
                        } else {
                            missingId = viewId;
                        }
                    } else {
                        missingId = viewId;
                    }
                } else {
                    missingId = viewId;
                }
            } else {
                missingId = viewId;
            }
        } else {
            missingId = viewId;
        }

        String resourceName = this.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The grandparent of folderIcon must be a CellLayout or the cast throws. Example for mode 0:
     * cell 200x220, icon padding 10 per side and extra height 60 give 380x280, so grid cells are
     * 126x93 after integer division. Mode 1 with the same cell gives width 580 and cells 145 wide,
     * as tall as the window height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int c_w;
        if (folderIcon != null) {
            if (mode == MODE_IPAD) {
                CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
                final int inputBoxWidth = cellLayout.cellWidth;
                final int inputBoxHeight = cellLayout.cellHeight;
                c_w = 2 * inputBoxWidth - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
                final int contentHeight = inputBoxHeight + LauncherConfig.folderExpandExtraHeight;
                cellWidth = c_w / 3;
                cellHeight = contentHeight / 3;
                // Children are measured against the exact size, and setMeasuredDimension repeats
                // it so that size holds whatever super decided.
                super.onMeasure(MeasureSpec.makeMeasureSpec(c_w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                setMeasuredDimension(c_w, contentHeight);
            } else if (mode == MODE_WINDOW) {
                CellLayout cellLayout = (CellLayout) folderIcon.getParent().getParent();
                final int inputBoxWidth = cellLayout.cellWidth;
                c_w = 3 * inputBoxWidth - folderIcon.getPaddingLeft() - folderIcon.getPaddingRight();
                final int contentHeight = LauncherConfig.folderExpandWindowHeight;
                cellWidth = c_w / 4;
                cellHeight = contentHeight;
                super.onMeasure(MeasureSpec.makeMeasureSpec(c_w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                setMeasuredDimension(c_w, contentHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

}
