/*
 * Hosts the dock as a pager of cell-layout pages and turns touches on it into dock gestures.
 * Touches first pass through onInterceptTouchEvent, which records the down point for the
 * swipe-hint toast and for the angle test in onDragMove. In state 5, onTouchEvent feeds touches to
 * a FlingGesture whose callback, OnFling, opens a folder or calls launchDockApp, which looks up a
 * per-item, per-direction action in shared preferences. rebuildCells creates the pages in an
 * interleaved order, and getCurrentCellLayout undoes that order through page ids. onBoundsChanged
 * grows padding and size by inset changes and keeps the background drawable's dockSize in step,
 * and a broadcast receiver stays registered while the view is attached.
 */
package com.welrovan;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;
import com.t.launcher.gesture.FlingGesture;
import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.lib.SlidingMenu;

import app.dispatch.DispatchRunnable;
import app.dialog3.SearchBackgroundDrawable;
import launcher.prefs.LauncherPrefs;
import app.widget.DispatchReceiver;

import java.util.ArrayList;

public class Hotseat extends PagedView2 implements FlingGesture.FlingListener, BoundsListener {
    /**
     * Static, so each constructor call overwrites both for every instance; isTransposed() reads
     * them together.
     */
    public static boolean isTransposeEnabled = false;
    public static boolean isLandscape = false;
    public CellLayout currentLayout;
    public SearchBackgroundDrawable dockBackground;
    /**
     * Down point of the current gesture, stored only while dock or folder gestures are on;
     * onDragMove measures movement from it.
     */
    public float downX;
    public float downY;
    public ActivityHost host;
    /**
     * Insets applied by the last onBoundsChanged call; the next call adjusts margins, padding and
     * size by the difference from these, not by the new values.
     */
    public Rect insets = new Rect();
    /**
     * Handed to the background drawable as dockSize; onBoundsChanged sets it from the bounds
     * rect's bottom.
     */
    public int bottomInset = 0;
    /**
     * Down point and time of the last tap, used only for the horizontal-swipe hint and zeroed on
     * each up event.
     */
    public float tapX;
    public float tapY;
    public long tapTime;
    public final FlingGesture flingGesture;
    public final DispatchReceiver resetReceiver = new DispatchReceiver(this, 14);
    /**
     * True only between a successful registration and the unregister in onDetachedFromWindow, so a
     * failed attempt in the constructor is retried on attach and a reattached view registers
     * again.
     */
    private boolean resetReceiverRegistered = false;

