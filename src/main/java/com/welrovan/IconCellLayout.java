/*
 * A cell page that tracks one highlighted icon and recolors the labels of a range of children.
 * selectCell records the row and column, moves the highlight to the child at index row if it is an
 * EmptyMarker, then colors the labels of children whose index falls in [row, row + column) and
 * resets the others. clearSelection removes the highlight but leaves label colors as they are. The
 * page consumes every touch.
 */
package com.welrovan;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;

/**
 * A layer that supports item selection in {@link CellLayout}.
 */
public class IconCellLayout extends CellLayout implements ItemStateSource {
    /**
     * Drawer label color, read once at construction and used for labels outside the selected
     * range.
     */
    public final int defaultTextColor;
    public final String title;
    /**
     * -1 means no selection; clearSelection sets both values back to -1.
     */
    public int selectedRow = -1;
    public int selectedColumn = -1;

    /**
     * Cast to PagedViewIcon wherever it is highlighted, so the selected child must be both an
     * EmptyMarker and a PagedViewIcon.
     */
    public EmptyMarker selectedIcon;
    public final PagedView pagedView;

    public IconCellLayout(Launcher launcher, PagedView pagedView, String title) {
        super(launcher, null);
        this.pagedView = pagedView;
        this.title = title;
        defaultTextColor = LauncherPrefs.getDrawerIconLabelColor(launcher);
    }

    public static int getTitleColor(Context context) {
        if (FeatureFlags.useThemeLabelColor) {
            return BubbleTextView.themeLabelColor;
        }
        return ContextCompat.getColor(context, R.color.colorPrimaryLight);
    }

    @Override
    public void reset() {
        removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /** 0: a page of cells; the list pages (AppsListView, AppsAlphabetPage) give 1. */
    @Override
    public int getState() {
        return 0;
    }

    public void clearSelection() {
        selectedRow = -1;
        selectedColumn = -1;
        if (selectedIcon != null) {
            ((PagedViewIcon) selectedIcon).setHighlighted(false);
            selectedIcon = null;
        }
    }

    public void selectCell(int row, int column) {
        // row is used as a flat child index, not as a grid row.
        View childAt = getChildrenLayout().getChildAt(row);
        selectedRow = row;
        selectedColumn = column;
        if (childAt != null && (childAt instanceof EmptyMarker)) {
            // Selecting the child that is already selected changes nothing. If the child at row is
            // not an EmptyMarker, the previous highlight stays, while row and column are still
            // updated.
            if (selectedIcon == null) {
                selectedIcon = (EmptyMarker) childAt;
                ((PagedViewIcon) selectedIcon).setHighlighted(true);
            } else if (childAt != selectedIcon) {
                EmptyMarker newlySelectedIcon = (EmptyMarker) childAt;
                ((PagedViewIcon) newlySelectedIcon).setHighlighted(true);
                ((PagedViewIcon) selectedIcon).setHighlighted(false);
                selectedIcon = newlySelectedIcon;
            }
        }
        ViewGroup viewGroup = getChildrenLayout();
        int color;
        if (viewGroup != null) {
            int i = 0;
            while (i < viewGroup.getChildCount()) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof PagedViewIcon) {
                    PagedViewIcon pagedViewIcon = (PagedViewIcon) view;
                    // column works as a count here. For example, row 2 and column 3 give children
                    // 2, 3 and 4 the title color.
                    if (i >= row && i < row + column) {
                        color = getTitleColor(getContext());
                    } else {
                        color = defaultTextColor;
                    }
                    pagedViewIcon.setTextColor(color);
                }
                i++;
            }
        }
    }

    public void onSelectionChanged(int column) {
    }

    public void clearKeyListeners() {
        // Unlike selectCell, this does not check the children layout for null.
        final ViewGroup viewGroup = getChildrenLayout();
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setOnKeyListener(null);
        }
    }

    public void onLayoutEnd() {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so events over the page never reach views beneath
        // it.
        return true;
    }
}
