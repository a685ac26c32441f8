/*
 * Swaps a search bar for a container of info, edit and delete drop targets while an item is
 * dragged. onFinishInflate builds showAnimator for the container, and setSearchBar, which must
 * come after it, builds a hideAnimator with the same duration for the bar. onDragStart makes the
 * container visible and plays showAnimator, plus hideAnimator until animateBar has run once;
 * onDragEnd reverses them the same way unless skipNextHide is set, then sets the container GONE.
 * config_useDropTargetDownTransition chooses between sliding by the search-bar height and fading.
 */
package com.welrovan;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;

/**
 * Bar holding the info, edit and delete drop targets that is shown while an item is dragged.
 */
public class SearchDropTargetBar extends FrameLayout implements DropTarget {
    public Context context;
    public ButtonDropTarget infoTarget, editTarget;
    public ButtonDropTarget deleteTarget;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * Search bar height from DeviceProfile, read only when sliding; it is the slide distance for
     * both animators.
     */
    public int barHeight;
    public boolean useDownTransition;
    /**
     * Set by the first animateBar call; from then on onDragStart and onDragEnd stop animating the
     * search bar themselves.
     */
    public boolean animationInitialized;
    public View dropTargetBar;
    public View dropTargetContainer;
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * When set, the next onDragEnd skips both reverse animations and clears the flag; the
     * container is still set GONE.
     */
    public boolean skipNextHide = false;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static void enableHardwareLayer(View v) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Returns null until setSearchBar supplies the bar; e.g. a 1080 by 120 bar at (0, 63) gives
     * left 0, top 63, right 1080, bottom 183.
     */
    public final Rect getDropBoundsOnScreen() {
        if (dropTargetBar != null) {
            int[] loc = new int[2];
            dropTargetBar.getLocationOnScreen(loc);

            Rect bounds = new Rect();
            bounds.left = loc[0];
            bounds.top = loc[1];
            bounds.right = bounds.left + dropTargetBar.getWidth();
            bounds.bottom = loc[1] + dropTargetBar.getHeight();
            return bounds;
        } else {
            return null;
        }
    }

    public final void animateBar(boolean needHide) {
        // After the first call, only one case gets past the return below: showing the bar while
        // hideAnimator still runs, which cancels it and restores the bar at once instead of
        // animating it back.
        boolean skip = hideAnimator.isRunning() && !needHide;
        if (animationInitialized && !skip) {
            return;
        }
        if (needHide) {
            enableHardwareLayer(dropTargetBar);
            hideAnimator.start();
        } else {
            hideAnimator.cancel();

            if (useDownTransition) {
                // The bar returns to its place at a translation of 0.
                dropTargetBar.setTranslationY(0f);
            } else {
                dropTargetBar.setAlpha(1f);
            }
        }
        animationInitialized = true;
    }

    @Override
    public final void onDragStart(DragController dragController, Object dragObject) {
        // The top margin becomes 25 px for drags from AppsCustomizePagedView and 0 otherwise, but
        // only in a horizontal layout without a persistent search bar.
        if (!LauncherConfig.isVerticalBarLayout(context) && !LauncherPrefs.isPersistentSearchBar(context)) {
            FrameLayout.LayoutParams params;
            if (!(dragController instanceof AppsCustomizePagedView)) {
                params = (LayoutParams) getLayoutParams();
                params.topMargin = 0;
            } else {
                params = (LayoutParams) getLayoutParams();
                params.topMargin = 25;
            }
            setLayoutParams(params);
        }

        enableHardwareLayer(dropTargetContainer);
        dropTargetContainer.setVisibility(VISIBLE);

        showAnimator.start();
        if (!animationInitialized) {
            enableHardwareLayer(dropTargetBar);
            hideAnimator.start();
        }
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain drag_target_bar and the three ButtonDropTarget ids, or the
        // lookups or casts below fail.
        dropTargetContainer = findViewById(R.id.drag_target_bar);
        infoTarget = (ButtonDropTarget) dropTargetContainer.findViewById(R.id.info_target_text);
        editTarget = (ButtonDropTarget) dropTargetContainer.findViewById(R.id.edit_target_text);
        deleteTarget = (ButtonDropTarget) dropTargetContainer.findViewById(R.id.delete_target_text);
        infoTarget.searchDropTargetBar = this;
        editTarget.searchDropTargetBar = this;
        deleteTarget.searchDropTargetBar = this;

        useDownTransition = getResources().getBoolean(R.bool.config_useDropTargetDownTransition);
        if (useDownTransition) {
            DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
            barHeight = grid.searchBarHeightPx;
            // The container starts one bar height up, e.g. -120 for a 120 px bar, and showAnimator
            // slides it to 0.
            dropTargetContainer.setTranslationY(-barHeight);
            showAnimator = AnimatorHelper.createObjectAnimator(dropTargetContainer, "translationY", -barHeight, 0f);
        } else {
            dropTargetContainer.setAlpha(0f);
            showAnimator = AnimatorHelper.createObjectAnimator(dropTargetContainer, "alpha", 0f, 1f);
        }
        showAnimator.setInterpolator(accelerateInterpolator);
        // 200 ms scaled by Launcher.animationDurationScale and truncated to an int; a scale of 0.5
        // gives 100 ms.
        showAnimator.setDuration((int) (200.0f * Launcher.animationDurationScale));
        showAnimator.addListener(new AnimatorViewListener(1, this.dropTargetContainer));
    }

    /** The search bar that gives way to the drop targets while a drag runs (hideAnimator hides it). */
    public final void setSearchBar(View searchBar) {
        dropTargetBar = searchBar;
        // Reads useDownTransition and barHeight from onFinishInflate, so this must run after
        // inflation; the animation mirrors showAnimator, applied to the search bar.
        hideAnimator = useDownTransition
                ? AnimatorHelper.createObjectAnimator(searchBar, "translationY", 0f, -barHeight)
                : AnimatorHelper.createObjectAnimator(searchBar, "alpha", 1f, 0f);
        hideAnimator.setDuration(showAnimator.getDuration());
    }

    @Override
    public final void onDragEnd() {
        if (!skipNextHide) {
            enableHardwareLayer(dropTargetContainer);
            showAnimator.reverse();
            if (!animationInitialized) {
                enableHardwareLayer(dropTargetBar);
                hideAnimator.reverse();
            }
        } else {
            skipNextHide = false;
        }
        dropTargetContainer.setVisibility(GONE);
    }
}