    public Hotseat(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Hotseat(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Refreshes the shared static flags, then caches the combined result in the inherited
        // transposed field that rebuildCells reads.
        isTransposeEnabled = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        transposed = isTransposed();
        setWillNotDraw(false);
        interceptTouch = false;
        dragEnabled = true;
        flingGesture = new FlingGesture();
        // OnFling on this view receives the flings that onTouchEvent forwards.
        flingGesture.setListener(this);
        if (LauncherPrefs.isDockBackgroundEnabled(getContext())) {
            updateBackground();
        }

        try {
            ContextCompat.registerReceiver(context, this.resetReceiver, new IntentFilter
                    ("com.t.launcher.cool_reset_hotseat_layout_ACTION"), 4);
            // If registration throws, the exception is swallowed and the flag stays false.
            resetReceiverRegistered = true;
        } catch (Exception e) {

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!resetReceiverRegistered) {
            try {
                ContextCompat.registerReceiver(getContext(), this.resetReceiver, new IntentFilter
                        ("com.t.launcher.cool_reset_hotseat_layout_ACTION"), 4);
                resetReceiverRegistered = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detach and clears the flag even if unregistering
        // throws, so the next attach registers afresh.
        if (resetReceiverRegistered) {
            try {
                getContext().unregisterReceiver(this.resetReceiver);
            } catch (Exception e) {
            }
            resetReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Landscape alone is not enough; the resource flag must also allow transposing.
     */
    public static boolean isTransposed() {
        return isLandscape && isTransposeEnabled;
    }

    /**
     * Runs the action stored for this item and fling direction, or falls back to the item's
     * default behaviour.
     */
    public static void launchDockApp(int direction, CellInfo2 cellInfo, Launcher launcher, long itemId, Bundle bundle) {
        int[] gridSize = LauncherPrefs.defaultGridSize;
        Animation loadAnimation;
        // The preference is one string of '::'-separated fields; a missing preference goes
        // straight to the fallback.
        String string = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_dock_app_up_and_down", null);
        String[] split = string == null ? null : string.split("::");
        if (split != null) {
            // Entries take five fields each: item id, fling direction and three values for the launch call.
            for (int i = 0; i < split.length; i += 5) {
                // The first entry matching both item id and direction, with a third field other
                // than "0", wins, and the method returns after it.
                if (split[i].equals("" + itemId) && split[i + 1].equals("" + direction) && !split[i + 2].equals("0")) {
                    if (cellInfo != null) {
                        // Only directions 3 and 4 animate the icon; other directions still run the
                        // action below, without animation.
                        loadAnimation = direction == 3 ? AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_up) : direction == 4 ? AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_down) : null;
                        if (loadAnimation != null && cellInfo.view != null) {
                            // After the icon animation starts, this runnable is posted to run 130
                            // ms later.
                            DispatchRunnable dispatchRunnable = new DispatchRunnable(cellInfo, 29);
                            cellInfo.view.startAnimation(loadAnimation);
                            launcher.getWindow().getDecorView().getHandler().removeCallbacks(dispatchRunnable);
                            launcher.getWindow().getDecorView().getHandler().postDelayed(dispatchRunnable, 130);
                        }
                    }
                    // The entry's remaining fields go to runGestureAction with 9; this runs even
                    // when cellInfo is null.
                    com.bumptech.glide.f.runGestureAction(9, launcher, com.bumptech.glide.f.parseIntOrMinusOne(split[i + 2]), split[i + 3], split[i + 4], bundle);
                    return;
                }
            }
        }
        // With no stored action, a transposed dock does nothing. Otherwise a cell whose container
        // id is -101 opens all apps, and any other cell with a view is clicked.
        if (!isTransposed()) {
            if (cellInfo != null && cellInfo.containerId == -101L) {
                launcher.showAllApps(true, true);
            } else if (cellInfo != null && cellInfo.view != null) {
                cellInfo.view.performClick();
            }
        }
    }

    /**
     * Any failure yields -1, such as a null cell, a null view or a tag that is not ItemInfo2;
     * OnFling treats -1 as no item.
     */
    public static long getItemId(CellInfo2 cellInfo) {
        try {
            return ((ItemInfo2) cellInfo.view.getTag()).id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Also refreshes currentLayout. A transposed dock counts rows from the bottom: with countY 5,
     * cellY 0 maps to 4. Otherwise the column is returned unchanged.
     */
    public final int mapIndex(int cellX, int cellY) {
        currentLayout = getCurrentCellLayout();
        return isTransposed() ? (currentLayout.countY - cellY) - 1 : cellX;
    }

    /**
     * Each call builds a new drawable from the dock preferences, or clears the background when the
     * dock background is off.
     */
    public final void updateBackground() {
        SearchBackgroundDrawable searchBackgroundDrawable = null;
        if (LauncherPrefs.isDockBackgroundEnabled(getContext())) {
            Context context = getContext();
            int shape = PreferenceManager.getDefaultSharedPreferences
                    (context).getInt("pref_dock_background_shape", context.getResources().getInteger(R.integer.dock_bg_shape));
            int dockBackgroundColor = LauncherPrefs.getDockBackgroundColor(getContext());
            int transparency = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_dock_background_alpha", 80);
            boolean navigationBarEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_dock_navigation_bar_enable", false);
            // Alpha is the inverse of the transparency percentage, scaled to 0–255: the default 80
            // gives (100 - 80) / 100 * 255 = 51.
            dockBackground = new SearchBackgroundDrawable(shape, dockBackgroundColor, (int) (((float) (100 - transparency)) / 100.0f * 255.0f), getContext(), navigationBarEnabled);
            this.dockBackground.dismissed = false;
            this.dockBackground.invalidateSelf();
            // The drawable takes the current inset as dockSize; onBoundsChanged updates it later.
            this.dockBackground.dockSize = this.bottomInset;
            this.dockBackground.invalidateSelf();
            searchBackgroundDrawable = this.dockBackground;
        }
        setBackgroundDrawable(searchBackgroundDrawable);
    }

    /**
     * Replaces every page with pageCount new HotseatCellLayout pages and keeps currentPage in
     * range.
     */
    public final void rebuildCells(int pageCount) {
        removeAllViews();
        SizedLayoutParams sizedLayoutParams = new SizedLayoutParams(-1, -1);
        DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        int hotseatSize = deviceProfile.hotseatSize;
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                Context context = getContext();
                HotseatCellLayout hotseatCellLayout = new HotseatCellLayout(context, null, 0, 0);
                // Sets the static landscape flag shared by all HotseatCellLayout instances, then
                // each page's own transposed flag.
                HotseatCellLayout.isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                boolean transposeEnabled = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
                hotseatCellLayout.isTransposed = HotseatCellLayout.isLandscape && transposeEnabled;
                // Odd pages are inserted at the front.
                int index = i % 2 == 1 ? 0 : i;
                // For three pages the children end up as [1, 0, 2]; even pages land at the end
                // because index i then equals the current child count.
                hotseatCellLayout.isHotseat = true;
                hotseatCellLayout.gridSpec.enabled = true;
                // A transposed dock pads each page top and bottom by twice the edge margin,
                // scaled, with the top inset added at the top; otherwise padding is horizontal.
                if (transposed) {
                    hotseatCellLayout.setPadding(0, (int) ((((float) (deviceProfile.edgeMargin * 2)) * deviceProfile.scale) + ((float) deviceProfile.topInset)), 0, (int) ((((float) (deviceProfile.edgeMargin * 2)) * deviceProfile.scale) + 0.0f));
                } else if (LauncherConfig.atLeastR || LauncherConfig.atLeastU || LauncherConfig.atLeastT || LauncherConfig.atLeastQ || LauncherConfig.atLeastO || LauncherConfig.atLeastP) {
                    setPadding(deviceProfile.getPaddingRect(1).left, 0, deviceProfile.getPaddingRect(1).right, 0);
                } else {
                    int padding = (int) ((((float) (deviceProfile.edgeMargin * 2)) * deviceProfile.scale) + 0.0f);
                    hotseatCellLayout.setPadding(padding, 0, padding, 0);
                }
                // The page id encodes the page number; see getCellLayoutById.
                hotseatCellLayout.pageId = i * 100 + 1000;
                // The dock icon count for this page id sets the rows of a transposed page or the
                // columns of a normal one; the other dimension is 1.
                int columns = transposed ? 1 : LauncherPrefs.getDockIconCountFor(getContext(), hotseatCellLayout.pageId);
                int rows = transposed ? LauncherPrefs.getDockIconCountFor(getContext(), hotseatCellLayout.pageId) : 1;
                hotseatCellLayout.setGridSize(columns, rows);
                addView(hotseatCellLayout, index, sizedLayoutParams);
            }
            requestLayout();
        }
        // With pageCount 0 this sets currentPage to -1.
        if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
            setCurrentPage(currentPage);
        }
    }

    @Override
    public final void clearPage(int page, boolean immediate) {
        // Uses the raw child index, and removeAllViewsInLayout removes the cells without
        // requesting a new layout.
        CellLayout cellLayout = (CellLayout) getChildAt(page);
        if (cellLayout != null) {
            cellLayout.removeAllViewsInLayout();
        }
    }

    @Override
    public final void OnFling(int direction) {
        // Flings are handled only in state 5, the same state in which onTouchEvent forwards
        // touches; any exception is swallowed.
        if (state == 5) {
            try {
                CellLayout currentCellLayout = getCurrentCellLayout();
                // With no cell under the gesture, only direction 3 does anything: it opens all
                // apps.
                if (currentCellLayout == null || currentCellLayout.getCellInfo() == null || currentCellLayout.getCellInfo().view == null) {
                    if (direction == 3) {
                        if (host != null && (host instanceof Launcher)) {
                            ((Launcher) this.host).showAllApps(true, true);
                        }
                    }
                    return;
                }
                CellInfo2 cellInfo = currentCellLayout.getCellInfo();
                View view = cellInfo.view;
                // A folder icon is opened instead of launched when folder gestures are on and the
                // folder is not already open.
                if ((view instanceof FolderIcon) && Launcher.folderGesturesEnabled && !((FolderIcon) view).mFolder.folderInfo.opened) {
                    if (host instanceof Launcher) {
                        ((Launcher) host).openFolder((FolderIcon) view, true);
                    }
                } else if (host instanceof Launcher) {
                    Launcher launcher = (Launcher) host;
                    long itemId = getItemId(cellInfo);
                    // Items whose id could not be read are ignored.
                    if (itemId != -1L) {
                        launchDockApp(direction, cellInfo, launcher, itemId, null);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onBoundsChanged(Rect rect) {
        // Margins move by the change from the previously stored insets, so repeated calls with the
        // same rect change nothing.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin += rect.top - insets.top;
        layoutParams.leftMargin += rect.left - insets.left;
        layoutParams.rightMargin += rect.right - insets.right;
        LauncherAppState instance = LauncherAppState.getInstance(getContext());
        boolean verticalBar = instance != null ? ((DeviceProfile) instance.dispatcher.target).isVerticalBarLayout() : false;
        // Padding and size follow the insets only when the device has no permanent menu key and is
        // not of one excluded brand.
        if (!(ViewConfiguration.get(getContext()).hasPermanentMenuKey() || "Meizu".equals(Build.BRAND))) {
            bottomInset = LauncherConfig.getNavigationBarHeight(getContext().getResources());
            if (verticalBar) {
                // With a vertical bar layout, the right inset change grows the right padding and
                // width, and the right-margin change made above is undone.
                setPadding(getPaddingLeft(), getPaddingTop(), (rect.right - insets.right) + getPaddingRight(), getPaddingBottom());
                layoutParams.width += rect.right - insets.right;
                layoutParams.rightMargin -= rect.right - insets.right;
            } else {
                // Otherwise the bottom inset change grows the bottom padding and height: insets
                // going from bottom 0 to 126 add 126 to both.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (rect.bottom - insets.bottom) + getPaddingBottom());
                layoutParams.height += rect.bottom - insets.bottom;
            }
            // bottomInset ends up as the new bottom inset, replacing the navigation bar height set
            // above, and is pushed to the drawable.
            bottomInset = rect.bottom;
            if (dockBackground != null) {
                dockBackground.dockSize = bottomInset;
                dockBackground.invalidateSelf();
            }
        }
        // Stored after the adjustments, so the next call sees this rect as the previous one.
        insets = rect;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onDragMove(MotionEvent motionEvent) {
        // Acts only when dock or folder gestures are on and the launcher, if there is one, allows
        // dock gestures; purely horizontal moves (deltaY 0) are skipped.
        if ((Launcher.dockGesturesEnabled || Launcher.folderGesturesEnabled) && (host.getLauncher() == null || host.getLauncher().isDockGestureEnabled())) {
            float deltaX = Math.abs(motionEvent.getX() - downX);
            float deltaY = Math.abs(motionEvent.getY() - downY);
            if (Float.compare(deltaY, 0.0f) != 0) {
                float angle = (float) Math.atan(deltaX / deltaY);
                // A move beyond touchSlop on either axis cancels a pending long press on the child
                // at currentPage, once.
                if ((deltaX > touchSlop || deltaY > touchSlop) && longPressEnabled) {
                    longPressEnabled = false;
                    View childAt = getChildAt(currentPage);
                    if (childAt != null) {
                        childAt.cancelLongPress();
                    }
                }
                // Only moves within 60 degrees of vertical count; steeper angles get a higher factor.
                if (angle <= 1.0471976f) {
                    // The angle is measured from vertical. Between 30 and 60 degrees the factor is
                    // 1 + 4 * sqrt((angle - 30) / 30), so 45 degrees (equal deltas) gives about
                    // 3.83 and 60 degrees gives 5; below 30 degrees the factor is 1.
                    if (angle > 0.5235988f) {
                        dispatchTouch(motionEvent, (((((float) Math.sqrt((angle - 0.5235988f) / 0.5235988f)) * 4.0f) + 1.0f) * 1.0f));
                    } else {
                        dispatchTouch(motionEvent, 1.0f);
                    }
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final void disableLongPress() {
        longPressEnabled = false;
        setLongClickable(false);
    }

    @Override
    public final void enableLongPress() {
        longPressEnabled = true;
        setLongClickable(true);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions neither record nor check the
        // tap.
        if (motionEvent.getAction() == 0) {
            tapX = motionEvent.getX();
            tapY = motionEvent.getY();
            tapTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // A quick horizontal swipe on a single page shows a hint.
            if (System.currentTimeMillis() - tapTime < 1500 && getChildCount() <= 1) {
                int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The move must be more than twice as wide as it is tall and beyond the scaled
                // touch slop: dx 60, dy 20 with slop 24 shows the short hint toast.
                if (Math.abs(x - tapX) > Math.abs(y - tapY) * 2.0f && Math.abs(x - tapX) > ((float) scaledTouchSlop)) {
                    Toast.makeText(getContext(), R.string.hotseat_horizontal_scroll_tip, 0).show();
                }
            }
            tapX = 0.0f;
            tapY = 0.0f;
            tapTime = 0;
        }
        // Masking with 255 keeps only the action bits, so pointer-index bits cannot hide a down
        // event; the stored point feeds onDragMove.
        if ((Launcher.dockGesturesEnabled || Launcher.folderGesturesEnabled) && (motionEvent.getAction() & 255) == 0) {
            downX = motionEvent.getX();
            downY = motionEvent.getY();
        }
        // The superclass still decides whether to intercept.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // In state 5 every touch goes to the fling detector and is consumed; when the side bar is
        // enabled, the sliding menu's scrolling is turned off first.
        if (state == 5) {
            if (BaseActivity.sideBarEnabled) {
                ActivityHost activityHost = host;
                if (activityHost instanceof Launcher) {
                    SlidingMenu slidingMenu = (SlidingMenu) ((Launcher) activityHost).slidingHelper.primary;
                    slidingMenu.viewAbove.scrollEnabled = false;
                }
            }
            flingGesture.ForwardTouchEvent(motionEvent);
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        // Listeners go to the current page rather than to this view.
        getCurrentCellLayout().setOnLongClickListener(onLongClickListener);
    }

    /**
     * Indices of 1000 and above keep only their last decimal digit, so 1234 becomes 4. A
     * transposed dock returns the row counted from the bottom; otherwise the result is always 0.
     */
    public final int getDockIndex(int index) {
        if (index >= 1000) {
            index = (index % 1000) % 100;
            index %= 10;
        }
        currentLayout = getCurrentCellLayout();
        return isTransposed() ? (currentLayout.countY - index) - 1 : 0;
    }

    /**
     * Maps the displayed page to its page number by replaying the insertion order of rebuildCells:
     * with three children the list is [1, 0, 2], so position 0 holds page number 1.
     */
    public final CellLayout getCurrentCellLayout() {
        int page = currentPage;
        int childCount = getChildCount();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < childCount; i++) {
            arrayList.add(i % 2 == 1 ? 0 : i, Integer.valueOf(i));
        }
        // Throws if currentPage is outside 0 to childCount - 1, and returns null if no page id
        // matches.
        return getCellLayoutById((Integer) arrayList.get(page));
    }

    /**
     * Inverts the page id formula: id 1200 gives (1200 - 1000) / 100 = 2. Returns null when no
     * child matches.
     */
    public final CellLayout getCellLayoutById(int id) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            CellLayout cellLayout = (CellLayout) getChildAt(i);
            if ((cellLayout.pageId - 1000L) / 100L == id) {
                return cellLayout;
            }
        }
        return null;
    }
}
