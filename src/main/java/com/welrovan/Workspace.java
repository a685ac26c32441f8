package com.welrovan;

import android.view.ViewGroup;
import com.welrovan.widget.QuickActionPopup;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.t.launcher.cool.R;

import app.dispatch.GestureListener;
import com.t.launcher.gesture.RotateGestureDetector;
import com.t.launcher.gesture.ShoveGestureDetector;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's pages: one CellLayout per workspace screen, kept in screenOrder (screen ids in
 * page order) and screenMap (screen id to page). Screen id -201 is the extra empty page at the end
 * that takes an item dropped past the last page.
 */
public class Workspace extends SmoothPagedView implements LauncherMarker, DragController, DragCallbacks {
    /** The id of the extra empty page, and of the custom page shown before the first one. */
    public static final long EXTRA_EMPTY_SCREEN_ID = -201L;
    public static final long CUSTOM_CONTENT_SCREEN_ID = -401L;
    public static final boolean FAKE_BLUR_DRAWER = false;

    public static boolean sPinchGestureEnabled = true;
    public static boolean sSwipeGestureEnabled = true;
    public static boolean sDoubleTapGestureEnabled = true;
    public static boolean sTwoFingersSwipeGestureEnabled = true;
    public static boolean sTwoFingersRotateGestureEnabled = true;
    public static boolean useGestureAction;
    public static boolean swipeDownChanged;
    public static boolean isTouchLocked;

