/*
 * Lays a folder's item views out across pages of CellLayout grids in rank order, keeping their
 * cells and ranks in step with that layout. The grid size is read from preferences at construction
 * and stays fixed. rebindItems is the central step: it empties every page, refills them slot by
 * slot, creates pages as needed and drops leftover ones. Null entries in its list stand for empty
 * slots, which is how drag reordering and placeholder insertion open a gap. Icon loading starts
 * for the first items and for pages next to the current one.
 */
package com.t.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ItemInfo2;
import com.welrovan.BubbleTextView;
import com.welrovan.CellLayout;
import com.welrovan.DeviceProfile;
import com.welrovan.FeatureFlags;
import com.welrovan.Folder;
import com.welrovan.FolderKeyListener;
import com.welrovan.IconCache;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherModel;
import com.welrovan.PageIndicator;
import com.welrovan.PagedView;
import com.welrovan.ShortcutAndWidgetContainer;
import com.welrovan.SizedLayoutParams;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import launcher.prefs.LauncherPrefs;

public class FolderPagedView extends PagedView {
    public static final int[] tempLocation = new int[2];
    public final int maxItemsPerPage;
    public final LayoutInflater inflater;
    /**
     * Maps an item view to the action to run when its animation ends; cancelPendingActions runs
     * these early.
     */
    public final HashMap pendingActions = new HashMap();
    /**
     * maxColumns and maxRows keep the grid size read at construction; rebindItems resets
     * gridColumns and gridRows to them.
     */
    public final int maxColumns;
    public final int maxRows;

