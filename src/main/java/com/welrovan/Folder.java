/*
 * Shows an open launcher folder and lets the user launch, rename, reorder, drag out and add its
 * items. createFolder sets the static isSStyle, isMiStyle and isEmuiStyle flags before it inflates
 * a layout. The constructor, onFinishInflate, onMeasure, updateLayoutParams and the drag handlers
 * all branch on those flags: the S and Emui layouts hold items in a paged FolderPagedView, and the
 * others in a single CellLayout. bind loads a FolderInfo, sorts and places its items, persists
 * their cells and registers this view as the folder's listener, so that onItemAdded and
 * onItemRemoved keep the views in step with the model. A drag starts in onLongClick, which takes
 * the item out, and ends in onDrop and onDropView, which put it back or save the new order;
 * childrenDirty marks the cachedChildren list for rebuilding after each such change.
 */
package com.welrovan;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.AutoScrollHelper;

import com.google.gson.Gson;
import com.lib.request.Request;
import com.reveal.widget.RevealBackgroundView;
import com.t.launcher.cool.R;
import com.t.launcher.folder.FolderBgBean;
import com.t.launcher.folder.FolderBgView;
import com.t.launcher.folder.FolderPagedView;
import com.t.launcher.setting.pref.SettingsActivity;
import com.welrovan.widget.DropDownItem;
import com.welrovan.widget.SimpleSpinner;

import app.folder.ui.FolderBackgroundHelper;
import launcher.prefs.LauncherPrefs;
import app.service.PrefsStore;
import app.tasks.EmptyActionModeCallback;
import app.tasks.MixedListAdapter;
import common.MathUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * One object plays three roles: it is the listener that FolderInfo calls (onItemAdded,
 * onItemRemoved, onMessage), the drop target for items dragged over it, and the drag source for
 * its own item views. Its layout code reads the static style flags in a fixed order: isSStyle,
 * then isMiStyle, then isEmuiStyle, with the plain grid as the fallback. The S and Emui branches
 * of onFinishInflate create folderPages. contentLayout is looked up only when neither isSStyle nor
 * isEmuiStyle is set, so at most one of the two item containers is normally in use.
 */