    public final Launcher launcher;
    public final HashMap<Long, CellLayout> screenMap = new HashMap<>();
    public final ArrayList<Long> screenOrder = new ArrayList<>();
    /** Set by the wallpaper scrolling when it first moves the wallpaper. */
    public WallpaperManager wallpaperManager;
    public IBinder windowToken;
    public boolean wallpaperVisible = true;
    public View.OnLongClickListener longClickListener;
    /** 0 normal, 1 spring-loaded (dragging), 2 overview (editing pages). */
    public int state;
    public int transitionState;
    public int pageTransitionState;
    public float transitionProgress = 1f;
    public boolean inTransition;
    public boolean isSwitchingState;
    public boolean needsRefresh;
    public boolean searchBarVisible = true;
    public boolean backgroundVisible;
    public boolean doubleTapGestureEnabled = true;
    public boolean overscrollEnabled = true;
    public int overscrollMode;
    public int layoutMode;
    public int unboundedScrollX;
    public int leftPadding;
    public final Rect pagePadding = new Rect();
    public int[] targetCell = new int[2];
    public int widgetRows;
    public int savedScrollX;
    public float savedTranslationX;
    public float savedRotationY;
    public Bitmap dragOutline;
    public Bitmap dragBitmap;
    /** The cell of the item being dragged out of this workspace, or null. */
    public CellInfo2 dragInfo;
    public boolean editing;
    /** Set when a touch's down opened edit mode (a double tap set to it): its lift is no tap on a page. */
    public boolean editingOpenedOnDown;
    public boolean teachingMode;
    /** Double tap (GestureListener kind 1), pinch, two-finger rotate and two-finger swipe on the pages. */
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotateDetector;
    public ShoveGestureDetector shoveDetector;
    /** Where a one-finger touch went down, for swipe up and down; y is NaN once a second finger comes. */
    public float swipeStartX, swipeStartY;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = context instanceof Launcher ? (Launcher) context : null;
        setHapticFeedbackEnabled(false);
        gestureDetector = new GestureDetector(context, new GestureListener(this, 1));
        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
        rotateDetector = new RotateGestureDetector(context, new WorkspaceRotateListener(this));
        shoveDetector = new ShoveGestureDetector(context, new WorkspaceShoveListener(this));
    }

    /** Every touch on the pages also goes to the detectors of the gestures that are switched on. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        doubleTapGestureEnabled = sDoubleTapGestureEnabled;
        boolean wasEditing = editing;
        gestureDetector.onTouchEvent(ev);
        if (sPinchGestureEnabled) {
            scaleDetector.onTouchEvent(ev);
        }
        if (sTwoFingersRotateGestureEnabled) {
            rotateDetector.onTouchEvent(ev);
        }
        if (sTwoFingersSwipeGestureEnabled) {
            shoveDetector.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            editingOpenedOnDown = editing && !wasEditing;
            swipeStartX = ev.getX();
            swipeStartY = ev.getY();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            swipeStartY = Float.NaN;
        } else if (action == MotionEvent.ACTION_UP && sSwipeGestureEnabled && touchState != TOUCH_STATE_SCROLLING) {
            // One finger, mostly vertical, more than 200 px like the two-finger swipe: 3 up, 4 down.
            float dy = ev.getY() - swipeStartY;
            if (Math.abs(dy) > 200f && Math.abs(dy) > Math.abs(ev.getX() - swipeStartX)) {
                performSwipeAction(dy < 0 ? 3 : 4);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- screens ----

    /** Adds an empty page for screenId at index and returns it. */
    public CellLayout insertNewWorkspaceScreen(int index, long screenId) {
        if (screenMap.containsKey(screenId)) {
            return screenMap.get(screenId);
        }
        CellLayout page = new CellLayout(getContext());
        page.screenId = screenId;
        // The pages have the profile's grid (the saved or default rows and columns), as the loader places by it.
        page.setGridSize((int) getGrid().numColumns, (int) getGrid().numRows);
        if (longClickListener != null) {
            page.setOnLongClickListener(longClickListener);
        }
        page.setOnClickListener(launcher);
        index = Math.max(0, Math.min(index, getChildCount()));
        screenMap.put(screenId, page);
        screenOrder.add(Math.min(index, screenOrder.size()), screenId);
        addView(page, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    public void removeWorkspaceScreen(long screenId) {
        CellLayout page = screenMap.remove(screenId);
        screenOrder.remove(Long.valueOf(screenId));
        if (page != null) {
            removeView(page);
        }
        if (currentPage >= getChildCount()) {
            setCurrentPage(Math.max(0, getChildCount() - 1));
        }
    }

    public void removeAllWorkspaceScreens() {
        removeAllViews();
        screenMap.clear();
        screenOrder.clear();
    }

    public CellLayout getScreenWithId(long screenId) {
        return screenMap.get(screenId);
    }

    public long getScreenId(CellLayout layout) {
        for (java.util.Map.Entry<Long, CellLayout> entry : screenMap.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public long getIdForScreen(CellLayout layout) {
        return getScreenId(layout);
    }

    public long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < screenOrder.size() ? screenOrder.get(index) : -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        CellLayout page = screenMap.get(screenId);
        return page == null ? -1 : indexOfChild(page);
    }

    /** The home page (pref_default_home_screen_page), set from the overview's home button. */
    public int defaultScreen;

    /** Only a real screen can be the home page: not the extra empty page nor the custom page. */
    public boolean canSetDefaultScreen() {
        long screenId = getScreenIdForPageIndex(currentPage);
        return screenId >= 0 && screenId != EXTRA_EMPTY_SCREEN_ID && screenId != CUSTOM_CONTENT_SCREEN_ID;
    }

    /** The home page's index; clamped: within the pages there are now. */
    public int getDefaultPageIndex(boolean clamped) {
        return clamped ? Math.max(0, Math.min(defaultScreen, getPageCount() - 1)) : defaultScreen;
    }

    public boolean hasExtraPage() {
        return screenMap.containsKey(EXTRA_EMPTY_SCREEN_ID);
    }

    public CellLayout getCurrentCellLayout() {
        View page = getPageAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    /** The page whose items hold v, or null. */
    public CellLayout getParentCellLayoutForView(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout && v.getParent() == ((CellLayout) page).getShortcutsAndWidgets()) {
                return (CellLayout) page;
            }
        }
        return null;
    }

    public int getScreenIndex(CellLayout layout) {
        return indexOfChild(layout);
    }

    /** Takes view off the page at screenIndex (and frees its cells) if it is still there. */
    public void removeViewFromScreen(int screenIndex, View view) {
        View page = getPageAt(screenIndex);
        if (page instanceof CellLayout && view.getParent() == ((CellLayout) page).getShortcutsAndWidgets()) {
            ((CellLayout) page).removeViewInLayout(view);
        }
    }

    /** Runs r once the page of screenId is laid out (on the page's queue; the workspace's if there is none). */
    public void runOnScreen(long screenId, Runnable r) {
        CellLayout page = screenMap.get(screenId);
        if (page != null) {
            page.post(r);
        } else {
            post(r);
        }
    }

    /**
     * The size in pixels of an item spanning spanX x spanY cells of the current page (the cells
     * keep their size in spring-loaded mode here, so springLoaded changes nothing).
     */
    public int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        int[] size = new int[2];
        CellLayout layout = getCurrentCellLayout();
        if (layout == null && getChildCount() > 0 && getChildAt(0) instanceof CellLayout) {
            layout = (CellLayout) getChildAt(0);
        }
        if (layout != null) {
            size[0] = spanX * layout.cellWidth + Math.max(0, spanX - 1) * layout.widthGap;
            size[1] = spanY * layout.cellHeight + Math.max(0, spanY - 1) * layout.heightGap;
        }
        return size;
    }

    public CellLayout getCurrentDropLayout() {
        return getCurrentCellLayout();
    }

    public int getCurrentPageIndex() {
        return getNextPage();
    }

    /**
     * Lays every page out again. The page edit mode just added (EXTRA_EMPTY_SCREEN_ID, by
     * WorkspaceClickListener kind 0) first becomes a screen of its own, kept in the pages' order.
     */
    public void refreshScreens() {
        CellLayout added = screenMap.remove(EXTRA_EMPTY_SCREEN_ID);
        if (added != null) {
            long screenId = ++LauncherAppState.launcherProvider.databaseHelper.maxScreenId;
            added.screenId = screenId;
            added.setGridSize((int) getGrid().numColumns, (int) getGrid().numRows);
            screenMap.put(screenId, added);
            screenOrder.set(screenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID), screenId);
            // deleteItemsFromDb keeps the given screen ids as the workspaceScreens table's order.
            launcher.model.deleteItemsFromDb(launcher, new ArrayList<>(screenOrder));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                refreshCellLayout((CellLayout) page);
            }
        }
    }

    public void refreshCellLayout(CellLayout layout) {
        layout.requestLayout();
    }

    public void restoreCellLayout(CellLayout layout) {
        layout.setTranslationX(0);
        layout.setRotationY(0);
        layout.setAlpha(1f);
    }

    public boolean isRtl() {
        return isLayoutDirectionRtl();
    }

    public void scrollLeft() {
        if (getNextPage() > 0) {
            snapToPage(getNextPage() - 1);
        }
    }

    public void scrollRight() {
        if (getNextPage() < getChildCount() - 1) {
            snapToPage(getNextPage() + 1);
        }
    }

    // ---- states ----

    public boolean isOverviewMode() {
        return state == 2;
    }

    public boolean isInOverviewMode() {
        return isOverviewMode();
    }

    public boolean isInTransition() {
        return inTransition;
    }

    public void prepareTransition() {
        inTransition = true;
        setChildLayersEnabled(true);
    }

    /** The change prepareTransition began is over: the pages draw without their layers again. */
    public void onTransitionFinished() {
        inTransition = false;
        setChildLayersEnabled(false);
    }

    public void setChildLayersEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).enableHardwareLayers(enabled);
            }
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        state = editing ? 2 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(editing ? 1f : 0f);
            }
        }
        launcher.showEditMode(editing);
    }

    /** Leaves edit (overview) mode; a page of 0 or more is then shown, snapped to when animate. */
    public void exitEditMode(int page, boolean animate) {
        setEditing(false);
        if (page >= 0) {
            if (animate) {
                snapToPage(page);
            } else {
                setCurrentPage(page);
            }
        }
    }

    public void setTeachingMode(boolean teaching) {
        teachingMode = teaching;
    }

    public void setBackgroundAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(alpha);
            }
        }
    }

    /** Moves the pages up by shift as the all-apps sheet is pulled, fading them by progress. */
    public void translateForAllApps(float shift, float progress) {
        setTranslationY(shift * 0.2f);
    }

    public void updateForAllApps(float shift, float progress) {
        setAlpha(Math.max(0f, Math.min(1f, progress)));
        if (pageIndicator != null) {
            pageIndicator.setAlpha(Math.max(0f, Math.min(1f, progress)));
        }
    }

    public void updateLibraryAlpha(int mode, float progress) {
        setAlpha(1f - Math.max(0f, Math.min(1f, progress)));
    }

    public void updateLibraryTranslation(int mode, float progress) {
        setTranslationX(-getWidth() * Math.max(0f, Math.min(1f, progress)) * 0.3f);
    }

    // ---- drag images ----

    /** A bitmap of view as it looks now, drawn with canvas. */
    public Bitmap createDragBitmap(View view, Canvas canvas) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The drag outline: the view's shape filled in white at half alpha. */
    public Bitmap createDragOutline(View view, Canvas canvas) {
        Bitmap bitmap = createDragBitmap(view, canvas);
        Bitmap outline = bitmap.extractAlpha();
        bitmap.recycle();
        return outline;
    }

    /** Cell padding (kind 0) or gaps (kind 1) of a workspace page, in pixels. */
    public static Rect getCellMetrics(int kind, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int value = (int) ((kind == 0 ? 8 : 4) * density);
        return new Rect(value, value, value, value);
    }

    public static Rect getCellLayoutMetrics(int kind, Context context) {
        return getCellMetrics(kind, context);
    }

    @Override
    public void onPageChanged(int page) {
        if (launcher != null) {
            launcher.onWorkspacePageChanged(page);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowToken = null;
    }

    // ---- drafted until Folder, FolderIcon, Hotseat and the drag classes compile ----

    /** The dragged item came out of an open folder. */
    public boolean dragFromFolder;

    /** Moves the system wallpaper (and the blurred copies) with the pages. */
    public final WallpaperScrollController wallpaperScroll = new WallpaperScrollController(this);

    /**
     * Puts an item's view in its cells: a workspace page (container -100, page screenId) or the
     * dock (container -101, where x is the dock position). insert puts it before the other views.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert, boolean computeXYFromRank) {
        CellLayout layout;
        if (container == -101) {
            layout = launcher.hotseat == null ? null : launcher.hotseat.getCurrentCellLayout();
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = insertNewWorkspaceScreen(getChildCount(), screenId);
            }
        }
        if (layout == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        if (!(child instanceof FolderIcon)) {
            child.setHapticFeedbackEnabled(false);
        }
        child.setOnLongClickListener(longClickListener);
        // The dock's cells are lower than a page's: a label there (an app's or a folder's) goes
        // right under its icon, to show whole, and shows only when the dock settings turn it on.
        BubbleTextView label = child instanceof FolderIcon ? ((FolderIcon) child).mFolderName
                : child instanceof BubbleTextView ? (BubbleTextView) child : null;
        if (label != null && container == -101) {
            label.setCompoundDrawablePadding(getGrid().iconPaddingPx);
            label.setTextVisible(LauncherPrefs.isDockIconLabelEnabled(launcher));
        } else if (label != null) {
            label.applyLayoutPadding(getGrid());
        }
        layout.addViewToCellLayout(child, insert ? 0 : -1, (int) (container == -101 ? x : screenId * 1000 + y * 100 + x), lp, true);
    }

    public void addInCell(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert, boolean computeXYFromRank) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, insert, computeXYFromRank);
    }

    /** The folder open over the home screen, or null. */
    public Folder getOpenFolder() {
        DragLayer dragLayer = launcher.dragLayer;
        if (dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).folderInfo != null && ((Folder) child).folderInfo.opened) {
                return (Folder) child;
            }
        }
        return null;
    }

    /** The page that holds the given view (a folder icon), or null. */
    public CellLayout getCellLayoutFor(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout && ((CellLayout) page).getShortcutsAndWidgets().indexOfChild(view) >= 0) {
                return (CellLayout) page;
            }
        }
        return null;
    }

    /** Takes a folder (its icon and its items) off the home screen and out of the database. */
    public void deleteFolder(FolderInfo info) {
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            pages.add(getChildAt(i));
        }
        Hotseat hotseat = launcher.hotseat;
        for (int i = 0; hotseat != null && i < hotseat.getChildCount(); i++) {
            pages.add(hotseat.getChildAt(i));
        }
        for (View page : pages) {
            if (!(page instanceof CellLayout)) {
                continue;
            }
            ShortcutAndWidgetContainer children = ((CellLayout) page).getShortcutsAndWidgets();
            for (int j = children.getChildCount() - 1; j >= 0; j--) {
                if (children.getChildAt(j).getTag() == info) {
                    ((CellLayout) page).removeViewInLayout(children.getChildAt(j));
                }
            }
        }
        Launcher.folders.remove(info.id);
        LauncherModel.deleteFolderFromDb(launcher, info);
    }

    /** Starts dragging a view of source (an item of the pages, a folder's item, an app from the drawer). */
    public void beginDragShared(View child, DragController source) {
        Bitmap bitmap = createDragBitmap(child, new Canvas());
        AnimatedItemView dragView = new AnimatedItemView(getContext());
        dragView.fromBitmap = bitmap;
        dragView.bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dragView.dragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dragView.setTint(AnimatedItemView.DEFAULT_TINT);
        dragView.dragLayer = launcher.dragLayer;
        int[] loc = new int[2];
        float scale = launcher.dragLayer.getViewRect(child, new Rect());
        child.getLocationInWindow(loc);
        int[] layerLoc = new int[2];
        launcher.dragLayer.getLocationInWindow(layerLoc);
        int left = loc[0] - layerLoc[0];
        int top = loc[1] - layerLoc[1];
        launcher.dragLayer.addView(dragView);
        dragFromFolder = source instanceof Folder;
        // An item of the pages or a folder leaves its place; an app of the drawer stays there.
        if (source == this || dragFromFolder) {
            child.setVisibility(View.INVISIBLE);
        }
        launcher.dragController.startDrag(dragView, source, child.getTag(), left + bitmap.getWidth() / 2,
                top + bitmap.getHeight() / 2, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Starts dragging a view; an item of the pages or the dock (source this) keeps its cell in dragInfo. */
    public void startDrag(View child, DragController source) {
        if (source == this) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            dragInfo = new CellInfo2();
            dragInfo.view = child;
            dragInfo.cellX = lp.cellX;
            dragInfo.cellY = lp.cellY;
            dragInfo.spanX = lp.spanX;
            dragInfo.spanY = lp.spanY;
        }
        beginDragShared(child, source);
    }

    // ---- drag and drop: the pages and the dock take the items dropped on them ----

    /** Where the dragged item's centre is on its drop page (set by getDropLayout). */
    public final int[] dropPoint = new int[2];

    /**
     * The dock page or the shown page under the dragged item; dropPoint gets its centre on that
     * page and targetCell the cell there.
     */
    public CellLayout getDropLayout(DragState dragState) {
        float[] center = dragState.getDragPosition(null);
        Rect rect = new Rect();
        CellLayout layout = null;
        if (launcher.hotseat != null) {
            launcher.dragLayer.getViewRect(launcher.hotseat, rect);
            if (rect.contains((int) center[0], (int) center[1])) {
                layout = launcher.hotseat.getCurrentCellLayout();
            }
        }
        if (layout == null) {
            launcher.dragLayer.getViewRect(this, rect);
            layout = getCurrentDropLayout();
        }
        if (layout != null) {
            dropPoint[0] = (int) center[0] - rect.left;
            dropPoint[1] = (int) center[1] - rect.top;
            layout.pointToCell(dropPoint[0], dropPoint[1], targetCell);
        }
        return layout;
    }

    /** The item's view in the target cell when dropping there makes a folder (two 1x1 icons) or fills one. */
    public View getFolderTarget(CellLayout layout, ItemInfo2 item) {
        View over = layout.getShortcutsAndWidgets().getChildAt(targetCell[0], targetCell[1]);
        if (over == null || dragInfo != null && over == dragInfo.view || item.spanX != 1 || item.spanY != 1) {
            return null;
        }
        if (over instanceof FolderIcon) {
            return ((FolderIcon) over).acceptDrop(item) ? over : null;
        }
        boolean icons = over.getTag() instanceof ItemInfo && (item.itemType == 0 || item.itemType == 1);
        return icons ? over : null;
    }

    @Override
    public boolean acceptDrop(DragState dragState) {
        Object tag = dragState.tag;
        CellLayout layout = getDropLayout(dragState);
        boolean drawerFolder = tag instanceof FolderInfo && ((FolderInfo) tag).container == -200;
        if (layout == null || dragInfo == null && !(tag instanceof ItemInfo) && !(tag instanceof AppInfo) && !drawerFolder) {
            return false;
        }
        ItemInfo2 item = (ItemInfo2) tag;
        if (getFolderTarget(layout, item) != null) {
            return true;
        }
        int[] cell = layout.findNearestArea(dropPoint[0], dropPoint[1],
                item.spanX, item.spanY, dragInfo == null ? null : dragInfo.view, true, null);
        return cell[0] >= 0;
    }

    /**
     * The dragged item lands: on an icon it makes a folder of the two, on a folder icon it joins
     * the folder, else it takes the nearest free cells; the database holds its new place.
     */
    @Override
    public void onDrop(DragState dragState) {
        // A drop from the drawer ends its spring-loaded mode: the drawer closes. A drawer folder
        // becomes a home folder through the drawer's broadcast (Launcher.addDrawerFolder).
        if (dragState.dragSource instanceof AppsCustomizePagedView) {
            launcher.exitSpringLoadedDragMode();
            if (dragState.tag instanceof FolderInfo) {
                return;
            }
        }
        CellLayout layout = getDropLayout(dragState);
        ItemInfo2 item = dragState.tag instanceof AppInfo ? new ItemInfo((AppInfo) dragState.tag) : (ItemInfo2) dragState.tag;
        boolean dock = layout.isHotseat;
        long container = dock ? -101 : -100;
        long screenId = dock ? layout.pageId : getScreenId(layout);
        View dragged = dragInfo == null ? null : dragInfo.view;
        View over = getFolderTarget(layout, item);
        // A drawer app has no row yet: it gets one before it joins a folder (which moves the row).
        if (over != null && dragState.tag instanceof AppInfo) {
            LauncherModel.addItemToDb(launcher, item, container, screenId, targetCell[0], targetCell[1]);
        }
        if (over instanceof FolderIcon) {
            ((FolderIcon) over).addItemToFolder((ItemInfo) item);
        } else if (over != null) {
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.title = launcher.getText(R.string.folder_name);
            LauncherModel.addItemToDb(launcher, folderInfo, container, screenId, targetCell[0], targetCell[1]);
            Launcher.folders.put(folderInfo.id, folderInfo);
            layout.removeView(over);
            FolderIcon folderIcon = FolderIcon.inflateFolderIcon(launcher, layout, folderInfo);
            addInScreen(folderIcon, container, screenId, targetCell[0], targetCell[1], 1, 1, false, false);
            folderIcon.addItemToFolder((ItemInfo) over.getTag());
            folderIcon.addItemToFolder((ItemInfo) item);
        } else {
            int[] cell = layout.findNearestArea(dropPoint[0], dropPoint[1],
                    item.spanX, item.spanY, dragged, true, null);
            View view = dragged;
            if (view == null) {
                view = launcher.createShortcut(layout, (ItemInfo) item);
            } else {
                ((CellLayout) view.getParent().getParent()).removeView(view);
                view.setVisibility(VISIBLE);
            }
            // Into the dock it shows its label only when the dock settings turn labels on, on a
            // page unless the desktop settings hide labels.
            View label = view instanceof FolderIcon ? ((FolderIcon) view).mFolderName : view;
            if (label instanceof BubbleTextView) {
                ((BubbleTextView) label).setTextVisible(dock ? LauncherPrefs.isDockIconLabelEnabled(launcher)
                        : !PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_desktop_hide_icon_label", false));
            }
            addInScreen(view, container, screenId, cell[0], cell[1], item.spanX, item.spanY, false, false);
            if (dragged == null && dragState.tag instanceof AppInfo) {
                LauncherModel.addItemToDb(launcher, item, container, screenId, cell[0], cell[1]);
            } else {
                LauncherModel.moveItemInDb(launcher, item, container, screenId, cell[0], cell[1], item.spanX, item.spanY);
            }
            return;
        }
        if (dragged != null) {
            ((CellLayout) dragged.getParent().getParent()).removeView(dragged);
        }
        dragInfo = null;
    }

    /** A drag of this workspace ended: dropped elsewhere its view leaves its cell, not dropped it shows again. */
    @Override
    public void onDropView(View target, DragState dragState, boolean isFlingToDelete, boolean success) {
        if (dragInfo != null && dragInfo.view.getParent() != null) {
            if (success && target != this) {
                ((CellLayout) dragInfo.view.getParent().getParent()).removeView(dragInfo.view);
            } else {
                dragInfo.view.setVisibility(VISIBLE);
            }
        }
        dragInfo = null;
    }

    @Override
    public void onDragCancelled() {
        onDropView(null, null, false, false);
    }

    @Override
    public void onFlingToDeleteCompleted() {
        onDropView(null, null, true, true);
    }

    @Override
    public boolean isDropEnabled() {
        return isShown();
    }

    /** The pages and the dock below them. */
    @Override
    public void onRectUpdate(Rect rect) {
        launcher.dragLayer.getViewRect(this, rect);
        if (launcher.hotseat != null) {
            Rect dock = new Rect();
            launcher.dragLayer.getViewRect(launcher.hotseat, dock);
            rect.union(dock);
        }
    }

    @Override
    public void onDragEnter(DragState dragState, PointF velocity) {
    }

    @Override
    public void onDragStart(DragState dragState) {
    }

    /** The drag leaves the long-pressed item's place: its quick menu closes and the item moves on. */
    @Override
    public void onDragOver(DragState dragState) {
        float[] center = dragState.getDragPosition(null);
        if (quickMenu != null && !iconRect.contains((int) center[0], (int) center[1])) {
            quickMenu.hideWithAnimation();
        }
    }

    @Override
    public void onDragExit(DragState dragState) {
    }

    /**
     * The shortcut views on every page and in the dock whose item has this intent (the same
     * intent filter), for edits that must reach each copy (DialogActionListener typ 1).
     */
    public ArrayList<View> iconViewsFor(android.content.Intent intent) {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<CellLayout> layouts = new ArrayList<>(screenMap.values());
        Hotseat hotseat = launcher.hotseat;
        for (int i = 0; hotseat != null && i < hotseat.getChildCount(); i++) {
            if (hotseat.getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) hotseat.getChildAt(i));
            }
        }
        for (CellLayout layout : layouts) {
            ViewGroup container = layout.getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View child = container.getChildAt(j);
                if (intent != null && child.getTag() instanceof ItemInfo
                        && intent.filterEquals(((ItemInfo) child.getTag()).intent)) {
                    views.add(child);
                }
            }
        }
        return views;
    }

    // ---- the item quick menu's dock and folder actions (LauncherHelper.onItemSelected) ----

    /** Off while a dock icon is taken away: its count is saved and the dock's cells closed up first. */
    public boolean hotseatUpdatesEnabled = true;
    /** The quick menu last shown for an item, and where that item's icon is on screen. */
    public QuickActionPopup quickMenu;
    public final Rect iconRect = new Rect();

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The device's grid: cell, icon and dock counts. */
    public DeviceProfile getGrid() {
        return launcher.getDeviceProfile();
    }

    public IconCache getIconCache() {
        return launcher.iconCache;
    }

    /** A dock icon was taken away: the dock of the current orientation keeps one cell fewer. */
    public void updateHotseat() {
        DeviceProfile grid = getGrid();
        if (isLandscape()) {
            grid.hotseatCountLandscape = Math.max(1, grid.hotseatCountLandscape - 1);
        } else {
            grid.hotseatCount = Math.max(1, grid.hotseatCount - 1);
        }
    }

    /** The dock page closes the gap the removed icon left. */
    public void arrangeHotseat(HotseatCellLayout layout) {
        layout.relayoutCells();
    }

    /** The launcher's own widgets on the pages whose type edit mode's list shows under tab tabTag. */
    public ArrayList<View> findWidgetViewsByTag(String tabTag) {
        ArrayList<View> found = new ArrayList<>();
        java.util.HashSet<Integer> types = TabSection.typesByTag.get(tabTag);
        if (types == null) {
            return found;
        }
        for (CellLayout page : screenMap.values()) {
            ShortcutAndWidgetContainer children = page.getShortcutsAndWidgets();
            for (int i = 0; i < children.getChildCount(); i++) {
                View child = children.getChildAt(i);
                if (child instanceof LauncherKKWidgetHostView && child.getTag() instanceof AppWidgetInfo
                        && types.contains(((AppWidgetInfo) child.getTag()).appWidgetId)) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    // ---- gestures on the pages ----

    /**
     * Runs the action the user set for a gesture (5 pinch in, 6 pinch out, 10/11 two-finger swipe
     * up/down, 12/13 rotate), when gesture actions are on.
     */
    public void performGesture(int gesture) {
        if (useGestureAction) {
            com.bumptech.glide.f.runGestureAction(gesture, launcher, 0, null, null, null);
        }
    }

    public void performSwipeAction(int gesture) {
        performGesture(gesture);
    }

    public void handleGestureAction(int gesture) {
        performGesture(gesture);
    }

    /** An app of the drawer is dragged onto the pages (its drag outline is made already). */
    public void onDragStartedWithItem(View child, DragController source) {
        beginDragShared(child, source);
    }
}