    public PageIndicator pageIndicator;
    public Folder folder;
    public int itemCount;
    public int gridColumns;
    public int gridRows;
    public FolderKeyListener keyListener;
    public final boolean isRtl;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int[] size = LauncherPrefs.defaultGridSize;
        // Columns default to index 1 of the default grid size and rows to index 0.
        gridColumns = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_max_folder_grid_column_size",
                        LauncherPrefs.defaultGridSize[1]);
        gridRows = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_max_folder_grid_row_size",
                        LauncherPrefs.defaultGridSize[0]);
        // EMUI style forces three columns and clamps the rows into 3..5: a stored 7 becomes 5 and
        // a stored 2 becomes 3.
        if (Folder.isEmuiStyle) {
            gridColumns = 3;
            gridRows = Math.min(5, gridRows);
            gridRows = Math.max(3, gridRows);
        }
        maxColumns = gridColumns;
        maxRows = gridRows;

        // A 4 x 4 grid, for example, gives 16 items per page; every page and cell position below
        // is derived from this.
        maxItemsPerPage = maxColumns * maxRows;
        inflater = LayoutInflater.from(context);
        isRtl = LauncherConfig.isRtl(getResources());
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        folderMode = true;
        allowOverScroll = false;
    }

    @Override
    public final void onPagesUpdated() { /* Do nothing */ }

    @Override
    public final void onOverScroll(int oldX, boolean right) { /* Do not call super here */ }

    @Override
    public final View getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    /**
     * Places a view at overall rank pos: with 16 items per page and 4 columns, pos 21 lands on
     * page 1 at local slot 5, cell (1, 1). The page must already exist, since getChildAt returns
     * null past the last page.
     */
    public final void placeItemInPage(View child, ItemInfo info, int pos) {
        int localPos = pos % maxItemsPerPage;
        int page = pos / maxItemsPerPage;
        info.rank = pos;
        info.cellX = localPos % gridColumns;
        info.cellY = localPos / gridColumns;
        CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) child.getLayoutParams();
        cellParams.cellX = info.cellX;
        cellParams.cellY = info.cellY;
        CellLayout parent = (CellLayout) getChildAt(page);
        BitmapDrawable d = Launcher.sharedDrawable;
        parent.addViewToCellLayout(child, -1, (int) info.id, cellParams, true);
    }

    /**
     * Gives every page the same fixed size, the available area minus this view's own padding: 800
     * wide with 20 padding on each side gives 760.
     */
    public final void setCellSize(int availableWidth, int availableHeight) {
        int widthMinusPadding = availableWidth - (getPaddingLeft() + getPaddingRight());
        int heightMinusPadding = availableHeight - (getPaddingTop() + getPaddingBottom());
        // Update each page of the folder
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            page.fixedWidth = widthMinusPadding;
            page.fixedHeight = heightMinusPadding;
        }
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    /**
     * Existing pages are reused in their current order before new ones are inflated. The slot
     * counter x advances for null entries too, so a null leaves a gap. pageIndicator must be set
     * before this runs.
     */
    public final void rebindItems(ArrayList<View> items, int itemCount, boolean persist) {
        // Clear all the pages and place each item in order, allocating a new page as needed
        CellLayout currentParent = null;
        View currentView = null;
        Iterator<CellLayout> iter = null;
        int pageCount = 0;
        int item = 0;
        int x = 0;

        ArrayList<CellLayout> pageLayoutList = new ArrayList<CellLayout>();
        for (int j = 0; j < getChildCount(); ++j) {
            CellLayout currentLayout = (CellLayout) getChildAt(j);
            currentLayout.removeAllViews();
            pageLayoutList.add(currentLayout);
        }
        this.itemCount = itemCount;

        this.gridColumns = maxColumns;
        this.gridRows = maxRows;

        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            CellLayout page1 = (CellLayout) getChildAt(i);
            page1.setGridSize(gridColumns, gridRows);
        }

        for (int j = getChildCount() - 1; j >= 0; j--) {
            ((CellLayout) getChildAt(j)).setGridSize(gridColumns, gridRows);
        }

        int maxGridsPerPage = maxItemsPerPage;

        iter = pageLayoutList.iterator();
        // Now we'll populate the views
        for (int i = 0; i < itemCount; i++) {
            if (items.size() > i) {
                currentView = items.get(i);
            } else {
                currentView = null;
            }
            // Start a new page when there is none yet or the current one is full
            if (currentParent == null || x >= maxGridsPerPage) {
                if (iter.hasNext()) {
                    currentParent = iter.next();
                } else {
                    // New pages take their cell size from the current device profile: 1.1 times
                    // the cell width in the default style, 1.2 times in EMUI style, and 1.2 times
                    // the cell height in both.
                    DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(
                            getContext()).dispatcher.target;
                    currentParent = (CellLayout) inflater.inflate(
                            R.layout.folder_page, this, false);
                    int width = 0;
                    int height = 0;
                    if (Folder.isEmuiStyle) {
                        width = (int) (grid.cellWidth * 1.2F);
                        height = (int) (grid.cellHeight * 1.2F);
                    } else {
                        width = (int) (grid.cellWidth * 1.1F);
                        height = (int) (grid.cellHeight * 1.2F);
                    }
                    currentParent.setCellDimensions(width, height);
                    currentParent.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
                    currentParent.cellState.folderMode = true;
                    currentParent.setGridSize(gridColumns, gridRows);
                    addView(currentParent, -1, new SizedLayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
                    currentParent.setGridSize(gridColumns, gridRows);

                }
                ++pageCount;
                x = 0;
            }
            if (currentView != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) currentView.getLayoutParams();

                int localX = (x % gridColumns);
                int localY = (x / gridColumns);
                ItemInfo2 info = (ItemInfo2) currentView.getTag();
                info.cellX = localX;
                info.cellY = localY;
                info.rank = item;

                // Update the model if we have changed which page the item is on
                if (persist && folder.host instanceof Launcher) {

                    // The stored row folds the page in: on the second page with 4 columns, row 1
                    // is written as 1 * 4 + 1 = 5.
                    LauncherModel.addOrUpdateItem(getContext(),
                            info,
                            folder.folderInfo.id,
                            0L,
                            info.cellX,
                            (pageCount - 1) * gridColumns + info.cellY);
                }

                lp.cellX = localX; //列
                lp.cellY = localY; //行
                BitmapDrawable d = Launcher.sharedDrawable;
                currentParent.addViewToCellLayout(currentView, -1, (int) info.id, lp, true);
                // Only the first three slots start loading icons here; icons of the pages next to
                // the current one are loaded as the pager scrolls.
                if (item < 3 && (currentView instanceof BubbleTextView)) {
                    ((BubbleTextView) currentView).startIconLoad();
                }
            }
            ++item;
            ++x;
        }
        // Remove any extraneous pages that are no longer needed
        boolean removed = false;
        // Pages the iterator did not reach hold no items and are removed. The view then returns to
        // page 0, so the current page cannot point past the last page.
        while (iter.hasNext()) {
            CellLayout current = iter.next();
            removeView(current);
            removed = true;
        }
        if (removed) {
            setCurrentPage(0);
        }
        hasMultiplePages = getChildCount() > 1;
        pageIndicator.setVisibility(getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    public final void cancelPendingActions() {
        if (!pendingActions.isEmpty()) {
            // Iterates over a copy so the map can change while the actions run; each animation is
            // cancelled before its action completes the move at once.
            for (Iterator it = new HashMap<View, Runnable>(pendingActions).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // Stop the running animation and run its pending action right away
                View v = (View) entry.getKey();
                v.animate().cancel();
                ((Runnable) entry.getValue()).run();
            }
        }
    }

    /**
     * Builds the view for one folder item: icon above the label, clicks, long clicks and keys
     * routed to the folder, and cell params from the item's position and span.
     */
    public final BubbleTextView createItemView(ItemInfo info) {
        BubbleTextView textView = (BubbleTextView) inflater.inflate(R.layout.application, null, false);
        IconCache cache = LauncherAppState.getInstance(getContext()).iconCache;
        textView.applyShortcutInfoWithSize(info, cache, 4);
        Drawable d = LauncherConfig.createIconDrawable(4, getContext(), info.getIcon(cache));
        textView.setCompoundDrawables(null, d, null, null);//only top
        DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        if (grid.iconTextSize == 0) {//label is off
            // With an icon size of 100 this gives 0.01 sp, so the label text stays set but is too
            // small to show.
            float textSize = 0.0001f * grid.iconSize;//让它无限小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } else {
            int labelColor = LauncherPrefs.getFolderIconLabelColor(getContext());
            // In S style an opaque black label color is swapped for opaque white; every other
            // color is used as is.
            if (Folder.isSStyle && 0xff000000 == labelColor) {
                labelColor = 0xffffffff;
            }
            textView.setTextColor(labelColor);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
            if (grid.labelTypeface != null) {
                textView.setTypeface(grid.labelTypeface, grid.labelTypefaceStyle);
            }
            textView.applyLayoutPadding(grid);
        }
        textView.setOnClickListener(folder);
        textView.setOnLongClickListener(folder);
        textView.setOnKeyListener(keyListener);

        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
        textView.setLayoutParams(lp);
        return textView;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Measures the required height of the content if it were laid out with no max
     * height specified.
     */
    public final int measureContentHeight() {
        int pageCount = getChildCount();

        if (pageCount > 0) {
            // Height is taken from the first page only, plus this view's vertical padding; with no
            // pages the result is 0.
            int cellHeight = ((CellLayout) getChildAt(0)).getDesiredHeight();
            int contentHeight = cellHeight + getPaddingTop() + getPaddingBottom();
            return contentHeight;
        }
        return 0;
    }

    /**
     * Returns the last item view on the current page.
     */
    public final View getLastItemView() {
        if (getChildCount() < 1) {
            return null;
        }
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        // The index is turned into cell coordinates: with 5 items and 4 columns, index 4 is cell
        // (0, 1).
        int lastItemIndex = container.getChildCount() - 1;
        if (gridColumns > 0) {
            return container.getChildAt(lastItemIndex % gridColumns, lastItemIndex / gridColumns);
        }
        return container.getChildAt(lastItemIndex);
    }

    @Override
    public final void onPageEndTransition() {
        super.onPageEndTransition();
        if (folder != null) {
            folder.updateFocusIds();
        }
    }

    @Override
    public final void updateCurrentPageScroll() {
        // Load the icons of the adjacent pages
        refreshPageIcons(currentPage - 1);
        refreshPageIcons(currentPage + 1);
    }

    public final void refreshPageIcons(int pageIndex) {
        CellLayout layout = (CellLayout) getChildAt(pageIndex);
        if (layout != null) {
            ViewGroup itemCon = layout.getShortcutsAndWidgets();
            for (int k = itemCon.getChildCount() - 1; k >= 0; --k) {
                BubbleTextView textView = (BubbleTextView) itemCon.getChildAt(k);
                textView.startIconLoad();
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * While an item is dragged inside the folder its slot is empty; the empty slot moves from rank
     * from to rank to, and the items between shift one place towards from.
     */
    public final void realTimeReorder(int from, int to) {
        ArrayList<View> views = new ArrayList<View>(folder.collectItemViews());
        // The null inserted at to, clamped into 0..size, becomes the empty slot: with 5 views and
        // to 7 it goes at the end. The rebind does not persist to the model.
        views.add(Math.max(0, Math.min(to, views.size())), null);
        rebindItems(views, views.size(), false);
        folder.childrenDirty = true;
    }

    public final int addPlaceholderItem() {
        // The placeholder goes right after the last item: 16 per page, two pages and 3 items on
        // the last one give pos 16 * 1 + 3 = 19; with no pages pos is 0.
        int pos = 0;
        int lastPage = getChildCount() - 1;
        if (lastPage < 0) {
            pos = 0;
        }
        else {
            pos = maxItemsPerPage * lastPage
                    + ((CellLayout) getChildAt(lastPage)).getShortcutsAndWidgets().getChildCount();
        }
        ArrayList<View> views = new ArrayList<View>(folder.collectItemViews());
        try {
            // If pos is larger than the list, the insertion fails, the stack trace is printed and
            // the rebind runs without a gap.
            views.add(pos, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rebindItems(views, views.size(), false);
        // Shows the page holding the placeholder, page 19 / 16 = 1 in the example above, and
        // returns its rank.
        int newPage = pos / maxItemsPerPage;
        setCurrentPage(newPage);
        return pos;
    }
}