public class Folder extends RevealBackgroundView implements DragController, View.OnClickListener, View.OnLongClickListener, DragCallbacks, ItemListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    /**
     * Filled from resources by the first constructor call and then shared by every instance. bind
     * shows an empty name field when the folder title equals this text, so that the hint appears
     * in its place.
     */
    public static String defaultFolderName;
    public static String defaultFolderHint;
    /**
     * These three flags are static, and createFolder overwrites them before each inflation. A
     * later createFolder call therefore also changes the branches that already-open Folder
     * instances take in measuring, layout and drag handling.
     */
    public static boolean isSStyle = true;
    public static boolean isMiStyle = true;
    public static boolean isEmuiStyle = true;
    /**
     * Read only in reconcileContents: when it is set, the shortcut that replaces a one-item folder
     * is added to the workspace at the folder's cell.
     */
    public static boolean animateDropToWorkspace;
    /**
     * Rank in the paged grid that the dragged item currently hovers over, as computed by
     * computeDropIndex. onDragOver restarts hoverTimer with reorderRunnable whenever this differs
     * from lastDropPosition.
     */
    public int dropPosition;
    /**
     * onDragStart resets this to -1, so the first hover of each drag always differs from it and
     * always schedules a reorder.
     */
    public int lastDropPosition;
    /**
     * Rank of the item picked up in onLongClick. onDrop divides it by maxItemsPerPage to find the
     * item's page, and scheduleScroll resets dropPosition to it.
     */
    public int dragItemRank;
    public FolderEditText nameEditText;
    /**
     * Written by updateLayoutParams. It is either half the folder icon's measured width, or, in
     * the plain style, the folder's pivot scaled onto the icon's width.
     */
    public float iconOffsetX;
    public int borderMargin;
    public float iconOffsetY;
    /**
     * Lower bound on the content height in the S and Emui branches of computeContentHeight and
     * getFolderHeight.
     */
    public int contentMinHeight;
    public int contentMinMargin;
    /**
     * Half the dragged view's width minus the touch offset inside it, set in onDragStart.
     * onRectUpdate widens the drop hit rect by this amount on both sides.
     */
    public int dragOffsetX;
    public boolean isShowPending;
    /**
     * Measured height of the header view. computeDropIndex subtracts it, onRectUpdate skips it at
     * the top of the hit rect, and computeHeight adds it to the folder height.
     */
    public int headerHeight;
    /**
     * Created only when the layout has a scroll view. onDragOver enables it and feeds it synthetic
     * move events, and onDragExit disables it again.
     */
    public ScrollViewAutoScroller scrollHelper;
    public int footerHeight;
    /**
     * Holds the onDropView call captured while isDeferringDrop is set. On a later onDropView, a
     * stored deferred drop turns a successful drop into a failed one unless isDeferredDropAllowed
     * is also set.
     */
    public Runnable deferredDrop;
    public int outerAddButtonHeight;
    public boolean isDeferringDrop;
    public int outerAddButtonMargin;
    public boolean isDeferredDropAllowed;
    public int contentTopMargin;
    public RelativeLayout actionBar;
    public SimpleSpinner menuButton;
    public int actionBarHeight;
    public DragSession dropManager;
    public Runnable afterCloseRunnable;
    public FolderPagedView folderPages;
    public FolderInfo folderInfo;
    public View headerView;
    public View headerContainer;
    public View contentContainer;
    public View bottomLineView;
    public CellLayout contentLayout;
    public View footerView;
    public ScrollView scrollView;
    public View folderView;
    public ImageView borderImage;
    public View outerAddButton;
    /** The frame around the add button below the open folder (measured for the folder's height). */
    public View outerAddButtonContainer;
    /**
     * Maps FolderColor keys to the five colour swatch ImageViews. Only the S branch of
     * onFinishInflate fills it, and bind marks the swatch that matches the saved icon colour.
     */
    public HashMap colorViewMap;
    public View colorPickerView;
    public View optionButton;
    public FolderIcon folderIcon;
    public FolderBackgroundHelper folderBackground;
    /**
     * The CellLayout that got the drag highlight in onDragStart. Its onDragExit is called before
     * another layout is highlighted and again when the drag leaves the folder.
     */
    public CellLayout previousLayout;
    public View optionBgDecoration;
    public ItemInfo draggedItem;
    public View draggedView;
    /**
     * When this equals 1, onItemRemoved only sets needsRefresh and does not resize the grid at
     * once.
     */
    public int lastState = -1;
    /**
     * Set by onItemRemoved while lastState is 1, and by dismissFromLauncher.
     */
    public boolean needsRefresh = false;
    /**
     * Item views in reading order, page by page. collectItemViews rebuilds the list only while
     * childrenDirty is true, so each method that adds, removes or moves item views sets
     * childrenDirty to force a fresh scan on the next read.
     */
    public final ArrayList cachedChildren = new ArrayList<>();
    public boolean childrenDirty = false;
    /**
     * onDrop sets this after it puts the dragged item's own view back, so that onItemAdded returns
     * early instead of creating a second view for the same item. onDropView and
     * dismissFromLauncher clear it.
     */
    public boolean isDroppingItem = false;
    /**
     * Cell under the pointer in the single-grid styles. It is mirrored in RTL and compared with
     * lastTargetCell to detect a move to a new cell.
     */
    public int[] targetCell = new int[2];
    public final int[] lastTargetCell = new int[2];
    /**
     * The grid cell the dragged item had when it was picked up. onDrop puts the view back there
     * when the item returns to a non-paged folder.
     */
    public final int[] draggedCell = new int[2];
    /**
     * Each timer guards one delayed drag action: hoverTimer runs reorderRunnable after 250 ms over
     * one cell, closeTimer runs scrollBackRunnable 800 ms after the drag exits, and
     * scrollEdgeTimer runs a ScrollRunnable after 500 ms at a page edge. While hoverScrollTimer is
     * pending, the paged branch of onDragOver does nothing.
     */
    public final DelayTimer hoverTimer = new DelayTimer();
    public final DelayTimer closeTimer = new DelayTimer();
    public final DelayTimer scrollEdgeTimer = new DelayTimer();
    public final DelayTimer hoverScrollTimer = new DelayTimer();
    public final Rect iconRect = new Rect();
    public boolean isDragStarted = false;
    public boolean isOpenPending = false;
    public boolean isEnteringFromOutside = false;
    public boolean isDragCanceled = false;
    public boolean isEditing = false;
    /**
     * Fixed at 2. onDragOver sets dragState to this value once it has handed a dragged item back
     * to the workspace, which stops further hand-backs until onDragExit resets dragState to 0.
     */
    public final int stateIdle;
    public int dragState;
    public final EmptyActionModeCallback actionModeCallback;
    public final FolderAction reorderRunnable;
    public final FolderAction scrollBackRunnable;
    public final int animDuration;
    /**
     * Direction of the current edge nudge (0 toward the previous page, 1 toward the next page), or
     * -1 when the pager rests on its page. scheduleScroll nudges only when this changes.
     */
    public int scrollPage;
    /**
     * Direction that scrollEdgeTimer was last armed for. A new direction restarts the countdown
     * even while the timer is pending.
     */
    public int lastScrollTarget;
    public final LayoutInflater inflater;
    public final IconCache appModel;
    /**
     * Columns for the single-grid styles. It comes from the device profile, is forced to 3 for
     * isMiStyle, and falls back to 4 when the profile gives 0.
     */
    public int columnCount;
    /**
     * Rows needed to hold maxItems at columnCount columns. relayoutItems never grows the grid past
     * this many rows.
     */
    public final int rowCount;
    /**
     * acceptDrop refuses further items once getItemCount reaches this capacity.
     */
    public final int maxItems;
    public final InputMethodManager inputMethodManager;
    public final int folderAnimDuration;
    public final int expandDuration;
    public final int expandStagger;
    public ActivityHost host;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.stateIdle = 2;
        this.dragState = 0;
        this.actionModeCallback = new EmptyActionModeCallback(1);
        this.reorderRunnable = new FolderAction(this, 0);
        this.scrollBackRunnable = new FolderAction(this, 1);
        this.animDuration = 300;
        this.scrollPage = -1;
        this.lastScrollTarget = -1;
        LauncherAppState launcherAppState = LauncherAppState.getInstance(this.getContext());
        DeviceProfile deviceProfile = (DeviceProfile) launcherAppState.dispatcher.target;
        this.setAlwaysDrawnWithCacheEnabled(false);
        this.inflater = LayoutInflater.from(context);
        this.appModel = launcherAppState.iconCache;
        Resources resources = this.getResources();
        this.columnCount = deviceProfile.folderColumns;
        // Both overrides must run before rowCount is derived below, because the row count divides
        // the capacity by this column count.
        if (Folder.isMiStyle) {
            this.columnCount = 3;
        }
        if (this.columnCount == 0) {
            this.columnCount = 4;
        }
        int folderCapacity = 300;
        // Number of rows needed to hold the folder capacity, rounded up
        float capaRows = (float) folderCapacity / this.columnCount;
        // Rounds up by adding 1 when the quotient has a fraction. With 3 columns, 300 / 3 = 100.0
        // gives 100 rows; with 7 columns, 42.857 gives 43.
        this.rowCount = (int) capaRows + (capaRows - (int) capaRows > 0.0F ? 1 : 0);
        this.maxItems = folderCapacity;
        this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService("input_method");
        this.folderAnimDuration = resources.getInteger(R.integer.config_folderAnimDuration);
        this.expandDuration = resources.getInteger(R.integer.config_materialFolderExpandDuration);
        this.expandStagger = resources.getInteger(R.integer.config_materialFolderExpandStagger);
        if (defaultFolderName == null) {
            defaultFolderName = resources.getString(R.string.folder_name);
        }
        if (defaultFolderHint == null) {
            defaultFolderHint = resources.getString(R.string.folder_name);
        }
        this.host = (ActivityHost) androidx.fragment.app.AppHelpers.findActivity(context);
        this.setFocusableInTouchMode(true);
        // The styled layouts get a transparent reveal fill. updateFillColor keeps it at 0 for them
        // as well, so only the plain style ever paints a fill colour.
        if (Folder.isSStyle || Folder.isMiStyle || Folder.isEmuiStyle) {
            this.setFillPaintColor(0);
        }
        boolean simpleMode = LauncherConfig.isSimpleMode;
        float cornerRadius;
        // Simple mode uses a fixed radius of 24. Otherwise the radius is 16 dp converted with the
        // system density and truncated to whole pixels: at density 2.75 it is 44.
        if (simpleMode) {
            cornerRadius = 24.0f;
        } else {
            float density = Resources.getSystem().getDisplayMetrics().density;
            cornerRadius = (int) (density * 16);
        }
        this.setBackgroundRoundCorner(cornerRadius);
    }

    /**
     * Folders should be built through this method rather than by inflating a layout directly,
     * because the constructor and onFinishInflate read the style flags that it stores first. When
     * several flags are true, isSStyle wins over isMiStyle, which wins over isEmuiStyle, though
     * all three keep their stored values. Inflating with a null parent leaves the view without
     * layout params, which resizeTo and bind create later when they find none.
     */
    public static Folder createFolder(Context ctx, LayoutInflater itemInflater) {
        Folder.isSStyle = LauncherPrefs.isNote9FolderStyle(ctx);
        Folder.isMiStyle = LauncherPrefs.isMiFolderStyle(ctx);
        Folder.isEmuiStyle = LauncherPrefs.isEmuiFolderStyle(ctx);
        int layoutId = R.layout.user_folder;
        if (Folder.isSStyle) {
            layoutId = R.layout.user_folder_s;
        } else if (Folder.isMiStyle) {
            layoutId = R.layout.user_folder_mi;
        } else if (Folder.isEmuiStyle) {
            layoutId = R.layout.user_folder_emui;
        }

        return ((Folder) itemInflater.inflate(layoutId, null));
    }

    /**
     * One int per folder, keyed by folder id, in a private preferences file. bind reads the same
     * key with a default of 0. apply() writes to disk asynchronously, so the new value is visible
     * in memory at once.
     */
    public static void saveFolderIconColor(int color, long folderId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("folder_icon_color_" + folderId, color);
        editor.apply();
    }

    /**
     * Takes the edit text as the new title, even when it is empty, and passes it to every listener
     * of folderInfo through onMessage (this folder among them). It then persists the folder
     * through saveItemCells, announces the rename and moves focus back to the folder. It also ends
     * the editing state that onFocusChange started.
     */
    public final void commitRename() {
        // onFocusChange cleared the hint when editing began, so the hint is restored here.
        this.nameEditText.setHint(Folder.defaultFolderHint);
        String newName = this.nameEditText.getText().toString();
        this.folderInfo.title = newName;
        for (int i = 0; i < this.folderInfo.listeners.size(); ++i) {
            ((ItemListener) this.folderInfo.listeners.get(i)).onMessage(newName);
        }

        LauncherModel.saveItemCells(this.getContext(), this.folderInfo);
        String announce = String.format(this.getContext().getString(R.string.folder_renamed), newName);
        this.announceForAccessibility(announce);
        this.requestFocus();

        // Collapses the selection to the start of the text; any exception from this step is
        // ignored, so the rename still completes.
        try {
            Selection.setSelection(this.nameEditText.getText(), 0, 0);
        } catch (Exception ex) {}

        this.isEditing = false;
    }

    /**
     * Asks contentLayout for a free area of the item's span. On success it writes that cell into
     * the item and returns true; when the grid has no room it returns false and leaves the item
     * unchanged. It reads contentLayout, so only the single-grid styles can use it.
     */
    public final boolean assignCell(ItemInfo itemInfo) {
        int[] cellXY = {0, 0};
        if (this.contentLayout.findCellForSpan(itemInfo.spanX, itemInfo.spanY, cellXY)) {
            itemInfo.cellX = cellXY[0];
            itemInfo.cellY = cellXY[1];
            return true;
        }

        return false;
    }

    /**
     * The S branch takes the larger of contentMinHeight and the pages' height plus one margin plus
     * the larger of that margin and the add-button band. For example, with a minimum of 300, pages
     * of 600, a margin of 20 and a button of 48 + 8, the result is max(300, 600 + 20 + 56) = 676.
     */
    public final int computeContentHeight() {
        if (Folder.isSStyle) {
            int paddingTop = this.contentMinHeight;
            int paddingBottom1 = this.folderPages.measureContentHeight();
            int paddingBottom2 = this.contentMinMargin;
            int legacySpacing = this.contentMinMargin;
            int addButtonSpacing = Math.max(legacySpacing, this.outerAddButtonHeight + this.outerAddButtonMargin);
            return Math.max(paddingTop, paddingBottom1 + paddingBottom2 + addButtonSpacing);
        }

        if (Folder.isMiStyle) {
            // Mi style counts padding, five rows of cells and four gaps, but never more than the
            // grid's desired height. With a cell of 100, a gap of 10 and padding of 20 that is 20
            // + 500 + 40 = 560, which a three-row grid with a desired height of 340 cuts to 340.
            CellLayout layout = contentLayout;

            int paddingTop = layout.getPaddingTop();
            int paddingBottom = layout.getPaddingBottom();
            int paddingHeight = paddingTop + paddingBottom;

            int maxRows = 4;
            int rows = Math.max(maxRows, 0);
            int allComputedHeight = paddingHeight + (layout.cellHeight * 5) + (layout.heightGap * rows);

            int mediumComputedHeight = layout.getDesiredHeight();

            return Math.min(allComputedHeight, mediumComputedHeight);

        } else if (Folder.isEmuiStyle) {
            // Same shape as the S branch, but the footer height takes the place of the add-button
            // band.
            int paddingTop = this.contentMinHeight;
            int paddingBottom1 = this.folderPages.measureContentHeight();
            int paddingBottom2 = this.contentMinMargin;
            int content = this.contentMinMargin;
            int footerSpacing = Math.max(content, this.footerHeight);
            return Math.max(paddingTop, paddingBottom1 + paddingBottom2 + footerSpacing);
        } else {
            // The plain style shows profile.folderRows rows with one gap fewer than rows, capped
            // by the grid's desired height. Four rows of 100 with gaps of 10 and padding of 20
            // give 20 + 400 + 30 = 450.
            CellLayout layout = contentLayout;
            DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(layout.getContext()).dispatcher.target;

            int paddingTop = layout.getPaddingTop();
            int paddingBottom = layout.getPaddingBottom();
            int paddingHeight = paddingTop + paddingBottom;

            int rows = Math.max(profile.folderRows - 1, 0);
            int computedHeight = paddingHeight + (layout.cellHeight * profile.folderRows) + (layout.heightGap * rows);

            int mediumComputedHeight = layout.getDesiredHeight();
            return Math.min(computedHeight, mediumComputedHeight);
        }
    }

    /**
     * In the paged styles only the first page's width counts, plus the pager's own padding, so all
     * pages are taken to be as wide as the first. With no pages, or in the grid styles with an
     * empty grid, the result is never below 5.
     */
    public final int computeContentWidth() {
        if (this.folderPages != null) {
            FolderPagedView folderPages = this.folderPages;
            int contentWidth = 0;
            if (folderPages.getChildCount() > 0) {
                contentWidth += ((CellLayout) folderPages.getChildAt(0)).getDesiredWidth();
                contentWidth += folderPages.getPaddingLeft();
                contentWidth += folderPages.getPaddingRight();
            }
            return Math.max(contentWidth, 5);
        } else {
            CellLayout contentLayout = this.contentLayout;
            return Math.max(contentLayout.getDesiredWidth(), 5);
        }
    }

    /**
     * In the S, Mi and Emui styles, the height already measured is returned once there is one.
     * Before the first measure, S and Emui fall through to the add-button formula at the end,
     * while Mi and the plain style add the folder view's padding, the content height and the
     * action bar height. The plain style always computes.
     */
    public final int getFolderHeight() {
        int desiredHeight;
        if (!Folder.isSStyle) {
            if (Folder.isMiStyle) {
                desiredHeight = this.getMeasuredHeight();
                if (desiredHeight != 0) {
                    return desiredHeight;
                }

                int paddingTop = this.folderView.getPaddingTop();
                int paddingBottom = this.folderView.getPaddingBottom();
                int contentHeight = this.computeContentHeight();
                return paddingTop + paddingBottom + contentHeight + this.actionBarHeight;
            } else if (!Folder.isEmuiStyle) {
                int paddingTop = this.folderView.getPaddingTop();
                int paddingBottom = this.folderView.getPaddingBottom();
                int contentHeight = this.computeContentHeight();
                return paddingTop + paddingBottom + contentHeight + this.actionBarHeight;
            } else {
                desiredHeight = this.getMeasuredHeight();
                if (desiredHeight != 0) {
                    return desiredHeight;
                }
            }
        } else {
            desiredHeight = this.getMeasuredHeight();
            if (desiredHeight != 0) {
                return desiredHeight;
            }
        }

        desiredHeight = this.contentMinHeight;
        int pagesHeight = this.folderPages.measureContentHeight();
        int paddingBottom = this.contentMinMargin;
        int content = this.contentMinMargin;
        int addButtonSpacing = Math.max(content, this.outerAddButtonHeight + this.outerAddButtonMargin);
        return Math.max(desiredHeight, pagesHeight + paddingBottom + addButtonSpacing);
    }

    /**
     * The paged branch honours only index 0, which gives the first view on the current page. Any
     * other index returns the last item view, whatever its value. The grid branch returns the
     * container child at that index, in child order rather than cell order. It returns null when
     * there is no matching child.
     */
    public final View getChildViewAt(int index) {
        if (this.folderPages != null) {
            FolderPagedView folderPages = this.folderPages;
            if (index == 0) {
                if (folderPages.getChildCount() < 1) {
                    return null;
                } else {
                    ShortcutAndWidgetContainer container = ((CellLayout) folderPages.getChildAt(folderPages.getCurrentPage())).getShortcutsAndWidgets();
                    return folderPages.gridColumns > 0 ? container.getChildAt(0, 0) : container.getChildAt(0);
                }
            } else {
                return folderPages.getLastItemView();
            }
        } else {
            return this.contentLayout.getShortcutsAndWidgets().getChildAt(index);
        }
    }

    /**
     * The paged count assumes every page but the last is full. With 3 pages of 12 and 5 views on
     * the last page, it gives 5 + 12 × 2 = 29. With no pages it is 0.
     */
    public final int getItemCount() {
        FolderPagedView folderPages = this.folderPages;
        if (folderPages != null) {
            int pageCount = folderPages.getChildCount() - 1;
            if (pageCount < 0) {
                return 0;
            } else {
                int lastPageItemCount = ((CellLayout) (folderPages.getChildAt(pageCount))).getShortcutsAndWidgets().getChildCount();
                return lastPageItemCount + folderPages.maxItemsPerPage * pageCount;
            }
        } else {
            return this.contentLayout.getShortcutsAndWidgets().getChildCount();
        }
    }

    /**
     * The scan goes page by page, row by row and column by column, so the list follows reading
     * order and rank. Callers get the shared cachedChildren list itself, which is cleared and
     * refilled at the next rebuild, so it changes under anyone still holding it.
     */
    public final ArrayList collectItemViews() {
        if (this.childrenDirty) {
            this.cachedChildren.clear();
            FolderPagedView folderPages = this.folderPages;
            if (folderPages != null) {
                for (int itemPage = 0; itemPage < folderPages.getChildCount(); ++itemPage) {
                    CellLayout pageLayout = (CellLayout) folderPages.getChildAt(itemPage);
                    for (int itemY = 0; itemY < pageLayout.countY; ++itemY) {
                        for (int itemX = 0; itemX < pageLayout.countX; ++itemX) {
                            View child = pageLayout.shortcutsAndWidgets.getChildAt(itemX, itemY);
                            if (child != null) {
                                ItemInfo info = (ItemInfo) child.getTag();
                                this.cachedChildren.add(child);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < this.contentLayout.countY; ++i) {
                    for (int j = 0; j < this.contentLayout.countX; ++j) {
                        View child = this.contentLayout.shortcutsAndWidgets.getChildAt(j, i);
                        if (child != null) {
                            this.cachedChildren.add(child);
                        }
                    }
                }
            }

            this.childrenDirty = false;
        }

        return this.cachedChildren;
    }

    /**
     * Finds the nearest 1x1 cell on the current page, mirrors the column in RTL, and turns the
     * cell into a rank: row × gridColumns + page × maxItemsPerPage + column. The rank is capped at
     * the last item. On page 1 with 12 per page and 4 columns, cell (2, 1) gives 4 + 12 + 2 = 18,
     * which a folder of 15 items caps to 14.
     */
    public final int computeDropIndex(DragState dragObject, float[] position) {
        // The drag layer's point is taken into the folder, and y shifted by the header height, so
        // that 0 is the top of the item grid.
        float[] locationOnScreen = dragObject.getDragPosition(position);
        locationOnScreen[0] -= (float) this.getLeft();
        locationOnScreen[1] -= (float) (this.getTop() + this.headerHeight);
        FolderPagedView folderPages = this.folderPages;
        int localX = (int) locationOnScreen[0] - this.getPaddingLeft();
        int localY = (int) locationOnScreen[1] - this.getPaddingTop();
        int currentPage = folderPages.getCurrentPage();
        CellLayout currentPageLayout = (CellLayout) folderPages.getChildAt(currentPage);

        // The Emui layout's x is shifted a further 100 pixels left before the cell lookup.
        if (Folder.isEmuiStyle) {
            localX -= 100;
        }

        // A shared static array receives the result, so its contents hold only until the next
        // lookup that uses it.
        int[] resultCell = FolderPagedView.tempLocation;
        currentPageLayout.findNearestArea(localX, localY, 1, 1, null, false, resultCell);

        if (folderPages.folder.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            resultCell[0] = currentPageLayout.countX - resultCell[0] - 1;
        }

        int maxPosition = folderPages.itemCount - 1;
        int pageStartIndex = currentPage * folderPages.maxItemsPerPage;
        return Math.min(maxPosition, resultCell[1] * folderPages.gridColumns + pageStartIndex + resultCell[0]);
    }

    /**
     * Matches tags by identity (==), not by equals, so only the exact ItemInfo instance is found.
     * It returns the first match in reading order, or null when no view carries that item.
     */
    public final View findViewForItem(ItemInfo targetItem) {
        View result = null;

        if (this.folderPages != null) {
            FolderPagedView pages = this.folderPages;
            for (int i = 0; i < pages.getChildCount(); ++i) {
                CellLayout page = (CellLayout) pages.getChildAt(i);
                for (int y = 0; y < page.countY; ++y) {
                    for (int x = 0; x < page.countX; ++x) {
                        View candidateView = page.shortcutsAndWidgets.getChildAt(x, y);
                        if (candidateView != null && (ItemInfo) candidateView.getTag() == targetItem) {
                            return candidateView;
                        }
                    }
                }
            }
            return result;
        }

        for (int y = 0; y < this.contentLayout.countY; ++y) {
            for (int x = 0; x < this.contentLayout.countX; ++x) {
                View candidateView = this.contentLayout.shortcutsAndWidgets.getChildAt(x, y);
                if (candidateView != null && candidateView.getTag() == targetItem) {
                    return candidateView;
                }
            }
        }

        return null;
    }

    /**
     * Sorts the list in place, by name when the folder's id is in the sort set and by stored
     * position otherwise. The paged styles then rebuild every item view and rebind them in the new
     * order. The grid styles only rewrite cellX and cellY, so the caller (bind) must add the views
     * afterwards.
     */
    public final void sortItems(ArrayList itemList) {
        int itemCount = itemList.size();
        boolean sortByName = LauncherPrefs.getSortFolderSet(this.getContext()).contains("" + folderInfo.id);

        if (sortByName) {
            // sort alphabetically
            HandlerThread loaderThread = LauncherModel.loaderThread;
            Collator collator = Collator.getInstance();
            Collections.sort(itemList, new AppNameComparator(collator, 1));
        } else {
            // order by position
            int maxCellX = 0;
            for (int i = 0; i < itemCount; i++) {
                int cellX = ((ItemInfo) itemList.get(i)).cellX;
                if (cellX > maxCellX) {
                    maxCellX = cellX;
                }
            }

            // The comparator gets one more than the largest cellX, for example 4 when the items
            // use columns 0 to 3.
            Collections.sort(itemList, new PositionComparator(maxCellX + 1, 0));
        }

        FolderPagedView folderPages = this.folderPages;
        if (folderPages != null) {
            ArrayList viewList = new ArrayList();
            ArrayList emptyList = new ArrayList();
            for (ItemInfo item : (ArrayList<ItemInfo>) itemList) {
                viewList.add(folderPages.createItemView(item));
            }
            folderPages.rebindItems(viewList, viewList.size(), true);
            childrenDirty = true;
            return;
        }

        int cellCountX = this.contentLayout.countX;
        // Cells are dealt out row by row. With 4 columns, index 5 lands at cellX 1 and cellY 1.
        for (int currentItemIndex = 0; currentItemIndex < itemCount; ++currentItemIndex) {
            int currentCellX = currentItemIndex % cellCountX;
            int currentCellY = currentItemIndex / cellCountX;
            ItemInfo item = (ItemInfo) itemList.get(currentItemIndex);
            item.cellX = currentCellX;
            item.cellY = currentCellY;
        }
    }

    /**
     * Takes the first visible item's top compound drawable, so that view must be a TextView with a
     * top drawable. The preview layout is computed from that drawable and the view's width, and
     * the preview animates in over 200 ms, running a FolderRunnable when it ends. isShowPending is
     * set even when no item view exists and no animation ran.
     */
    public final void playIconAnimation() {
        FolderRunnable onFinishRunnable = new FolderRunnable(this, 0);
        View firstChild = this.getChildViewAt(0);
        if (firstChild != null) {
            FolderIcon folderIcon = this.folderIcon;
            Drawable drawable = ((TextView) firstChild).getCompoundDrawables()[1];
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int measuredWidth = firstChild.getMeasuredWidth();
            folderIcon.getPreviewStyle().computeLayout(intrinsicWidth, measuredWidth);
            RunnableAnimatorListener listener = new RunnableAnimatorListener(onFinishRunnable, 0);
            folderIcon.getPreviewStyle().animateIn(drawable, 200, listener);
        }

        this.isShowPending = true;
    }

    /**
     * Sends nothing unless Launcher.announceEnabled is set and the accessibility manager is
     * enabled. The event is first initialised from this view and then gets the message as its
     * text.
     */
    public final void announceForAccessibility(String message) {
        if (Launcher.announceEnabled) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.getContext().getSystemService("accessibility");

            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(32);

                this.onInitializeAccessibilityEvent(event);

                event.getText().add(message);
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * Only the plain style takes the given colour; the three styled layouts always get 0, matching
     * the constructor.
     */
    public final void updateFillColor(int rgbColor) {
        int fillColor = 0;
        boolean isStandardFolder = !Folder.isSStyle && !Folder.isMiStyle && !Folder.isEmuiStyle;
        if (isStandardFolder) {
            fillColor = rgbColor;
        }

        this.setFillPaintColor(fillColor);
    }

    /**
     * Does nothing when there is no border image. A null bean restores the default overlay.
     * Otherwise the bean's file is looked up locally; a missing file leaves the current image in
     * place, and any exception during lookup or decoding is ignored.
     */
    public final void applyBackgroundBean(FolderBgBean folderbg) {
        ImageView border = this.borderImage;
        if (border != null) {
            if (folderbg == null) {
                border.setImageResource(R.drawable.folder_page_view_overlay_select_s20);
                return;
            }
            try {
                File folderbgFile = Request.Companion.findLocalFile(this.getContext(), folderbg.getName(), folderbg.getPreviewUrl());
                if (folderbgFile != null && folderbgFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(folderbgFile.getAbsolutePath());

                    this.borderImage.setImageBitmap(bitmap);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The paged styles rebind the collected views and ignore itemCount. The grid styles reshape
     * the grid in steps until a pass changes neither dimension, then re-add every view into vacant
     * cells in reading order, which closes any gaps.
     */
    public final void relayoutItems(int itemCount) {
        if (this.folderPages != null) {
            ArrayList views = this.collectItemViews();
            this.folderPages.rebindItems(views, Math.max(-1, views.size()), true);
            this.childrenDirty = true;
            return;
        }

        ArrayList views = this.collectItemViews();
        int cellCountX = this.contentLayout.countX;
        int cellCountY = this.contentLayout.countY;

        // Grow or shrink the grid until it fits the item count
        boolean isDone = false;
        // Starting from 0x0 with 5 items, 4 columns at most: 1x1, 2x1, 2x2, 3x2, where 6 cells fit
        // and neither dimension can shrink, so the grid ends at 3x2. Shrinking a 3x2 grid to 2
        // items goes to 2x2, then 2x1.
        while (!isDone) {
            int newCountX;
            int newCountY;
            if (cellCountX * cellCountY < itemCount) {
                // Adds a row when the grid is wider than tall (and not already at rowCount rows),
                // or when the columns are at their limit; otherwise it adds a column. Rows never
                // pass rowCount.
                if (cellCountX > cellCountY && cellCountY != this.rowCount || cellCountX >= this.columnCount) {
                    if (cellCountY < this.rowCount) {
                        newCountY = cellCountY + 1;
                    } else {
                        newCountY = cellCountY;
                    }
                    newCountX = cellCountX;
                } else {
                    newCountX = cellCountX + 1;
                    newCountY = cellCountY;
                }
                if (newCountY == 0) {
                    newCountY++;
                }
            } else if ((cellCountY - 1) * cellCountX >= itemCount && cellCountY >= cellCountX) {
                newCountY = Math.max(0, cellCountY - 1);
                newCountX = cellCountX;
            } else if ((cellCountX - 1) * cellCountY >= itemCount) {
                newCountX = Math.max(0, cellCountX - 1);
                newCountY = cellCountY;
            } else {
                newCountY = cellCountY;
                newCountX = cellCountX;
            }

            isDone = newCountX == cellCountX && newCountY == cellCountY;
            cellCountX = newCountX;
            cellCountY = newCountY;
        }

        this.contentLayout.setGridSize(cellCountX, cellCountY);
        if (Folder.isMiStyle) {
            // Mi style replaces the computed shape with columnCount columns and just enough rows:
            // 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
            this.contentLayout.setGridSize(this.columnCount, (itemCount + this.columnCount - 1) / this.columnCount);
        }
        // The grid is measured to its new size (the page derives its cells from it), so its cells keep the folder's cell size.
        this.contentLayout.updateSize(this.contentLayout.getDesiredWidth(), this.contentLayout.getDesiredHeight());

        int[] cellXY = new int[2];
        if (views == null) {
            views = this.collectItemViews();
        }
        // The views survive removeAllViews because the cached list still holds them; each is then
        // placed in the next vacant cell. Only items whose cell changed are written to the model.
        this.contentLayout.removeAllViews();

        for (int i = 0; i < views.size(); ++i) {
            View view = (View) views.get(i);
            this.contentLayout.findVacantCell(1, cellXY);
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
            layoutParams.cellX = cellXY[0];
            layoutParams.cellY = cellXY[1];
            ItemInfo item = (ItemInfo) view.getTag();
            if (item.cellX != cellXY[0] || item.cellY != cellXY[1]) {
                item.cellX = cellXY[0];
                item.cellY = cellXY[1];
                LauncherModel.updateItemPosition(this.getContext(), item, this.folderInfo.id, 0L, item.cellX, item.cellY);
            }

            // The item id, cast to int, serves as the view's id in the grid.
            this.contentLayout.addViewToCellLayout(view, -1, (int) item.id, layoutParams, true);
        }

        this.childrenDirty = true;
    }

    /**
     * updateLayoutParams writes the size and position into DragLayer.LayoutParams, so params with
     * customPosition are created first for a folder that has none yet.
     */
    public final void resizeTo(int itemCount) {
        this.relayoutItems(itemCount);
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new DragLayer.LayoutParams(0, 0);
            layoutParams.customPosition = true;
            this.setLayoutParams(layoutParams);
        }
        this.updateLayoutParams();
    }

    /**
     * Needs headerView, footerView and, outside Emui, borderImage and outerAddButtonContainer to
     * be found already; onFinishInflate calls it only after those lookups. Headers are measured
     * with unspecified specs after their minimum width is set, so the measured height reflects
     * that width.
     */
    public final void loadDimensions() {
        this.borderMargin = this.getResources().getDimensionPixelSize(R.dimen.open_folder_border_margin);
        this.contentMinHeight = this.getResources().getDimensionPixelSize(R.dimen.open_folder_content_min_height);
        this.contentMinMargin = this.getResources().getDimensionPixelSize(R.dimen.open_folder_content_min_margin);
        this.contentTopMargin = this.getResources().getDimensionPixelSize(R.dimen.open_folder_content_top_margin);
        // Available width less a border margin on each side: 1080 - 2 × 24 = 1032.
        int minWidth = ((DeviceProfile) LauncherAppState.getInstance(this.getContext()).dispatcher.target).availableWidthPx - this.borderMargin * 2;

        if (!Folder.isEmuiStyle) {
            this.borderImage.setMinimumWidth(minWidth);
        }

        this.headerView.setMinimumWidth(minWidth);
        this.headerView.measure(0, 0);
        this.headerHeight = this.headerView.getMeasuredHeight();
        this.footerView.measure(0, 0);
        this.footerHeight = this.footerView.getMeasuredHeight();

        if (!Folder.isEmuiStyle) {
            this.outerAddButtonContainer.measure(0, 0);
            this.outerAddButtonHeight = this.outerAddButtonContainer.getMeasuredHeight();
            this.outerAddButtonMargin = this.getResources().getDimensionPixelSize(R.dimen.open_folder_outer_add_button_container_margin);
        }
    }

    /**
     * Direction 0 means the previous page and 1 the next page. When the direction changes, the
     * pager is nudged 7% of its width from its page's rest position, with the sign flipped by the
     * XOR for RTL. A 1000-pixel-wide pager resting at 1000 and nudged toward the next page scrolls
     * by +70 over 500 ms. The edge timer is then armed unless it is already counting down for this
     * same direction.
     */
    public final void scheduleScroll(int direction, DragState dragObject) {
        if (this.scrollPage != direction) {
            FolderPagedView folderPages = this.folderPages;
            float scrollFactor = direction == 0 ^ folderPages.isRtl ? -0.07F : 0.07F;
            int scrollPx = (int) (scrollFactor * folderPages.getWidth());
            int pageOffset = folderPages.getScrollForPage(folderPages.getCurrentPage());
            int offsetScrollDistance = pageOffset + scrollPx - folderPages.getScrollX();
            if (offsetScrollDistance != 0) {
                folderPages.scroller.startScroll(folderPages.getScrollX(), 0, offsetScrollDistance, 0, 500);
                folderPages.invalidate();
            }

            this.scrollPage = direction;
        }

        boolean scrollTimerPending = this.scrollEdgeTimer.pending;
        if (!scrollTimerPending || this.lastScrollTarget != direction) {
            this.lastScrollTarget = direction;
            this.scrollEdgeTimer.cancel();
            this.scrollEdgeTimer.listener = new ScrollRunnable(this, dragObject, 1);
            this.scrollEdgeTimer.schedule(500L);
            // Cancelling hoverTimer stops a pending reorder, and dropPosition returns to the
            // dragged item's own rank while the page change is pending.
            this.hoverTimer.cancel();
            this.dropPosition = this.dragItemRank;
        }
    }

    /**
     * The name field and the colour picker swap places. The field is disabled while the picker
     * shows, so it cannot take focus under it. The background preview is told which of the two is
     * visible.
     */
    public final void toggleColorPicker() {
        if (this.colorPickerView.getVisibility() == View.VISIBLE) {
            this.nameEditText.setEnabled(true);

            // Show the nameEditText
            this.showView(this.nameEditText);

            // Hide the colorPickerView
            this.hideView(this.colorPickerView, true);

            this.folderBackground.updatePreview(this, this.folderIcon, false);
            return;
        }
        this.nameEditText.setEnabled(false);

        // Hide the nameEditText
        this.hideView(this.nameEditText, true);

        this.showView(this.colorPickerView);

        this.folderBackground.updatePreview(this, this.folderIcon, true);
    }

    /**
     * Collects the items in view order, moves each into this folder at screen 0 in memory, and
     * builds one ContentValues row per item with its container, cell and screen. The batch is
     * written by a task on the loader thread, together with the content resolver and the caller's
     * stack trace.
     */
    public final void saveItemPositions() {
        ArrayList collectedViews = this.collectItemViews();
        ArrayList itemsToModify = new ArrayList();
        for (int i = 0; i < collectedViews.size(); ++i) {
            View currentView = (View) collectedViews.get(i);
            itemsToModify.add((ItemInfo) currentView.getTag());
        }

        Context context = this.getContext();
        long folderId = this.folderInfo.id;
        HandlerThread loaderThread = LauncherModel.loaderThread;

        ArrayList valuesList = new ArrayList();
        int size = itemsToModify.size();
        for (int i = 0; i < size; ++i) {
            ItemInfo item = (ItemInfo) itemsToModify.get(i);
            item.container = folderId;
            boolean isLauncher = context instanceof Launcher;
            item.screenId = 0;
            ContentValues values = new ContentValues();
            values.put("container", Long.valueOf(item.container));
            values.put("cellX", Integer.valueOf(item.cellX));
            values.put("cellY", Integer.valueOf(item.cellY));
            values.put("screen", Long.valueOf(item.screenId));
            valuesList.add(values);
        }

        ContentResolver contentResolver = context.getContentResolver();
        StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();

        LauncherModel.runOnLoaderThread(new BackgroundTask2(itemsToModify, valuesList, stackTrace, contentResolver, 4, false));
    }

    /**
     * All four focus directions of the name field point at the last item's view. The paged
     * getChildViewAt maps any non-zero index to the last item view. When no view is found, the
     * previous focus ids stay.
     */
    public final void updateFocusIds() {
        View lastChild = this.getChildViewAt(this.getItemCount() - 1);
        if (lastChild != null) {
            this.nameEditText.setNextFocusDownId(lastChild.getId());
            this.nameEditText.setNextFocusRightId(lastChild.getId());
            this.nameEditText.setNextFocusLeftId(lastChild.getId());
            this.nameEditText.setNextFocusUpId(lastChild.getId());
        }
    }

    /**
     * commitRename reaches this folder through folderInfo's listeners; the rename has already been
     * applied here, so nothing more is done.
     */
    @Override
    public final void onMessage(String title) {
    }

    /**
     * The drop area starts below the header and reaches dragOffsetX further out on both sides,
     * which matches the offset between the dragged view's centre and the touch point.
     */
    @Override
    public final void onRectUpdate(Rect rect) {
        this.getHitRect(rect);
        rect.top += this.headerHeight;
        rect.left -= this.dragOffsetX;
        rect.right += this.dragOffsetX;
    }

    /**
     * During onDrop's own re-add, the dragged view is already placed, so only the cache is
     * invalidated. Otherwise the paged styles reserve a rank and place a new view there. The grid
     * styles look for a free cell and, when there is none, grow the grid by one item and try
     * again. The final cell is persisted under this folder at screen 0.
     */
    @Override
    public final void onItemAdded(ItemInfo item) {
        this.childrenDirty = true;
        if (this.isDroppingItem) {
            return;
        }
        FolderPagedView folderPages = this.folderPages;
        if (folderPages != null) {
            int rank = folderPages.addPlaceholderItem();
            folderPages.placeItemInPage(folderPages.createItemView(item), item, rank);
            this.childrenDirty = true;
        } else {
            if (!this.assignCell(item)) {
                // The folder is full. Make it bigger.
                this.resizeTo(this.getItemCount() + 1);
                this.assignCell(item);
            }
            this.addItemView(item);
        }

        LauncherModel.updateItemPosition(this.getContext(), item, this.folderInfo.id, 0L, item.cellX, item.cellY);
    }

    @Override
    public final void onDragEnter(DragState dragObject, PointF velocity) {
    }

    /**
     * Clears the drop trackers so the first hover always schedules a reorder, and cancels a
     * pending close from an earlier exit. It fades the background container and the header out
     * over the helper's baseOffset, hides the add button, and moves the drag highlight to the
     * current grid or page.
     */
    @Override
    public final void onDragStart(DragState dragObject) {
        this.lastDropPosition = -1;
        this.lastTargetCell[0] = -1;
        this.lastTargetCell[1] = -1;

        this.closeTimer.cancel();

        FolderBackgroundHelper background = this.folderBackground;
        if (background != null) {
            FolderBgView bgView = background.bgView;
            if (bgView != null) {
                bgView.fadeContainer(300, true, true);
            }

            background.updateHeight(this);
            View header = this.headerView;
            ObjectAnimator animator = ObjectAnimator.ofFloat(header, View.ALPHA.getName(), 1.0F, 0.0F);
            animator.setDuration(background.baseOffset);
            animator.addListener(new FadeListener(2, header));
            animator.start();
        }

        // A 120-pixel-wide dragged view held 20 pixels from its left edge gives 60 - 20 = 40.
        this.dragOffsetX = dragObject.itemInfo.bounds.width() / 2 - dragObject.offsetX;
        if (this.outerAddButton != null) {
            this.hideView(this.outerAddButton, true);
        }

        CellLayout layout = this.contentLayout;
        if (layout == null) {
            FolderPagedView folderPages = this.folderPages;
            layout = (CellLayout) folderPages.getChildAt(folderPages.getCurrentPage());
        }

        if (this.previousLayout != null) {
            this.previousLayout.onDragExit();
        }

        this.previousLayout = layout;
        if (layout != null) {
            layout.dragHighlight.start();
            layout.isDragOverlapping = true;
        }
    }

    @Override
    public final void onRefresh() {
        this.updateFocusIds();
    }

    /**
     * Only a Launcher host can complete the drop. In the paged styles, when the dragged item's
     * home page is not the page shown, the drop index is computed now and the reorder runs at once
     * instead of waiting for the timers, which are then cancelled.
     */
    @Override
    public final void onDrop(DragState dragObject) {
        if (!(this.host instanceof Launcher)) {
            return;
        }

        Launcher launcher = (Launcher) this.host;
        if (this.folderPages != null) {
            int dragTargetPageIndex = this.dragItemRank / this.folderPages.maxItemsPerPage;
            if (dragTargetPageIndex != this.folderPages.getCurrentPage()) {
                this.dropPosition = this.computeDropIndex(dragObject, null);
                this.reorderRunnable.run();
                this.scrollEdgeTimer.cancel();
                this.hoverScrollTimer.cancel();
            }
            this.folderPages.cancelPendingActions();
        }

        Object tag = dragObject.tag;
        ItemInfo droppedItem;

        // An app dragged in from the app list becomes a new 1x1 shortcut. Any other tag is taken
        // to be a ItemInfo already.
        if (tag instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) tag;
            droppedItem = new ItemInfo(appInfo);
            droppedItem.spanX = 1;
            droppedItem.spanY = 1;
        } else {
            droppedItem = (ItemInfo) tag;
        }

        // Identity check: only the item picked up in onLongClick gets its old view back here. Any
        // other dropped item is added to folderInfo without a view and relies on onItemAdded to
        // create one.
        if (droppedItem == this.draggedItem) {
            if (folderPages != null) {
                folderPages.placeItemInPage(draggedView, droppedItem, dragItemRank);
            } else {
                ItemInfo cellInfo = (ItemInfo) draggedView.getTag();
                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                cellInfo.cellX = layoutParams.cellX = draggedCell[0];
                cellInfo.cellY = layoutParams.cellY = draggedCell[1];
                contentLayout.addViewToCellLayout(draggedView, -1, (int) droppedItem.id, layoutParams, true);
            }

            AnimatedItemView dragView = dragObject.itemInfo;
            // A cross-fading drag view is animated into the restored view's place; otherwise the
            // drag view is disabled and the restored view is shown at once.
            if (dragView.crossFading) {
                launcher.dragLayer.animateViewIntoPosition(dragView, draggedView, -1, null, null);
            } else {
                dragObject.enabled = false;
                draggedView.setVisibility(View.VISIBLE);
            }

            this.childrenDirty = true;
            relayoutItems(getItemCount());
            // Set before folderInfo.add so that onItemAdded does not add a second view for this
            // item.
            isDroppingItem = true;
        }
        this.folderInfo.add(droppedItem);
    }

    /**
     * While drops are deferred, the whole call is stored and replayed later. A failed drop resizes
     * the grid to its current count (the paged styles just mark the cache dirty) and lets the
     * folder icon handle the drop. Every path that does not defer ends by resetting the drag state
     * and saving all item positions.
     */
    @Override
    public final void onDropView(View target, DragState dragObject, boolean isFlingToDelete, boolean success) {
        if (this.isDeferringDrop) {
            this.deferredDrop = new DropCompletionTask(this, target, dragObject, isFlingToDelete, success, 0);
            return;
        }

        boolean hasDeferredDrop = this.deferredDrop != null;
        boolean dropSucceeded = success && (!hasDeferredDrop || this.isDeferredDropAllowed);
        if (dropSucceeded) {
            if (this.isOpenPending && !this.isDragCanceled) {
                this.playIconAnimation();
            }
        } else {
            if (this.folderPages != null) {
                this.childrenDirty = true;
            } else {
                this.resizeTo(this.getItemCount());
            }

            this.folderIcon.onDrop(dragObject);
        }

        // The item left for another target: if the close timer armed by onDragExit is still
        // pending, it is cancelled and the folder closes now. A failed drop also marks
        // isEnteringFromOutside.
        if (target != this) {
            DelayTimer timer = this.closeTimer;
            if (timer.pending) {
                timer.cancel();
                if (!dropSucceeded) {
                    this.isEnteringFromOutside = true;
                }

                this.hoverScrollTimer.cancel();
                this.dismissFromLauncher();
            }
        } else {
            // A drop inside the folder means a manual order, so the folder leaves the sort-by-name
            // set and the next bind keeps the positions.
            Set sortedIds = LauncherPrefs.getSortFolderSet(this.getContext());
            if (sortedIds.contains("" + this.folderInfo.id) && sortedIds.remove("" + this.folderInfo.id)) {
                LauncherPrefs.setSortFolderSet(this.getContext(), sortedIds);
            }
        }

        this.isOpenPending = false;
        this.isDragStarted = false;
        this.isDragCanceled = false;
        this.draggedItem = null;
        this.draggedView = null;
        this.isDroppingItem = false;
        this.saveItemPositions();
    }

    @Override
    public final void onItemRemoved(ItemInfo item) {
        this.childrenDirty = true;
        // The dragged item's view was already removed in onLongClick, so there is nothing to
        // detach. A non-fixed folder that the drag leaves with one item or none plays the icon
        // animation once the item is dropped elsewhere (onDropView).
        if (item == this.draggedItem) {
            this.isOpenPending = this.getItemCount() <= 1 && !this.folderInfo.isFixed;
            return;
        }

        // The paged branch does not know which page holds the view, so it asks every page, from
        // last to first, to remove it.
        View view = this.findViewForItem(item);

        if (this.folderPages != null) {
            FolderPagedView folderPages = this.folderPages;
            for (int i = folderPages.getChildCount() - 1; i >= 0; --i) {
                ((CellLayout) folderPages.getChildAt(i)).removeView(view);
            }
        } else {
            this.contentLayout.removeView(view);
        }

        // A later step picks up the resize through needsRefresh when lastState is 1; in any other
        // state the grid is resized now.
        if (this.lastState == 1) {
            this.needsRefresh = true;
        } else {
            this.resizeTo(this.getItemCount());
        }

        // Uses the count after removal: a non-fixed folder down to one item or none plays the icon
        // animation.
        if (this.getItemCount() <= 1 && !this.folderInfo.isFixed) {
            this.playIconAnimation();
        }
    }

    /**
     * Showing the name field also hides the keyboard and commits the rename, so commitRename runs
     * each time the field comes back, for example when toggleColorPicker closes the picker. The
     * colour picker and each swatch use their own appear animations; any other view fades in over
     * animDuration.
     */
    public final void showView(View view) {
        if (view != null) {
            if (view.equals(nameEditText)) {
                hideKeyboardAndRename();
                nameEditText.clearFocus();
            }

            Animation showAnimation;
            if (view.equals(colorPickerView)) {
                showAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.folder_colorpicker_appear);
                Iterator iterator = this.colorViewMap.values().iterator();
                while (iterator.hasNext()) {
                    View colorView = (ImageView) iterator.next();
                    if (colorView != null) {
                        colorView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.folder_colorpicker_item_appear));
                    }
                }
            } else {
                showAnimation = new AlphaAnimation(0.0F, 1.0F);
            }

            showAnimation.setDuration(this.animDuration);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(showAnimation);
        }
    }

    /**
     * Both hooks always allow the drop; acceptDrop does the actual filtering by item type and
     * capacity.
     */
    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    @Override
    public final boolean canAcceptDrop() {
        return true;
    }

    /**
     * A colour picker hidden with animation uses its own dismiss animations and lets the listener
     * hide it at the end. Without animation it skips straight to INVISIBLE. Other views that are
     * not visible are left alone; visible ones fade out over animDuration, or become INVISIBLE at
     * once.
     */
    public final void hideView(View view, boolean animate) {
        if (view != null) {
            Animation fadeAnimation;
            if (view.equals(this.colorPickerView)) {
                if (animate) {
                    fadeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.folder_colorpicker_dismiss);
                    for (View colorView : (Collection<View>) this.colorViewMap.values()) {
                        if (colorView != null) {
                            colorView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.folder_colorpicker_item_dismiss));
                        }
                    }
                    fadeAnimation.setAnimationListener(new VisibilityOnEndListener(0, view));
                    view.startAnimation(fadeAnimation);
                    return;
                }
            } else {
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (animate) {
                    fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
                    fadeAnimation.setDuration(this.animDuration);
                    fadeAnimation.setAnimationListener(new VisibilityOnEndListener(1, view));
                    view.startAnimation(fadeAnimation);
                    return;
                }
            }

            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds this view to a folder and must run before the drag and listener paths, since they read
     * folderInfo. The paged branch sorts info.contents in place, builds the views and fixes the
     * layout params. The grid branch first grows the grid to the item count, assigns cells, adds
     * the views, and then shrinks the grid to the views actually added. Items that could not be
     * placed are removed from the folder and deleted from the database. In the paged branch that
     * list stays empty.
     */
    public final void bind(FolderInfo info) {
        this.folderInfo = info;
        ArrayList items = info.contents;
        ArrayList failedItems = new ArrayList();
        String folderTheme = LauncherPrefs.getColorMode(this.getContext());
        FolderPagedView folderPages = this.folderPages;
        int namePadding = 0;
        if (folderPages != null) {
            int itemCount = items.size();
            if (LauncherPrefs.getSortFolderSet(this.getContext()).contains("" + this.folderInfo.id)) {
                HandlerThread loaderThread = LauncherModel.loaderThread;
                Collator collator = Collator.getInstance();
                Collections.sort(items, new AppNameComparator(collator, 1));
            } else {
                int maxCellX = 0;
                for (int i = 0; i < itemCount; ++i) {
                    int cellX = ((ItemInfo) items.get(i)).cellX;
                    if (cellX > maxCellX) {
                        maxCellX = cellX;
                    }
                }

                Collections.sort(items, new PositionComparator(maxCellX + 1, 0));
            }

            FolderPagedView pages = this.folderPages;
            if (pages != null) {
                ArrayList itemViews = new ArrayList();
                failedItems = new ArrayList();
                for (ItemInfo item : (ArrayList<ItemInfo>) items) {
                    itemViews.add(pages.createItemView(item));
                }

                pages.rebindItems(itemViews, itemViews.size(), false);
            }

            DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new DragLayer.LayoutParams(0, 0);
                layoutParams.customPosition = true;
                this.setLayoutParams(layoutParams);
            }

            this.updateLayoutParams();
            if (!Folder.isEmuiStyle) {
                FolderInfo current = this.folderInfo;
                Context context = this.getContext();
                long folderId = info.id;
                // Reads the colour stored by saveFolderIconColor, with a default of 0 for folders
                // that never saved one.
                current.iconColor = context.getSharedPreferences("pref_folder_preview_icon", 0).getInt("folder_icon_color_" + folderId, 0);
                Drawable drawable = ((ImageView) this.optionButton).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    // A new BitmapDrawable over the option button's bitmap takes the colour
                    // filter, and then replaces the button's image.
                    Drawable tinted = new BitmapDrawable(((BitmapDrawable) drawable).getBitmap());
                    tinted.setColorFilter(this.folderInfo.iconColor, PorterDuff.Mode.SRC_ATOP);
                    ((ImageView) this.optionButton).setImageDrawable(tinted);

                    int color = this.folderInfo.iconColor;
                    // Marks the swatch whose colour matches the saved one. Any other colour marks
                    // the first swatch, except in the black and dark themes.
                    if (color == -6630913) {
                        ((ImageView) this.colorViewMap.get(FolderColor.FOLDER_COLOR_2)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (color == -8985682) {
                        ((ImageView) this.colorViewMap.get(FolderColor.FOLDER_COLOR_3)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (color == -1131138) {
                        ((ImageView) this.colorViewMap.get(FolderColor.FOLDER_COLOR_4)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (color == -794227) {
                        ((ImageView) this.colorViewMap.get(FolderColor.FOLDER_COLOR_5)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (!folderTheme.equals("black") && !folderTheme.equals("dark")) {
                        ((ImageView) this.colorViewMap.get(FolderColor.FOLDER_COLOR_1)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    }
                }
            }
        } else {
            this.resizeTo(items.size());
            this.sortItems(items);

            int addedCount = 0;
            for (int i = 0; i < items.size(); ++i) {
                ItemInfo item = (ItemInfo) items.get(i);
                if (!this.addItemView(item)) {
                    failedItems.add(item);
                } else {
                    addedCount++;
                }
            }

            this.resizeTo(addedCount);
        }

        for (ItemInfo item : (ArrayList<ItemInfo>) failedItems) {
            this.folderInfo.remove(item);
            LauncherModel.deleteItemFromDb(this.getContext(), item);
        }

        this.childrenDirty = true;
        this.updateFocusIds();
        this.folderInfo.addListener(this);
        // A title equal to the default name shows as an empty field, so the hint is visible
        // instead.
        if (!Folder.defaultFolderName.contentEquals(this.folderInfo.title)) {
            this.nameEditText.setText(this.folderInfo.title);
        } else {
            this.nameEditText.setText("");
        }

        // Writes every placed item with this folder's id, screen 0 and its current cell, so the
        // database matches what bind just laid out.
        ArrayList viewItems = this.collectItemViews();
        for (int i = 0; i < viewItems.size(); ++i) {
            ItemInfo tag = (ItemInfo) ((View) viewItems.get(i)).getTag();
            LauncherModel.addOrUpdateItem(this.getContext(), tag, this.folderInfo.id, 0L, tag.cellX, tag.cellY);
        }

        // Builds the drop-down menu: add (pre-checked), sort, and, outside simple mode and the
        // Emui style, the cover option labelled by isCover. The item ids 0, 1 and 2 reach the
        // FolderAction selection listener. Fixed folders hide the menu.
        if ((this.menuButton = (SimpleSpinner) this.findViewById(R.id.menu_button)) != null) {
            Resources resources = this.getResources();
            ArrayList menuItems = new ArrayList();
            DropDownItem addItem = new DropDownItem(0, resources.getString(R.string.folder_inside_menu_add));
            addItem.checked = true;
            menuItems.add(addItem);
            menuItems.add(new DropDownItem(1, resources.getString(R.string.folder_inside_menu_sort)));
            int coverLabel = this.folderInfo.isCover ? R.string.folder_make_cover : R.string.folder_make_folder;
            if (!LauncherConfig.isSimpleMode && !Folder.isEmuiStyle) {
                menuItems.add(new DropDownItem(2, resources.getString(coverLabel)));
            }

            SimpleSpinner spinner = this.menuButton;
            MixedListAdapter adapter = spinner.indicator = new MixedListAdapter(this.getContext(), menuItems);
            ((ListPopupWindow) spinner.popup).setAdapter(adapter);
            SimpleSpinner menu = this.menuButton;
            menu.selectionListener = new FolderAction(this, 2);
            if (this.folderInfo.isFixed) {
                menu.setVisibility(View.GONE);
                this.menuButton.userClickListener = this;
            } else {
                menu.setVisibility(View.VISIBLE);
            }
        }

        // The black and dark themes override the saved icon colour with a fixed one, store it for
        // this folder and refresh the folder icon's preview.
        if (folderTheme.equals("black") || folderTheme.equals("dark")) {
            this.folderInfo.iconColor = -14540254;
            Context context = this.getContext();
            FolderInfo current = this.folderInfo;
            saveFolderIconColor(current.iconColor, current.id, context);
            this.folderIcon.updatePreviewBackground(this.folderInfo, false);
        }

        // In the Mi style, the name field's left padding is derived from the cell width, the icon
        // size and the scroll view's left padding; without a content grid it is just that scroll
        // padding.
        if (Folder.isMiStyle && this.nameEditText != null) {
            if (this.scrollView != null) {
                namePadding = this.scrollView.getPaddingLeft();
            }

            CellLayout layout = this.contentLayout;
            int leftPadding = layout != null ? MathUtils.subDivAddInt(layout.cellWidth, LauncherConfig.iconSize, 2, namePadding) : namePadding;
            this.nameEditText.setPadding(leftPadding, this.nameEditText.getPaddingTop(), this.nameEditText.getPaddingRight(), this.nameEditText.getPaddingBottom());
        }

        // The saved background is a JSON bean keyed by folder id. An empty value keeps the
        // default, and a value that fails to parse is ignored.
        if (this.borderImage != null && this.optionBgDecoration != null) {
            String value = PrefsStore.getInstance(this.getContext()).getString("folder_bg_pref", "folder_bg_" + info.id, "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    Type type = new FolderBgTypeToken().getType();

                    Gson gson = new Gson();
                    FolderBgBean bean = gson.fromJson(value, type);
                    this.applyBackgroundBean(bean);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A header of 900 and content of 800 with margins of 20 give max(900, 840) = 900.
     */
    public final int computeMinWidth() {
        int headerWidth = this.headerView.getMeasuredWidth();
        int contentWidth = this.computeContentWidth();
        int computedWidth = this.contentMinMargin * 2 + contentWidth;
        return Math.max(headerWidth, computedWidth);
    }

    /**
     * The lookups come first, so that loadDimensions, which measures the header, footer and
     * add-button container, finds them. The content grid starts at 0x0, so the first relayoutItems
     * grows it from nothing.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Layouts name their outer view folder_view or folder_container; either one becomes
        // folderView.
        if ((this.folderView = this.findViewById(R.id.folder_view)) == null) {
            this.folderView = this.findViewById(R.id.folder_container);
        }

        this.scrollView = (ScrollView) this.findViewById(R.id.scroll_view);

        if (!Folder.isSStyle && !Folder.isEmuiStyle) {
            DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(this.getContext()).dispatcher.target;

            CellLayout cellLayout = (CellLayout) this.findViewById(R.id.folder_content);
            this.contentLayout = cellLayout;

            // Mi gaps are 4.5 times the profile's cell padding, so a padding of 8 gives 36. The
            // plain style records the padding as the original gap and uses twice it as the current
            // gap.
            if (Folder.isMiStyle) {
                int spacing = (int) (deviceProfile.cellPadding * 4.5F);
                cellLayout.originalWidthGap = spacing;
                cellLayout.originalHeightGap = spacing;
                cellLayout.widthGap = spacing;
                cellLayout.heightGap = spacing;
            } else {
                int padding = deviceProfile.cellPadding;
                int gap = padding * 2;
                cellLayout.originalWidthGap = padding;
                cellLayout.originalHeightGap = padding;
                cellLayout.widthGap = gap;
                cellLayout.heightGap = gap;
            }

            cellLayout.setCellDimensions(deviceProfile.folderCellWidth, deviceProfile.folderCellHeight);
            this.contentLayout.setGridSize(0, 0);
            this.contentLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            this.contentLayout.shortcutsAndWidgets.invertIfRtl = true;
        }

        if (this.contentLayout != null) {
            this.contentLayout.setGridSize(0, 0);
            this.contentLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            this.contentLayout.shortcutsAndWidgets.invertIfRtl = true;
        }

        PageIndicator pageIndicator = (PageIndicator) this.findViewById(R.id.folder_page_indicator);

        FolderEditText nameEditText = (FolderEditText) this.findViewById(R.id.folder_name);
        this.nameEditText = nameEditText;
        nameEditText.folder = this;
        nameEditText.setOnFocusChangeListener(this);

        RelativeLayout actionBar = (RelativeLayout) this.findViewById(R.id.action_bar);
        this.actionBar = actionBar;
        if (actionBar != null) {
            actionBar.measure(0, 0);
            this.actionBarHeight = this.actionBar.getMeasuredHeight();
            this.menuButton = (SimpleSpinner) this.actionBar.findViewById(R.id.menu_button);
        }

        this.nameEditText.setCustomSelectionActionModeCallback(this.actionModeCallback);
        this.nameEditText.setOnEditorActionListener(this);
        this.nameEditText.setSelectAllOnFocus(true);
        TextView nameTextView = this.nameEditText;
        nameTextView.setInputType(nameTextView.getInputType() | 0x82000);
        if (this.scrollView != null) {
            this.scrollHelper = new ScrollViewAutoScroller(this.scrollView);
        }

        if (Folder.isSStyle) {
            this.headerView = this.findViewById(R.id.folder_header);
            this.bottomLineView = this.findViewById(R.id.bottom_line_color);
            this.colorPickerView = this.findViewById(R.id.folder_colorpicker);

            // In the S layout, folder_content is a FolderPagedView, which gets this folder, a key
            // listener and the page indicator.
            FolderPagedView pages = (FolderPagedView) this.findViewById(R.id.folder_content);
            this.folderPages = pages;
            pages.folder = this;
            pages.keyListener = new FolderKeyListener(this);
            pages.pageIndicator = (PageIndicator) this.findViewById(R.id.folder_page_indicator);

            this.contentContainer = this.findViewById(R.id.folder_content_container);

            (this.optionButton = this.findViewById(R.id.folder_option_btn)).setOnClickListener(new FolderClickListener(this, 0));

            if (LauncherConfig.isFolderBgEnabled) {
                View decoration = this.findViewById(R.id.folder_option_bg_decoration);
                this.optionBgDecoration = decoration;
                if (decoration != null) {
                    decoration.setVisibility(View.VISIBLE);
                    this.optionBgDecoration.setOnClickListener(new FolderBackgroundClickListener(this, 0));
                }
            }

            this.footerView = this.findViewById(R.id.folder_footer);
            this.outerAddButtonContainer = this.findViewById(R.id.folder_outer_add_button_container);
            this.borderImage = (ImageView) this.findViewById(R.id.folder_border);

            this.loadDimensions();

            // A ViewStub can be inflated only once, and onFinishInflate runs once per view, so the
            // button is created here and kept in outerAddButton.
            View addButton = ((ViewStub) this.findViewById(R.id.folder_outer_add_button_stub)).inflate();
            addButton.setOnClickListener(this);
            this.outerAddButton = addButton;
            addButton.setVisibility(View.VISIBLE);

            (this.colorViewMap = new HashMap()).put(FolderColor.FOLDER_COLOR_1, (ImageView) this.findViewById(R.id.folder_color_1));
            this.colorViewMap.put(FolderColor.FOLDER_COLOR_2, (ImageView) this.findViewById(R.id.folder_color_2));
            this.colorViewMap.put(FolderColor.FOLDER_COLOR_3, (ImageView) this.findViewById(R.id.folder_color_3));
            this.colorViewMap.put(FolderColor.FOLDER_COLOR_4, (ImageView) this.findViewById(R.id.folder_color_4));
            this.colorViewMap.put(FolderColor.FOLDER_COLOR_5, (ImageView) this.findViewById(R.id.folder_color_5));

            View customColorView = this.findViewById(R.id.folder_color_6);
            if (customColorView != null) {
                customColorView.setOnClickListener(new FolderBackgroundClickListener(this, 1));
            }

            // All five swatches share one kind of click listener; the sixth view, when present,
            // opens the background chooser instead.
            for (ImageView colorView : (Collection<ImageView>) this.colorViewMap.values()) {
                colorView.setOnClickListener(new FolderClickListener(this, 1));
            }
        } else if (Folder.isMiStyle) {
            this.headerView = this.findViewById(R.id.folder_header);
            this.contentContainer = this.findViewById(R.id.folder_content_container);
            int minWidth = ((DeviceProfile) LauncherAppState.getInstance(this.getContext()).dispatcher.target).availableWidthPx - this.borderMargin * 2;
            this.headerView.setMinimumWidth(minWidth);
            this.headerView.measure(0, 0);
            this.headerHeight = this.headerView.getMeasuredHeight();
        } else if (Folder.isEmuiStyle) {
            this.headerView = this.findViewById(R.id.folder_header);
            this.headerContainer = this.findViewById(R.id.folder_header_container);
            FolderPagedView pages = (FolderPagedView) this.findViewById(R.id.folder_content);
            this.folderPages = pages;
            pages.folder = this;
            pages.keyListener = new FolderKeyListener(this);
            pages.pageIndicator = (PageIndicator) this.findViewById(R.id.folder_page_indicator);
            this.contentContainer = this.findViewById(R.id.folder_content_container);
            this.footerView = this.findViewById(R.id.folder_footer);
            // Emui gives the pager a top padding of two content margins, which
            // measureContentHeight and computeContentWidth then include.
            this.loadDimensions();
            this.folderPages.setPadding(0, this.contentMinMargin * 2, 0, 0);
        }
    }

    /**
     * Gaining focus clears the hint and marks editing. Losing focus does nothing here: the rename
     * is committed only through the Done action or showView.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView editText = this.nameEditText;
        if (view == editText && hasFocus) {
            editText.setHint("");
            this.isEditing = true;
        }
    }

    /**
     * Consumes the long press even when dragging is disabled. It returns false when the desktop is
     * locked outside its time window, and for a view not in touch mode. The item is recorded as
     * draggedItem before folderInfo.remove, so that onItemRemoved sees it as the dragged item and
     * only sets isOpenPending instead of looking for a view.
     */
    @Override
    public final boolean onLongClick(View v) {
        if (!(this.host instanceof Launcher)) {
            return true;
        }

        Launcher launcher = (Launcher) this.host;
        if (!launcher.isDraggingEnabled()) {
            return true;
        }

        if (LauncherPrefs.isLockDesktop(this.getContext())) {
            this.getContext();
            if (!LauncherPrefs.isWithinTimeWindow()) {
                com.bumptech.glide.e_2.showDesktopLockedTip(this.getContext(), launcher.rootView);
                return false;
            }
        }

        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) tag;

            if (!v.isInTouchMode()) {
                return false;
            }

            launcher.dismissFolderCling(null);
            Workspace workspace = launcher.workspace;
            // The drag outline must exist on the workspace before beginDragShared starts the drag.
            workspace.dragOutline = workspace.createDragBitmap(v, new Canvas());
            launcher.workspace.beginDragShared(v, this);

            Drawable icon = ((TextView) v).getCompoundDrawables()[1];
            this.draggedItem = item;
            this.draggedCell[0] = item.cellX;
            this.draggedCell[1] = item.cellY;

            this.draggedView = v;
            this.dragItemRank = item.rank;

            // The view is taken off whichever page holds it, so the grid closes up while the item
            // is in the air.
            if (this.folderPages != null) {
                for (int i = this.folderPages.getChildCount() - 1; i >= 0; --i) {
                    ((CellLayout) this.folderPages.getChildAt(i)).removeView(v);
                }
            } else {
                this.contentLayout.removeView(v);
            }

            this.folderInfo.remove(this.draggedItem);
            this.isDragStarted = true;
            this.isDragCanceled = false;
        }

        return true;
    }

    /**
     * Each style measures its children with exact specs and sets its own size. S and Emui span the
     * screen width and use computeHeight for the height. Mi uses the grid's desired width plus the
     * folder and scroll padding, and the header plus content for the height. The plain style uses
     * getFolderHeight.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Folder.isSStyle) {
            this.computeContentWidth();
            int contentHeight = this.computeContentHeight();
            int minWidth = this.computeMinWidth();
            int width = this.getScreenWidth();
            int desiredHeight = this.computeHeight(contentHeight);

            int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int minWidthSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
            int borderHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);

            this.folderView.measure(widthSpec, heightSpec);
            this.folderPages.setCellSize(minWidth, contentHeight);
            this.contentContainer.measure(minWidthSpec, contentHeightSpec);
            this.folderPages.measure(minWidthSpec, contentHeightSpec);

            this.borderImage.measure(minWidthSpec, borderHeightSpec);
            // The border image starts below the header, so its top margin is set to the header
            // height during measuring.
            int headerSize = ((ViewGroup.MarginLayoutParams) this.borderImage.getLayoutParams()).topMargin = this.headerHeight;
            this.headerView.measure(minWidthSpec, MeasureSpec.makeMeasureSpec(headerSize, MeasureSpec.EXACTLY));
            this.footerView.measure(minWidthSpec, MeasureSpec.makeMeasureSpec(this.footerHeight, MeasureSpec.EXACTLY));
            this.outerAddButtonContainer.measure(0, MeasureSpec.makeMeasureSpec(this.outerAddButtonHeight, MeasureSpec.EXACTLY));

            this.setMeasuredDimension(this.getScreenWidth(), this.computeHeight(contentHeight));
        } else if (Folder.isMiStyle) {
            int contentWidth = this.computeContentWidth();
            int contentHeight = this.computeContentHeight();

            int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            this.contentContainer.measure(contentWidthSpec, contentHeightSpec);
            this.headerView.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));

            int folderPadding = this.folderView.getPaddingLeft() + this.folderView.getPaddingRight();
            int width = this.contentLayout.getDesiredWidth() + folderPadding + this.scrollView.getPaddingLeft() + this.scrollView.getPaddingRight();
            int height = this.headerHeight + contentHeight;
            int scrollWidth = this.contentLayout.getDesiredWidth() + this.scrollView.getPaddingLeft() + this.scrollView.getPaddingRight();
            int scrollWidthSpec = MeasureSpec.makeMeasureSpec(scrollWidth, MeasureSpec.EXACTLY);
            int scrollHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            this.folderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            CellLayout layout = this.contentLayout;
            int desiredWidth = layout.getDesiredWidth();
            int desiredHeight = this.contentLayout.getDesiredHeight();
            // Pins the grid to its desired size so later measures of the scroll view do not
            // stretch the cells.
            layout.fixedWidth = desiredWidth;
            layout.fixedHeight = desiredHeight;

            if (this.nameEditText != null) {
                this.nameEditText.measure(scrollWidthSpec, 0);
            }

            if (this.scrollView != null) {
                this.scrollView.measure(scrollWidthSpec, scrollHeightSpec);
            }

            if (this.actionBar != null) {
                this.actionBar.measure(scrollWidthSpec, MeasureSpec.makeMeasureSpec(this.actionBarHeight, MeasureSpec.EXACTLY));
            }
            this.setMeasuredDimension(width, height);
        } else if (Folder.isEmuiStyle) {
            this.computeContentWidth();
            int contentHeight = this.computeContentHeight();
            int pagesHeight = this.folderPages.measureContentHeight();
            int minWidth = this.computeMinWidth();
            int width = this.getScreenWidth();
            int desiredHeight = this.computeHeight(contentHeight);

            int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int pagesHeightSpec = MeasureSpec.makeMeasureSpec(pagesHeight, MeasureSpec.EXACTLY);
            int minWidthSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);

            this.headerView.measure(minWidthSpec, MeasureSpec.makeMeasureSpec(this.headerHeight, MeasureSpec.EXACTLY));
            this.folderView.measure(widthSpec, heightSpec);
            this.contentContainer.measure(minWidthSpec, contentHeightSpec);
            this.folderPages.setCellSize(minWidth, pagesHeight);
            this.folderPages.measure(minWidthSpec, pagesHeightSpec);
            this.footerView.measure(minWidthSpec, MeasureSpec.makeMeasureSpec(this.footerHeight, MeasureSpec.EXACTLY));
            this.setMeasuredDimension(width, desiredHeight);
        } else {
            int scrollPadding = this.scrollView.getPaddingLeft() + this.scrollView.getPaddingRight();
            int width = this.contentLayout.getDesiredWidth() + scrollPadding;
            int height = this.getFolderHeight();

            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(this.computeContentHeight(), MeasureSpec.EXACTLY);
            this.folderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            CellLayout layout = this.contentLayout;
            int desiredWidth = layout.getDesiredWidth();
            int desiredHeight = this.contentLayout.getDesiredHeight();
            layout.fixedWidth = desiredWidth;
            layout.fixedHeight = desiredHeight;

            if (this.scrollView != null) {
                this.scrollView.measure(widthSpec, contentHeightSpec);
            }

            if (this.actionBar != null) {
                this.actionBar.measure(widthSpec, MeasureSpec.makeMeasureSpec(this.actionBarHeight, MeasureSpec.EXACTLY));
            }

            this.setMeasuredDimension(width, height);
        }
    }

    /**
     * A folder with padding of 16 + 16, content of 676, a header of 120, a footer of 80 and a top
     * margin of 24 is 932 pixels tall.
     */
    public final int computeHeight(int contentHeight) {
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int totalVerticalPadding = paddingTop + paddingBottom;
        return totalVerticalPadding +
                contentHeight +
                this.headerHeight +
                this.footerHeight +
                this.contentTopMargin;
    }

    /**
     * Accepts only item types 0, 1 and 6, and only while the folder has fewer than maxItems items.
     * The tag is cast to ItemInfo before the check.
     */
    @Override
    public final boolean acceptDrop(DragState dragObject) {
        int itemType = ((ItemInfo) dragObject.tag).itemType;
        return (itemType == 0 || itemType == 1 || itemType == 6) && this.getItemCount() < this.maxItems;
    }

    /**
     * The grid styles track a cell under the pointer, hand the item back to the workspace when it
     * leaves the grid, and let the scroll view auto-scroll. The paged styles track a rank instead
     * and nudge or flip pages at the side edges. In both, a change of target restarts hoverTimer
     * with reorderRunnable after 250 ms.
     */
    @Override
    public final void onDragOver(DragState dragObject) {
        if (!(this.host instanceof Launcher)) {
            return;
        }

        Launcher launcher = (Launcher) this.host;
        FolderAction reorder = this.reorderRunnable;
        DelayTimer timer = this.hoverTimer;
        if (!Folder.isSStyle && !Folder.isEmuiStyle) {
            AnimatedItemView dragView = dragObject.itemInfo;
            int scrollY = this.scrollView != null ? this.scrollView.getScrollY() : 0;
            float[] position = dragObject.getDragPosition(new float[2]);
            // The drag layer's point is taken into the folder.
            position[0] -= (float) (this.getLeft() + this.folderView.getPaddingLeft());
            float localY = position[1] -= (float) (this.getTop() + this.folderView.getPaddingTop());
            if (Folder.isMiStyle) {
                // Mi style moves the point a further 50 pixels up and left before the grid lookup.
                position[0] -= 50.0F;
                position[1] = localY - 50.0F;
            }

            long uptimeMillis = SystemClock.uptimeMillis();
            // A synthetic move event at the drag point lets the auto-scroller decide whether the
            // pointer is in a scroll zone; the event is recycled right after use.
            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 2, dragObject.posX, dragObject.posY, 0);
            AutoScrollHelper helper = this.scrollHelper;
            if (helper != null && !helper.isEnabled()) {
                this.scrollHelper.setEnabled(true);
            }
            AutoScrollHelper autoScroller = this.scrollHelper;
            boolean handledByScroller = autoScroller != null && autoScroller.onTouch(this, event);
            event.recycle();

            Rect rect = new Rect();
            this.contentLayout.getHitRect(rect);
            dragOut: {
                if (Launcher.currentState != 4) {
                    int idle = this.stateIdle;
                    // Outside the grid on a visible workspace, and only once per drag (dragState
                    // becomes stateIdle), the item is handed back. The scan over the app list
                    // keeps the last app whose component matches the shortcut's and puts it in the
                    // drag's tag.
                    if (this.dragState != idle && launcher.isWorkspaceVisible() && !rect.contains((int) position[0], (int) position[1])) {
                        // The item was dragged outside the grid: hand it back to the workspace
                        View dragged = this.draggedView;
                        AppInfo matchingApp = null;
                        Object tag = dragged != null ? dragged.getTag() : null;
                        if (tag != null) {
                            if (tag instanceof ItemInfo) {
                                ItemInfo shortcut = (ItemInfo) tag;
                                for (AppInfo app : (ArrayList<AppInfo>) launcher.model.loaderInfo.data) {
                                    if (app.componentName.compareTo(shortcut.intent.getComponent()) == 0) {
                                        matchingApp = app;
                                    }
                                }
                                if (matchingApp != null) {
                                    dragObject.tag = matchingApp;
                                }
                            }
                            // Restores the item to the folder model, flags the workspace, and
                            // after 150 ms runs a LauncherTask on the launcher.
                            this.folderInfo.add(this.draggedItem);
                            launcher.workspace.dragFromFolder = true;
                            this.postDelayed(new LauncherTask(launcher, 0), 150L);
                            this.dragState = idle;
                        }
                        break dragOut;
                    }
                }

                if (!handledByScroller) {
                    // The grid's scroll offset is added to y, so the cell is found in content
                    // coordinates rather than on-screen coordinates.
                    this.targetCell = this.contentLayout.findNearestArea((int) position[0], (int) position[1] + scrollY, 1, 1, null, false, this.targetCell);
                    if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        this.targetCell[0] = this.contentLayout.countX - this.targetCell[0] - 1;
                    }
                    // Staying on the same cell returns without touching the timer, so the 250 ms
                    // countdown keeps running.
                    if (this.targetCell[0] == this.lastTargetCell[0] && this.targetCell[1] == this.lastTargetCell[1]) {
                        return;
                    }
                    timer.cancel();
                    timer.listener = reorder;
                    timer.schedule(250L);
                    this.lastTargetCell[0] = this.targetCell[0];
                    this.lastTargetCell[1] = this.targetCell[1];
                    return;
                }
            }
            // Reached after a hand-back and while the auto-scroller is scrolling; in both cases no
            // reorder may fire.
            timer.cancel();
        } else {
            if (this.hoverScrollTimer.pending) {
                return;
            }

            AnimatedItemView dragView = dragObject.itemInfo;
            // The drag view's current top edge. Points above the grid (below the header line) or
            // beyond the folder's bottom are ignored.
            float dragY = dragView.getTranslationY() + dragView.originY - dragView.offsetY;
            if (!(dragY < this.getTop() + this.headerHeight)) {
                int height = this.getHeight();
                if (!(dragY > this.getTop() + height)) {
                    float[] position = new float[2];
                    if ((this.dropPosition = this.computeDropIndex(dragObject, position)) != this.lastDropPosition) {
                        timer.cancel();
                        timer.listener = reorder;
                        timer.schedule(250L);
                        this.lastDropPosition = this.dropPosition;
                    }

                    float dragX = position[0];
                    int currentPage = this.folderPages.getCurrentPage();
                    FolderPagedView pages = this.folderPages;
                    // The edge zone is 45% of a cell's width: 90 pixels for a 200-pixel cell. The
                    // previous page is offered only past page 0, the next page only before the
                    // last page, and RTL swaps the sides.
                    float edgeWidth = ((CellLayout) pages.getChildAt(pages.getCurrentPage())).cellWidth * 0.45F;
                    boolean nearLeftEdge = dragX < edgeWidth;
                    boolean nearRightEdge = dragX > this.getWidth() - edgeWidth;

                    if (currentPage > 0 && (this.folderPages.isRtl ? nearRightEdge : nearLeftEdge)) {
                        this.scheduleScroll(0, dragObject);
                    } else if (currentPage < this.folderPages.getChildCount() - 1 && (this.folderPages.isRtl ? nearLeftEdge : nearRightEdge)) {
                        this.scheduleScroll(1, dragObject);
                    } else {
                        // Away from both edges, the edge timer stops and a nudged pager snaps back
                        // to its page.
                        this.scrollEdgeTimer.cancel();
                        if (this.scrollPage != -1) {
                            FolderPagedView folderPages = this.folderPages;
                            if (folderPages.getScrollX() != folderPages.getScrollForPage(folderPages.getCurrentPage())) {
                                folderPages.snapToPage(folderPages.getCurrentPage());
                            }
                            this.scrollPage = -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * When the drag did not finish here, closeTimer runs scrollBackRunnable after 800 ms;
     * onDragStart cancels it if the drag comes back. All other timers stop, a nudged pager snaps
     * back, and dragState returns to 0, so the next hover can hand the item back again.
     */
    @Override
    public final void onDragExit(DragState dragObject) {
        AutoScrollHelper helper = this.scrollHelper;
        if (helper != null) {
            helper.setEnabled(false);
        }

        if (!dragObject.completed) {
            DelayTimer timer = this.closeTimer;
            timer.listener = this.scrollBackRunnable;
            timer.schedule(800L);
        }

        this.hoverTimer.cancel();
        this.scrollEdgeTimer.cancel();
        this.hoverScrollTimer.cancel();

        FolderPagedView folderPages = this.folderPages;
        if (folderPages != null && this.scrollPage != -1) {
            if (folderPages.getScrollX() != folderPages.getScrollForPage(folderPages.getCurrentPage())) {
                folderPages.snapToPage(folderPages.getCurrentPage());
            }
            this.scrollPage = -1;
        }

        this.dragState = 0;

        FolderBackgroundHelper background = this.folderBackground;
        if (background != null) {
            FolderBgView bgView = background.bgView;
            if (bgView != null) {
                bgView.fadeContainer(300, false, true);
            }
            View header = this.headerView;
            ObjectAnimator animator = ObjectAnimator.ofFloat(header, View.ALPHA.getName(), 0.0F, 1.0F);
            animator.setDuration(background.baseOffset);
            animator.addListener(new ViewAnimatorListener(header, this, false, 11));
            animator.start();
        }

        if (this.previousLayout != null) {
            this.previousLayout.onDragExit();
        }
        this.previousLayout = null;

        if (this.outerAddButton != null) {
            this.showView(this.outerAddButton);
        }
    }

    /**
     * Screen width from LauncherConfig; S and Emui use it as the folder's width.
     */
    public final int getScreenWidth() {
        Point point = new Point();
        LauncherConfig.getScreenSize(this.getContext(), point);
        return point.x;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    /**
     * Needs a Launcher host whose workspace has at least one page. S, Emui and Mi centre the
     * folder on the screen, while the plain style centres it on the folder icon and keeps it
     * inside the current workspace page. S, and Emui when it has an add-button container, go on to
     * place the add button.
     */
    public final void updateLayoutParams() {
        if (this.host == null) {
            return;
        }
        if (!(this.host instanceof Launcher)) {
            return;
        }

        Launcher launcher = (Launcher) this.host;
        ViewGroup workspaceGroup = launcher.workspace;
        if (workspaceGroup == null) {
            return;
        }
        if (workspaceGroup.getChildCount() < 1) {
            return;
        }

        FrameLayout.LayoutParams addButtonParams;
        int screenWidth;
        if (Folder.isSStyle) {
            Point windowSize = new Point();
            LauncherConfig.getScreenSize(this.getContext(), windowSize);

            // With folder backgrounds enabled, the drag layer's height, once laid out, replaces
            // the screen height for centring.
            if (LauncherConfig.isFolderBgEnabled) {
                View dragLayerView = launcher.dragLayer;
                if (dragLayerView != null && dragLayerView.getHeight() != 0) {
                    windowSize.y = launcher.dragLayer.getHeight();
                }
            }

            DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) this.getLayoutParams();
            screenWidth = this.getScreenWidth();
            int folderHeight = this.computeHeight(this.computeContentHeight());
            // The footer is left out when centring: a 2000-pixel window and a folder of 1200 with
            // a footer of 100 give a top of (2000 - 1100) / 2 = 450.
            int targetHeight = folderHeight - this.footerHeight;

            int left = (windowSize.x - screenWidth) / 2;
            int top = (windowSize.y - targetHeight) / 2;

            layoutParams.width = screenWidth;
            layoutParams.height = folderHeight;
            layoutParams.x = left;
            layoutParams.y = top;

            addButtonParams = (FrameLayout.LayoutParams) this.outerAddButtonContainer.getLayoutParams();
        } else if (Folder.isMiStyle) {
            Point screenSize = new Point();
            LauncherConfig.getScreenSize(this.getContext(), screenSize);
            int statusBarHeight = LauncherConfig.getStatusBarHeight(this.getContext());
            // Mi centres below the status bar and returns before the add-button block.
            screenSize.y -= statusBarHeight;
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
            int totalHorizontalPadding = this.folderView.getPaddingLeft() + this.folderView.getPaddingRight();
            int contentWidth = this.contentLayout.getDesiredWidth() + totalHorizontalPadding;
            int totalWidth = this.scrollView.getPaddingRight() + this.scrollView.getPaddingLeft() + contentWidth;
            int maxFolderHeight = this.computeHeight(this.computeContentHeight());
            int targetHeight = maxFolderHeight - this.footerHeight;
            int left = (screenSize.x - totalWidth) / 2;
            int top = (screenSize.y - targetHeight) / 2;
            lp.width = totalWidth;
            lp.height = maxFolderHeight;
            lp.x = left;
            lp.y = top;
            this.iconOffsetX = (int) (this.folderIcon.getMeasuredWidth() * 0.5F);
            this.iconOffsetY = (int) (this.folderIcon.getMeasuredHeight() * 0.5F);
            return;
        } else if (!Folder.isEmuiStyle) {
            DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) this.getLayoutParams();
            DragLayer dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);

            int widthPadding = this.scrollView.getPaddingLeft() + this.scrollView.getPaddingRight();
            int minWidth = this.contentLayout.getDesiredWidth() + widthPadding;
            int minHeight = this.getFolderHeight();

            FolderIcon icon = this.folderIcon;
            Rect position = this.iconRect;
            float scale = dragLayer.getViewRect(icon, position);
            DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(this.getContext()).dispatcher.target;

            // Icon centre in drag-layer coordinates, scaled by the factor getViewRect reports.
            int iconCenterX = (int) MathUtils.mulDivAdd(position.width(), scale, 2.0F, (float) position.left);
            int iconCenterY = (int) MathUtils.mulDivAdd(position.height(), scale, 2.0F, (float) position.top);
            int centeredLeft = iconCenterX - minWidth / 2;
            int halfHeight = minHeight / 2;
            int centeredTop = iconCenterY - halfHeight;

            // Temporarily reset the current page so its bounds can be measured untransformed
            int currentScreen = launcher.workspace.getCurrentPage();
            Workspace workspace = launcher.workspace;
            View currentPage = (CellLayout) workspace.getChildAt(currentScreen);
            if (currentPage != null) {
                workspace.savedScrollX = workspace.getScrollX();
                workspace.savedTranslationX = currentPage.getTranslationX();
                workspace.savedRotationY = currentPage.getRotationY();
                workspace.setScrollX(workspace.getScrollForPage(currentScreen));
                currentPage.setTranslationX(0.0F);
                currentPage.setRotationY(0.0F);
            }

            CellLayout layout = (CellLayout) launcher.workspace.getChildAt(currentScreen);
            if (layout == null) {
                return;
            }

            ShortcutAndWidgetContainer itemsContainer = layout.getShortcutsAndWidgets();
            Rect bounds = new Rect();
            dragLayer.getViewRect(itemsContainer, bounds);

            Workspace restoredWorkspace = launcher.workspace;
            if (currentScreen >= 0) {
                // Restores the scroll, translation and rotation saved above, so the workspace
                // looks unchanged once the bounds are read.
                View restoredPage = (CellLayout) restoredWorkspace.getChildAt(currentScreen);
                restoredWorkspace.setScrollX(restoredWorkspace.savedScrollX);
                restoredPage.setTranslationX(restoredWorkspace.savedTranslationX);
                restoredPage.setRotationY(restoredWorkspace.savedRotationY);
            }

            // Clamps the centred position into the page bounds. With bounds from 0 to 1080 and a
            // 700-pixel folder, a centred left of -50 becomes 0 and 600 becomes 380.
            int left = Math.min(Math.max(bounds.left, centeredLeft), bounds.width() + bounds.left - minWidth);
            int top = Math.min(Math.max(bounds.top, centeredTop), bounds.height() + bounds.top - minHeight);
            int spareWidth;
            // On a narrow portrait phone, where less than one icon's width is left beside the
            // folder, the folder is centred across the full width instead.
            if (!profile.isLandscape && !profile.isTablet && (spareWidth = profile.widthPx - minWidth) < profile.iconSizePx) {
                left = spareWidth / 2;
            } else if (minWidth >= bounds.width()) {
                left = bounds.left + (bounds.width() - minWidth) / 2;
            } else if (contentLayout.countX == 4) {
                minWidth = (int) (minWidth * 1.05F);
                layoutParams.gravity = 17;
                left = (profile.widthPx - minWidth) / 2;
            }
            if (minHeight >= bounds.height()) {
                top = bounds.top + (bounds.height() - minHeight) / 2;
            }

            // The pivot is the icon centre in folder coordinates, so scale and rotation of this
            // view centre on the icon.
            float pivotX = centeredLeft - left + minWidth / 2;
            setPivotX(pivotX);
            float pivotY = centeredTop - top + halfHeight;
            setPivotY(pivotY);

            // Maps the pivot onto the icon in proportion: a pivot of 350 in a 700-pixel folder and
            // a 200-pixel icon give 100.
            iconOffsetX = (int) (pivotX * 1.0F / minWidth * this.folderIcon.getMeasuredWidth());
            iconOffsetY = (int) (pivotY * 1.0F / minHeight * this.folderIcon.getMeasuredHeight());

            layoutParams.width = minWidth;
            layoutParams.height = minHeight;
            layoutParams.x = left;
            layoutParams.y = top;
            // The same params object is given to folderView as well.
            this.folderView.setLayoutParams(layoutParams);
            return;
        } else {
            Point screenSize = new Point();
            LauncherConfig.getScreenSize(this.getContext(), screenSize);
            DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) this.getLayoutParams();
            screenWidth = this.getScreenWidth();
            int maxFolderHeight = this.computeHeight(this.computeContentHeight());
            int left = (screenSize.x - screenWidth) / 2;
            // Emui centres the content block on the screen and then moves up by the header height
            // and the top margin, so the header sits above the centred content.
            int top = (screenSize.y - this.computeContentHeight()) / 2 - this.headerHeight - this.contentTopMargin;
            layoutParams.width = screenWidth;
            layoutParams.height = maxFolderHeight;
            layoutParams.x = left;
            layoutParams.y = top;

            View addButtonContainer = this.outerAddButtonContainer;
            if (addButtonContainer == null) {
                this.iconOffsetX = (int) (this.folderIcon.getMeasuredWidth() * 0.5F);
                this.iconOffsetY = (int) (this.folderIcon.getMeasuredHeight() * 0.5F);
                return;
            }

            addButtonParams = (FrameLayout.LayoutParams) addButtonContainer.getLayoutParams();
        }

        // Landscape puts the button at the top, vertically centred on the header, and offset from
        // the left by a margin computed from the screen width and the folder's minimum width.
        if (this.getResources().getConfiguration().orientation == 2) {
            // Landscape: place the add button beside the header
            int minWidth = this.computeMinWidth();
            addButtonParams.gravity = 51;
            addButtonParams.topMargin = (this.headerHeight - this.outerAddButtonHeight) / 2 + this.outerAddButtonMargin;
            addButtonParams.bottomMargin = 0;
            addButtonParams.leftMargin = MathUtils.subDivAddInt(screenWidth, minWidth, 2, minWidth);
            return;
        }

        // Portrait puts the button at the bottom, footerHeight plus its margin above the folder's
        // lower edge.
        addButtonParams.gravity = 81;
        addButtonParams.topMargin = 0;
        addButtonParams.bottomMargin = this.footerHeight + this.outerAddButtonMargin;
        addButtonParams.leftMargin = 0;
        this.iconOffsetX = (int) (this.folderIcon.getMeasuredWidth() * 0.5F);
        this.iconOffsetY = (int) (this.folderIcon.getMeasuredHeight() * 0.5F);
    }

    /**
     * Closes through the launcher and then drops the drag references, so a later drop does not
     * restore a stale view.
     */
    public final void dismissFromLauncher() {
        if (!(this.host instanceof Launcher)) {
            return;
        }
        ((Launcher) this.host).closeFolder();
        this.draggedItem = null;
        this.draggedView = null;
        this.isDroppingItem = false;
        this.needsRefresh = true;
    }

    /**
     * Folds a folder down when it holds one item or none, unless it is fixed, and skips folders
     * whose container is -200. With exactly one item, that item is moved into the folder's
     * container and cell before its shortcut is created, so the shortcut takes the folder's place.
     * The folder is then deleted from the database, its icon and drop target removed and its entry
     * dropped from Launcher.folders.
     */
    public final void reconcileContents() {
        if (!(this.host instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) this.host;
        ItemInfo2 info = this.folderInfo;
        CellLayout cellLayout = launcher.getCellLayout(info.container, info.screenId);
        if (this.folderInfo.container != -200L) {
            FolderInfo current;
            BubbleTextView replacementView;
            if (this.getItemCount() == 1 && !(current = this.folderInfo).isFixed) {
                ItemInfo remainingItem = (ItemInfo) current.contents.get(0);
                // Moved first, so the shortcut takes the look of the folder's place (the dock's).
                Context context = this.getContext();
                ItemInfo2 folder = this.folderInfo;
                LauncherModel.updateItemPosition(context, remainingItem, folder.container, folder.screenId, folder.cellX, folder.cellY);
                replacementView = launcher.createShortcut(cellLayout, remainingItem);

                if (cellLayout != null) {
                    long screenId = cellLayout.screenId;
                    int screenOrder = screenId < 1000L ? -1 : screenId == 1000L ? 0 : 1;
                }
            } else {
                replacementView = null;
            }

            if (this.getItemCount() <= 1 && !this.folderInfo.isFixed) {
                LauncherModel.deleteItemFromDb(this.getContext(), this.folderInfo);
                if (cellLayout != null) {
                    cellLayout.removeView(this.folderIcon);
                }

                FolderIcon icon = this.folderIcon;
                if (icon instanceof DragCallbacks) {
                    this.dropManager.removeDropTarget((DragCallbacks) icon);
                }
                Launcher.folders.remove(this.folderInfo.id);
            }

            // The replacement shortcut reaches the workspace, as a 1x1 item at the folder's cell,
            // only while animateDropToWorkspace is set.
            if (replacementView != null && Folder.animateDropToWorkspace) {
                Workspace workspace = launcher.workspace;
                ItemInfo2 folder = this.folderInfo;
                workspace.addInScreen(replacementView, folder.container, folder.screenId, folder.cellX, folder.cellY, 1, 1, false, true);
            }
        }
    }

    /**
     * Builds a labelled icon view for one item and adds it to contentLayout, so only the
     * single-grid styles can use it. Icons that the icon pack provides are registered with the
     * launcher's themed views. It returns false only when the item's cell is unusable and no free
     * cell is left.
     */
    public final boolean addItemView(ItemInfo itemInfo) {
        BubbleTextView contentView = (BubbleTextView) this.inflater.inflate(R.layout.application, this, false);

        Context context = this.getContext();
        IconCache appModel = this.appModel;
        contentView.setCompoundDrawables(null, LauncherConfig.createIconDrawable(4, context, itemInfo.getIcon(appModel)), null, null);
        if (appModel.iconPackLoader != null) {
            Intent intent = itemInfo.intent;
            if (intent != null && intent.getComponent() != null && appModel.iconPackLoader.hasIconFor(itemInfo.intent.getComponent())) {
                if (this.host instanceof Launcher) {
                    ((Launcher) this.host).themedIconViews.add(contentView);
                }
            }
        }
        contentView.setText(itemInfo.title);
        contentView.setCompoundDrawablePadding(10);
        contentView.setTag(itemInfo);
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(this.getContext()).dispatcher.target;
        // A label size of 0 shrinks the text to a ten-thousandth of the default: 14 sp becomes
        // 0.0014 sp.
        if (deviceProfile.labelTextSize == 0.0F) {
            contentView.setTextSize(2, deviceProfile.defaultTextSize * 0.0001F);
        } else {
            contentView.setTextColor(LauncherPrefs.getFolderIconLabelColor(this.getContext()));
            contentView.setTextSize(2, deviceProfile.labelTextSize);
            Typeface typeface = deviceProfile.labelTypeface;
            if (typeface != null) {
                contentView.setTypeface(typeface, deviceProfile.labelTypefaceStyle);
            }

            float fontSizeScale = LauncherPrefs.getFolderTextSize(this.getContext());
            // Normal labels at scale 1 or below get a padding of (cellHeightPx - iconSizePx) /
            // 2.1: (200 - 100) / 2.1 gives 47. Compact labels or larger fonts get 0.
            if (!deviceProfile.compactLabels && !(fontSizeScale > 1.0F)) {
                contentView.setCompoundDrawablePadding((int) ((deviceProfile.cellHeightPx - deviceProfile.iconSizePx) / 2.1F));
            } else {
                contentView.setCompoundDrawablePadding(0);
            }
        }

        contentView.setShadowEnabled(Launcher.shadowEnabled);
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(this);
        // An occupied or out-of-range cell (left from an older grid size) is logged and replaced
        // by a free cell.
        if (this.contentLayout.shortcutsAndWidgets.getChildAt(itemInfo.cellX, itemInfo.cellY) != null || itemInfo.cellX < 0 || itemInfo.cellY < 0
                || itemInfo.cellX >= this.contentLayout.countX || itemInfo.cellY >= this.contentLayout.countY) {
            Log.e("Launcher.Folder", "Folder order not properly persisted during bind");
            if (!this.assignCell(itemInfo)) {
                return false;
            }
        }

        CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
        contentView.setOnKeyListener(new KeyClickListener(1));
        this.contentLayout.addViewToCellLayout(contentView, -1, (int) itemInfo.id, layoutParams, true);
        return true;
    }

    /**
     * Hides the soft keyboard for this window first, then commits the current name text.
     */
    public final void hideKeyboardAndRename() {
        IBinder windowToken = this.getWindowToken();
        this.inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        this.commitRename();
    }

    /**
     * Returns true without adding any text, so no child text is read for this view; messages go
     * out through announceForAccessibility.
     */
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * Item views open through the launcher, and the menu button toggles its popup. The add button
     * opens the app picker for this folder, except on a locked desktop outside its time window,
     * where only the locked tip is shown.
     */
    @Override
    public final void onClick(View v) {
        if (!(this.host instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) this.host;
        if (v.getTag() instanceof ItemInfo) {
            launcher.onClick(v);
            return;
        }
        SimpleSpinner spinner = this.menuButton;
        if (v == spinner) {
            spinner.togglePopup(v);
            return;
        }
        if (v == this.outerAddButton && !com.bumptech.glide.e_2.d0(launcher)) {
            if (LauncherPrefs.isLockDesktop(this.getContext())) {
                this.getContext();
                if (!LauncherPrefs.isWithinTimeWindow()) {
                    com.bumptech.glide.e_2.showDesktopLockedTip(this.getContext(), launcher.rootView);
                    this.getContext();
                    int settingsMode = SettingsActivity.DEFAULT_CODE;
                    return;
                }
            }
            this.getContext();
            int settingsMode = SettingsActivity.DEFAULT_CODE;
            launcher.addAppsToFolder(this.folderInfo);
        }
    }

    /**
     * Only the Done action commits the rename; any other action returns false and keeps its
     * default handling.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.hideKeyboardAndRename();
            return true;
        }
        return false;
    }

    /**
     * Consumes every touch that reaches the folder itself, so touches on empty parts of an open
     * folder pass to nothing behind it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
