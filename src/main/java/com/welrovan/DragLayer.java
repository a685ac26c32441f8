/*
 * Routes touches for the launcher. Each gesture is claimed either by a widget resize frame, held
 * in activeOverlay, or by a controller stored in touchController: the drag manager, the library
 * controller, an options popup or the all-apps swipe tracker. Whichever claims it then receives
 * the rest of the gesture. Widget resize frames are built by the two add methods, tracked in
 * overlayViews, hit-tested on touch down and removed by clearOverlays. Drop animations pass
 * through animateView into startDropAnimation, which cancels any earlier drop animator.
 * dispatchDraw adds page-edge hover strips during a drag and a circle that createCircleAnimator
 * grows, and onLayout places custom-positioned children by their own params.
 */
package com.welrovan;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.t.launcher.allapps.AllAppsTransitionController;
import com.t.launcher.cool.R;
import com.welrovan.library.LibraryController;
import com.t.launcher.views.OptionsPopupView;
import com.welrovan.widget.RulerView;

import launcher.allapps.AllAppsTouchController;
import app.launcher.util.ControllerTouchListener;
import mathutil.FloatOps;

import java.util.ArrayList;

/**
 * Registers itself as its own hierarchy-change listener in the constructor, so child add and
 * remove callbacks come back to this view.
 */
public class DragLayer extends FrameLayout implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Edge strips drawn by dispatchDraw. Each draw reloads them from resources, switching to the
     * active variant when a neighbouring page is highlighted.
     */
    public Drawable leftHoverDrawable;
    public Drawable rightHoverDrawable;

    /**
     * Horizontal scroll of scrollTarget at the moment the current drop animation started.
     */
    public int scrollOffsetX = 0;
    /**
     * Gates only the active, highlighted edge strips in dispatchDraw; the plain strips are drawn
     * whether or not this is set.
     */
    public boolean hoverEnabled;
    /**
     * Set once a spoken folder hint has been sent for the current hover excursion outside the open
     * folder, so later hover moves outside it are consumed without repeating the hint. Cleared
     * when the pointer comes back inside the folder.
     */
    public boolean hoverAnnounced = false;
    public View scrollTarget = null;

    public Launcher launcher;
    /**
     * Owner of the current gesture. It is reset to null on each intercepted event and set only
     * when a controller claims the gesture; onTouchEvent forwards events to it unless
     * Workspace.isTouchLocked is set.
     */
    public ControllerTouchListener touchController;

    public DragManager dragManager;
    public AllAppsTransitionController allAppsController;
    public LibraryController libraryController;

    /**
     * Scratch location shared by getViewRect and dispatchDraw. Each call overwrites it, so callers
     * read it straight away.
     */
    public final int[] locationBuffer = new int[2];

    /**
     * Live widget resize frames, each a DragOverlayView. handleTouchDown hit-tests them in list
     * order and clearOverlays empties the list.
     */
    public final ArrayList overlayViews = new ArrayList<>();
    /**
     * Frame whose handle was hit on touch down. While it is non-null, onTouchEvent routes the
     * gesture to it until up or cancel.
     */
    public DragOverlayView activeOverlay;

    /**
     * Down position and absolute travel of the current gesture as seen by onInterceptTouchEvent.
     * The travel feeds the vertical-gesture test used when dragMode is 3.
     */
    public float downX;
    public float downY;
    public float deltaX;
    public float deltaY;
    /**
     * Touch-down point that started a frame drag. Moves are sent to the frame as offsets from this
     * point.
     */
    public int dragStartX;
    public int dragStartY;
    /**
     * Ended and set to null on every up or cancel seen by either touch path.
     */
    public DragSession dragSession;

    /**
     * Created lazily on the first draw as opaque white, since color -1 is 0xFFFFFFFF.
     */
    public Paint circlePaint;
    public int circleRadius = 0;

    /**
     * currentAnimator drives the drop started by startDropAnimation. Both animators are cancelled
     * there before a new drop begins.
     */
    public ValueAnimator currentAnimator = null;
    public ValueAnimator pendingAnimator = null;

    /**
     * Factor 1.5 gives the curve 1 - (1 - t)^3. It is used both to derive drop durations from
     * distance and as the default drop timing curve.
     */
    public final DecelerateInterpolator dropInterpolator = new DecelerateInterpolator(1.5F);

    public AnimatedItemView animatingView = null;
    /** The drag view that the drop's fade-out animation (pendingAnimator) is fading. */
    public View fadingView;
    /** A drag rests in a screen edge zone and the page is about to scroll. */
    public boolean inScrollArea;

    /**
     * Shared by isInsideFolder, isInsideView and handleTouchDown; each call overwrites it.
     */
    public final Rect tempRect = new Rect();
    public final Rect scratchRect = new Rect();

    /**
     * Width of the page-edge hover strips: 7 dp truncated to whole pixels. At density 2.75 that is
     * 19.25, giving 19.
     */
    public static int getHoverWidth(Context context) {
        return (int) (7 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a resize frame around a standard app widget and shows it over this layer. The minimum
     * span comes from the widget provider, falling back to 1x1 if that lookup throws. The insets
     * are the platform's default widget padding. The frame is added with customPosition, so
     * onLayout places it from its own params. It is recorded in overlayViews so touches can hit
     * its handles and clearOverlays can remove it.
     */
    public final void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        Context context = getContext();
        DragOverlayView frame = new DragOverlayView(context);
        frame.direction = new int[2];
        frame.savedDirection = new int[2];
        frame.location = new int[2];
        AppWidgetProviderInfo appWidgetInfo = widget.getAppWidgetInfo();
        Launcher launcher = (Launcher) context;
        frame.launcher = launcher;
        frame.cellLayout = cellLayout;
        frame.dragView = widget;
        frame.dragLayer = this;
        BitmapDrawable defaultDrawable = Launcher.defaultWidgetDrawable;
        int[] spans = null;
        try {
            spans = Launcher.getSpanForWidget(launcher, appWidgetInfo.provider, 0, 0);
        } catch (Exception e) {
            spans = new int[] {1, 1};
        }
        frame.minSpanX = spans[0];
        frame.minSpanY = spans[1];
        frame.setBackgroundResource(R.drawable.widget_resize_frame_holo);
        frame.setPadding(0, 0, 0, 0);
        ImageView leftHandle = new ImageView(context);
        frame.arrowLeft = leftHandle;
        leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        // Gravity 19 is LEFT|CENTER_VERTICAL and -2 is WRAP_CONTENT. The other handles use 21
        // (RIGHT|CENTER_VERTICAL), 49 (TOP|CENTER_HORIZONTAL) and 81 (BOTTOM|CENTER_HORIZONTAL),
        // centring each handle on one edge.
        frame.addView(leftHandle, new FrameLayout.LayoutParams(-2, -2, 19));
        ImageView rightHandle = new ImageView(context);
        frame.arrowRight = rightHandle;
        rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        frame.addView(rightHandle, new FrameLayout.LayoutParams(-2, -2, 21));
        ImageView topHandle = new ImageView(context);
        frame.arrowTop = topHandle;
        topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        frame.addView(topHandle, new FrameLayout.LayoutParams(-2, -2, 49));
        ImageView bottomHandle = new ImageView(context);
        frame.arrowBottom = bottomHandle;
        bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        frame.addView(bottomHandle, new FrameLayout.LayoutParams(-2, -2, 81));
        Rect defaultPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, appWidgetInfo.provider, null);
        frame.leftInset = defaultPadding.left;
        frame.topInset = defaultPadding.top;
        frame.rightInset = defaultPadding.right;
        frame.bottomInset = defaultPadding.bottom;
        // padding is 24 dp rounded up and edgeSize is twice that. At density 2.625 that is
        // ceil(63.0) = 63 px and 126 px.
        frame.edgeSize = (frame.padding =
                (int) Math.ceil(launcher.getResources().getDisplayMetrics().density * 24.0F)) * 2;
        // Runs before the frame is attached and before animateToCell, so the widget's own cells
        // already read as unoccupied when the frame first moves.
        cellLayout.markCellsAsUnoccupiedForView(widget);
        // -1 is MATCH_PARENT. customPosition makes onLayout place the frame from its x, y, width
        // and height instead of FrameLayout gravity.
        LayoutParams params = new LayoutParams(-1, -1);
        params.customPosition = true;
        addView(frame, params);
        overlayViews.add(frame);
        frame.animateToCell(false);
    }

    /**
     * Builds the same frame as addResizeFrame, but for the custom widget host view. Here the
     * minimum span comes from WidgetHelper by widget id, and the insets come from an empty
     * rectangle.
     */
    public final void addCustomResizeFrame(LauncherKKWidgetHostView hostView, CellLayout layout) {
        Context context = getContext();
        DragOverlayView frame = new DragOverlayView(context);
        frame.direction = new int[2];
        frame.savedDirection = new int[2];
        frame.location = new int[2];
        frame.launcher = (Launcher) context;
        frame.cellLayout = layout;
        frame.dragView = hostView;
        frame.dragLayer = this;
        // If the tag is not a AppWidgetInfo or the lookup throws, the frame falls back to a 1x1
        // span.
        try {
            Point span = WidgetHelper.getDefaultSpan(((AppWidgetInfo) hostView.getTag()).appWidgetId);
            frame.minSpanX = span.x;
            frame.minSpanY = span.y;
        } catch (Exception e) {
            frame.minSpanX = 1;
            frame.minSpanY = 1;
        }
        frame.setBackgroundResource(R.drawable.widget_resize_frame_holo);
        frame.setPadding(0, 0, 0, 0);
        ImageView leftHandle = new ImageView(context);
        frame.arrowLeft = leftHandle;
        leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        frame.addView(leftHandle, new FrameLayout.LayoutParams(-2, -2, 19));
        ImageView rightHandle = new ImageView(context);
        frame.arrowRight = rightHandle;
        rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        frame.addView(rightHandle, new FrameLayout.LayoutParams(-2, -2, 21));
        ImageView topHandle = new ImageView(context);
        frame.arrowTop = topHandle;
        topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        frame.addView(topHandle, new FrameLayout.LayoutParams(-2, -2, 49));
        ImageView bottomHandle = new ImageView(context);
        frame.arrowBottom = bottomHandle;
        bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        frame.addView(bottomHandle, new FrameLayout.LayoutParams(-2, -2, 81));
        // All four insets are zero here, whereas addResizeFrame takes them from the platform
        // default widget padding.
        Rect padding = new Rect(0, 0, 0, 0);
        frame.leftInset = padding.left;
        frame.topInset = padding.top;
        frame.rightInset = padding.right;
        frame.bottomInset = padding.bottom;
        frame.edgeSize = (frame.padding =
                (int) Math.ceil(frame.launcher.getResources().getDisplayMetrics().density * 24.0F)) * 2;
        frame.cellLayout.markCellsAsUnoccupiedForView(frame.dragView);
        LayoutParams params = new LayoutParams(-1, -1);
        params.customPosition = true;
        addView(frame, params);
        overlayViews.add(frame);
        frame.animateToCell(false);
    }

    /**
     * Runs one drop animation on view. It first cancels any drop animator still running and the
     * view's own animator, and clears the view's x and y offsets. It then drives a new 0-to-1
     * animator: the update listener moves the view, and the end listener receives
     * onCompleteRunnable and animationEndStyle. Because of the cancellation, starting a second
     * drop ends the first part-way instead of running both.
     */
    public final void startDropAnimation(AnimatedItemView view, ValueAnimator.AnimatorUpdateListener listener,
            int duration, TimeInterpolator interpolator, Runnable onCompleteRunnable, int animationEndStyle,
            View anchorView) {
        ValueAnimator current = currentAnimator;
        if (current != null) {
            current.cancel();
        }
        ValueAnimator pending = this.pendingAnimator;
        if (pending != null) {
            pending.cancel();
        }
        this.animatingView = view;
        ValueAnimator viewAnimator = view.animator;
        if (viewAnimator != null && viewAnimator.isRunning()) {
            viewAnimator.cancel();
        }
        AnimatedItemView target = this.animatingView;
        target.offsetY = 0.0F;
        target.offsetX = 0.0F;
        target.requestLayout();
        // The anchor's scroll is captured only when there is an anchor. With a null anchor,
        // scrollOffsetX keeps its previous value while scrollTarget becomes null.
        if (anchorView != null) {
            scrollOffsetX = anchorView.getScrollX();
        }
        scrollTarget = anchorView;
        (currentAnimator = new ValueAnimator()).setInterpolator(interpolator);
        currentAnimator.setDuration(duration);
        // The 0-to-1 fraction is all the update listener receives; the from and to rectangles,
        // scales and alpha are applied inside the listener.
        currentAnimator.setFloatValues(0.0F, 1.0F);
        currentAnimator.addUpdateListener(listener);
        currentAnimator.addListener(new DropAnimationEndListener(this, onCompleteRunnable, animationEndStyle));
        currentAnimator.start();
    }

    /**
     * Moves view from one rectangle to another while easing alpha and scale toward the final
     * values. Distance is the straight line between the top-left corners, e.g. from (0, 0) to
     * (300, 400) it is 500.
     */
    public final void animateView(AnimatedItemView view, Rect from, Rect to, float finalAlpha, float finalScaleX,
            float finalScaleY, int duration, DecelerateInterpolator motionInterpolator,
            BaseInterpolator alphaInterpolator, Runnable onCompleteRunnable, int animationEndStyle, View anchorView) {
        double dxSquared = Math.pow(to.left - from.left, 2.0);
        float distance = (float) Math.sqrt(Math.pow(to.top - from.top, 2.0) + dxSquared);
        Resources resources = getResources();
        float maxDistance = resources.getInteger(R.integer.config_dropAnimMaxDist);
        DecelerateInterpolator decelerate = this.dropInterpolator;
        // A negative duration means it is derived from the travelled distance
        if (duration < 0) {
            int maxDuration = resources.getInteger(R.integer.config_dropAnimMaxDuration);
            duration = Math.max(distance < maxDistance
                    ? (int) (decelerate.getInterpolation(distance / maxDistance) * maxDuration) : maxDuration,
                    resources.getInteger(R.integer.config_dropAnimMinDuration));
        }
        // When both motion and alpha interpolators are supplied, the animator gets null, which
        // ValueAnimator treats as linear, and the update listener does all the easing. Otherwise
        // dropInterpolator shapes the whole animation.
        DecelerateInterpolator interpolator = alphaInterpolator != null && motionInterpolator != null ? null : decelerate;
        // Start alpha and horizontal scale are read from the view as it is now, so the animation
        // continues from its current look.
        float initialAlpha = view.getAlpha();
        float initialScaleX = view.getScaleX();
        startDropAnimation(view, new DropAnimationUpdateListener(this, view, alphaInterpolator, motionInterpolator,
                initialScaleX, finalScaleX, finalScaleY, finalAlpha, initialAlpha, from, to), duration,
                interpolator, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * Moves view between two top-left points. Both rectangles use the view's measured size, so
     * only the final scale values change its size.
     */
    public final void animateViewToPoint(AnimatedItemView view, int fromX, int fromY, int toX, int toY, float finalAlpha,
            float finalScaleX, float finalScaleY, Runnable onCompleteRunnable, int animationEndStyle, int duration,
            View anchorView) {
        animateView(view, new Rect(fromX, fromY, view.getMeasuredWidth() + fromX, view.getMeasuredHeight() + fromY),
                new Rect(toX, toY, view.getMeasuredWidth() + toX, view.getMeasuredHeight() + toY), finalAlpha,
                finalScaleX, finalScaleY, duration, null, null, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * Flies dragView from where it sits in this layer to the spot that child occupies in its cell
     * container, scaled to the child's on-screen scale. The target is chosen so the visible parts
     * line up: for a TextView, the top of its top compound drawable; for a FolderIcon, a position
     * from its top padding and the drag region; for other views, the centres.
     */
    public final void animateViewIntoPosition(AnimatedItemView dragView, View child, int duration,
            Runnable onFinishRunnable, View anchorView) {
        ShortcutAndWidgetContainer parentChildren = (ShortcutAndWidgetContainer) child.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Measures child before its size is read. A failure here is ignored and the last measured
        // size is used.
        try {
            parentChildren.measureChild(child);
        } catch (Exception e) {
        }
        Rect from = new Rect();
        getRelativeRect(dragView, from);
        int[] coord = new int[2];
        float childScale = child.getScaleX();
        int lpX = lp.x;
        float childWidth = child.getMeasuredWidth();
        float shrink = 1.0F - childScale;
        // The child may be scaled about its centre, so its visible top-left moves in by half the
        // lost size. For example, width 100 at scale 0.8 gives lp.x + 10.
        coord[0] = lpX + (int) (childWidth * shrink / 2.0F);
        coord[1] = lp.y + (int) (child.getMeasuredHeight() * shrink / 2.0F);
        View childParent = (View) child.getParent();
        int toX = 0;
        // coord is read back afterwards as the position in this layer. The returned factor times
        // the child's own scale gives the child's size on screen.
        float scale = FeatureFlags.getDescendantScale(childParent, this, coord, false) * childScale;
        int coordX = coord[0];
        int coordY = coord[1];
        int toY;
        int widthDelta;
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            Drawable topDrawable = textView.getCompoundDrawables()[1];
            // Aims at the icon drawn above the text: the drawable's top plus top padding, scaled,
            // then corrected by half the height the drag view loses at this scale, so the two
            // icons overlap.
            toY = (int) (Math.round((topDrawable != null
                    ? (float) (textView.getPaddingTop() + topDrawable.getBounds().top)
                    : textView.getPaddingTop()) * scale) + coordY - (1.0F - scale) * dragView.getMeasuredHeight() / 2.0F);
            // In overview mode toX stays 0, so the horizontal target is only the width correction.
            if (!launcher.workspace.isOverviewMode()) {
                toX = coordX;
            }
            // Half of widthDelta is subtracted below to centre the unscaled drag view over the
            // scaled child. For example, drag width 120 and child width 100 at scale 0.8 give 120
            // - 80 = 40, moving the target 20 px left.
            widthDelta = dragView.getMeasuredWidth() - Math.round(child.getMeasuredWidth() * scale);
        } else if (!(child instanceof FolderIcon)) {
            toY = coordY - Math.round((dragView.getHeight() - child.getMeasuredHeight()) * scale) / 2;
            if (!launcher.workspace.isOverviewMode()) {
                toX = coordX;
            }
            widthDelta = Math.round((dragView.getMeasuredWidth() - child.getMeasuredWidth()) * scale);
        } else {
            float folderTop = (int) FloatOps.scaledDifference(scale, 2.0F, 2.0F,
                    Math.round((child.getPaddingTop() - dragView.dragRegion.top) * scale) + coordY);
            toY = (int) FloatOps.scaledDifference(1.0F - scale, dragView.getMeasuredHeight(), 2.0F, folderTop);
            if (!launcher.workspace.isOverviewMode()) {
                toX = coordX;
            }
            widthDelta = dragView.getMeasuredWidth() - Math.round(child.getMeasuredWidth() * scale);
        }
        int targetX = toX - widthDelta / 2;
        int left = from.left;
        int top = from.top;
        // The child is hidden before the flight so only the moving drag view shows. The completion
        // runnable receives the child, the caller's runnable and 0, which is View.VISIBLE.
        child.setVisibility(View.INVISIBLE);
        animateViewToPoint(dragView, left, top, targetX, toY, 1.0F, scale, scale,
                new ViewVisibilityRunnable(child, onFinishRunnable, 0), 0, duration, anchorView);
    }

    /**
     * With touch exploration on and a folder open, hover outside the folder is consumed, and a
     * spoken hint is sent once per excursion outside. Hover inside the folder passes through.
     * Actions other than hover enter and hover move are never intercepted.
     */
    @Override
    public final boolean onInterceptHoverEvent(MotionEvent event) {
        if (this.launcher != null && this.launcher.workspace != null) {
            Folder openFolder = this.launcher.workspace.getOpenFolder();
            if (openFolder == null) {
                return false;
            }
            if (Launcher.accessibilityEnabled && ((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled()) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_HOVER_MOVE) {
                    if (action != MotionEvent.ACTION_HOVER_ENTER) {
                        return false;
                    }
                    // A hover enter outside the folder always announces, even if hoverAnnounced
                    // was already set. An enter inside clears the flag and then falls through to
                    // the move check below.
                    boolean enteredFolder = isInsideFolder(openFolder, event);
                    if (!enteredFolder) {
                        announceFolderState(openFolder.isEditing);
                        this.hoverAnnounced = true;
                        return true;
                    }
                    this.hoverAnnounced = false;
                }
                boolean insideFolder = isInsideFolder(openFolder, event);
                // Outside the folder and already announced: consume silently. Inside: clear the
                // flag so the next exit announces again.
                if (insideFolder || this.hoverAnnounced) {
                    if (insideFolder) {
                        this.hoverAnnounced = false;
                        return false;
                    }
                    return true;
                }
                announceFolderState(openFolder.isEditing);
                this.hoverAnnounced = true;
                return true;
            }
        }
        return false;
    }

    /**
     * While a folder is open, only the folder is exposed to accessibility services, hiding the
     * workspace behind it.
     */
    @Override
    public final void addChildrenForAccessibility(ArrayList outChildren) {
        Workspace workspace = this.launcher.workspace;
        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            outChildren.add(folder);
        } else {
            super.addChildrenForAccessibility(outChildren);
        }
    }

    /**
     * Sends a focused-view event whose text says how to close the folder, or how to rename it
     * while it is being edited. Nothing is sent unless both the launcher flag and the system
     * accessibility service are on.
     */
    public final void announceFolderState(boolean editing) {
        AccessibilityManager acc;
        if (Launcher.accessibilityEnabled && (acc = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled()) {
            int stringId = editing ? R.string.folder_tap_to_rename : R.string.folder_tap_to_close;
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(getContext().getString(stringId));
            acc.sendAccessibilityEvent(event);
        }
    }

    /**
     * While a folder is open, accessibility events from any other child are refused, so only the
     * folder is spoken.
     */
    @Override
    public final boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        Workspace workspace = this.launcher.workspace;
        Folder openFolder = workspace.getOpenFolder();
        return openFolder != null ? child == openFolder && super.onRequestSendAccessibilityEvent(child, event) : super.onRequestSendAccessibilityEvent(child, event);
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        Launcher launcher = this.launcher;
        if (launcher != null) {
            Workspace workspace = launcher.workspace;
            int workspaceIndex = indexOfChild(workspace);
            View overlayView = this.launcher.overlayView;
            int overlayIndex = indexOfChild(overlayView);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        Launcher launcher = this.launcher;
        if (launcher != null) {
            Workspace workspace = launcher.workspace;
            int workspaceIndex = indexOfChild(workspace);
            View overlayView = this.launcher.overlayView;
            int overlayIndex = indexOfChild(overlayView);
        }
    }

    /**
     * Only this class's LayoutParams are accepted; anything else is converted through
     * generateLayoutParams.
     */
    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public final FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(-2, -2);
    }

    @Override
    public final FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Converted params never use custom positioning, so those children keep FrameLayout gravity
     * layout.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp = new LayoutParams(p);
        lp.customPosition = false;
        return lp;
    }

    /**
     * Handles a touch down in two stages. First, each resize frame under the point is asked, in
     * frame-local coordinates, whether a handle was hit; the first hit starts a frame drag and
     * consumes the touch. Second, only when isKeyguardBound is true, a folder is open and the
     * folder cling is hidden: a touch outside the rename field ends renaming, and otherwise a
     * touch outside the folder dismisses it. onTouchEvent passes false, so there only the frame
     * stage applies.
     */
    public final boolean handleTouchDown(MotionEvent event, boolean isKeyguardBound) {
        Rect hitRect = new Rect();
        int x = (int) event.getX();
        int y = (int) event.getY();

        ArrayList overlays = this.overlayViews;
        for (int i = 0; i < overlays.size(); i++) {
            DragOverlayView overlay = (DragOverlayView) overlays.get(i);
            overlay.getHitRect(hitRect);
            // The hit rect is in this layer's coordinates. Subtracting the frame's left and top
            // gives the point inside the frame, e.g. (300, 500) on a frame at (250, 420) becomes
            // (50, 80).
            if (hitRect.contains(x, y)) {
                int localX = x - overlay.getLeft();
                int localY = y - overlay.getTop();
                if (overlay.checkHit(localX, localY)) {
                    this.activeOverlay = overlay;
                    this.dragStartX = x;
                    this.dragStartY = y;
                    // Stops ancestors from taking the rest of the gesture while the frame is being
                    // resized.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            }
        }

        Workspace workspace = this.launcher.workspace;
        Folder openFolder = workspace.getOpenFolder();

        if (openFolder == null) {
            return false;
        }

        Cling folderCling = (Cling) this.launcher.findViewById(R.id.folder_cling);
        boolean clingVisible = folderCling != null && folderCling.getVisibility() == View.VISIBLE;

        if (clingVisible || !isKeyguardBound) {
            return false;
        }

        // While editing, the first tap outside the name field only ends renaming and is consumed.
        // The folder is dismissed by a later tap outside it.
        if (openFolder.isEditing) {
            FolderEditText nameEdit = openFolder.nameEditText;
            Rect tempRect = this.tempRect;
            getViewRect(nameEdit, tempRect);
            if (!tempRect.contains((int) event.getX(), (int) event.getY())) {
                openFolder.hideKeyboardAndRename();
                return true;
            }
        }

        getViewRect(openFolder, hitRect);
        boolean outside = !isInsideFolder(openFolder, event);
        if (outside) {
            this.launcher.dismissFolder();
            return true;
        }

        return false;
    }

    /**
     * Compares the event point with the view's rectangle in this layer, scaled by getViewRect.
     * isInsideView works the same way, and both reuse tempRect, so its contents change on each
     * call.
     */
    public final boolean isInsideFolder(Folder folder, MotionEvent event) {
        Rect tempRect = this.tempRect;
        getViewRect(folder, tempRect);
        boolean contains = tempRect.contains((int) event.getX(), (int) event.getY());
        return contains;
    }

    public final boolean isInsideView(View view, MotionEvent event) {
        Rect tempRect = this.tempRect;
        getViewRect(view, tempRect);
        boolean contains = tempRect.contains((int) event.getX(), (int) event.getY());
        return contains;
    }

    /**
     * Decides which controller owns each gesture. It tracks the gesture's travel and gives resize
     * frames and folders the touch down. It then clears resize frames, feeds the velocity tracker
     * and lets the drag manager react to down, up and cancel. During a drag the drag manager takes
     * the gesture. Otherwise the library controller, an open options popup, the hotseat lock check
     * and then the all-apps swipe tracker are tried in that order. Returning true sends the rest
     * of the gesture to onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        AbstractFloatingView floatingChild = null;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.deltaX = 0.0F;
            this.deltaY = 0.0F;
            if (handleTouchDown(event, true)) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Travel is absolute from the down point, so the sign is lost and only the angle of
            // the movement matters.
            this.deltaX = Math.abs(event.getX() - this.downX);
            this.deltaY = Math.abs(event.getY() - this.downY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The session is ended here as well as in onTouchEvent, so it ends on whichever path
            // sees the up or cancel.
            DragSession session = this.dragSession;
            if (session != null) {
                session.endSession();
            }
            this.dragSession = null;
        }

        Launcher launcher = this.launcher;
        int dragMode = Launcher.dragMode;
        boolean shouldInterceptHorizontal = true;

        // In drag mode 3, when the draggable page is not dragging, the flag that later allows the
        // all-apps check stays true only for gestures within about 15 degrees of vertical.
        // tan(0.26) is about 0.266, so travel (10, 50) gives 10 - 13.3 < 0 and keeps it, while
        // (20, 50) gives 6.7 > 0 and clears it.
        if (dragMode == 3) {
            PagedViewWithDraggableItems page = launcher.draggablePage;
            if (page != null && !page.dragEnabled) {
                float r = this.deltaX - (float) (Math.tan(0.26) * this.deltaY);
                boolean flag = r <= 0.0F;
                shouldInterceptHorizontal = flag;
            }
        }

        // Any event reaching this point removes open resize frames. A down on a frame handle
        // returned above, so the frames survive that touch.
        clearOverlays();
        // Cleared so that no controller from the previous gesture keeps receiving events unless it
        // claims this one.
        this.touchController = null;

        DragManager dragManager = this.dragManager;
        // The tracker is obtained lazily and receives every intercepted event, so velocity can be
        // read from it during a drag.
        if (dragManager.velocityTracker == null) {
            dragManager.velocityTracker = VelocityTracker.obtain();
        }

        dragManager.velocityTracker.addMovement(event);

        action = event.getAction();
        // Cell coordinates of the touch. They are stored as the last touch on down and used as the
        // drop cell on up.
        int[] cellCoords = dragManager.computeCellCoordinates(event.getX(), event.getY());
        int cellX = cellCoords[0];
        int cellY = cellCoords[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragManager.lastTouchX = cellX;
                dragManager.lastTouchY = cellY;
                dragManager.pendingDrop = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragManager.cancelDrag();
                break;
            // On up during a drag, the item goes to the delete point when one is found and the
            // dragged object can be deleted; otherwise it is dropped in the cell under the finger.
            // endDrag runs afterwards in both cases, and also when no drag was active.
            case MotionEvent.ACTION_UP:
                dragManager.lastUpTime = System.currentTimeMillis();
                if (dragManager.isDragging) {
                    PointF dropPoint = dragManager.getDropPoint(dragManager.dragSource.dragPosition);
                    if (!DeleteDropTarget.canDelete(dragManager.dragSource.dragObject)) {
                        dropPoint = null;
                    }

                    if (dropPoint != null) {
                        dragManager.dropAt(dropPoint);
                    } else {
                        dragManager.onDropCell(cellX, cellY);
                    }
                }
                dragManager.endDrag();
                break;
        }

        if (!dragManager.isDragging) {
            Workspace workspace = this.launcher.workspace;

            View currentPage;
            // The library controller may claim the gesture only while the current workspace page
            // has no vertical translation.
            if (this.libraryController != null && workspace != null
                    && (currentPage = workspace.getChildAt(workspace.currentPage)) != null
                    && currentPage.getTranslationY() == 0.0F
                    && this.libraryController.onControllerInterceptTouchEvent(event)) {
                this.touchController = this.libraryController;
                return true;
            }

            Launcher launch = this.launcher;
            int flags = AbstractFloatingView.FLAG_NONE;
            ViewGroup dragLayer = launch.dragLayer;
            int childCount = dragLayer.getChildCount();
            int index = childCount - 1;

            // Topmost open floating view, searched from the last child down
            if (index >= 0) {
                while (true) {
                    int i = index;
                    View childAt = dragLayer.getChildAt(i);

                    if (childAt instanceof AbstractFloatingView) {
                        AbstractFloatingView floatingView = (AbstractFloatingView) childAt;
                        if (floatingView.isExpanded() && floatingView.needsUpdate) {
                            floatingChild = floatingView;
                            break;
                        }
                    }

                    if (i <= 0) {
                        break;
                    }

                    int nextIndex = index - 1;
                    index = nextIndex;
                }
            }

            // A down outside that popup hides it and claims the gesture, so the same tap does not
            // also reach the views beneath.
            if (floatingChild != null) {
                OptionsPopupView optionsPopup = (OptionsPopupView) floatingChild;
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && !optionsPopup.launcher.dragLayer.isInsideView(optionsPopup, event)) {
                    optionsPopup.hide();
                    this.touchController = floatingChild;
                    return true;
                }
            }

            Launcher launchInfo = this.launcher;

            // Applies only with a horizontal hotseat. A down inside it highlights the touched
            // cell, with y made relative to the hotseat's top. A locked cell info then stops any
            // interception.
            if (launchInfo != null && launchInfo.hotseat != null && !launchInfo.getDeviceProfile().isVerticalHotseat()) {
                Hotseat hotseat = this.launcher.hotseat;
                CellLayout targetLayout = hotseat.getCurrentCellLayout();
                if (targetLayout != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && isInsideView(this.launcher.hotseat, event)) {
                        targetLayout.highlightCell((int) event.getX(), (int) ((int) event.getY() - hotseat.getY()));
                    }
                    CellInfo2 cellInfo = targetLayout.getCellInfo();
                    if (cellInfo != null && cellInfo.isLocked) {
                        return false;
                    }
                }
            }

            boolean intercept = shouldInterceptHorizontal;
            // The all-apps swipe is considered only when the angle test allows it, no workspace
            // page is moving, all apps is enabled, and the launcher is neither changing state nor
            // transitioning.
            if (intercept && !this.launcher.workspace.isPageMoving()) {
                AllAppsTransitionController controller = this.allAppsController;
                if (Launcher.allAppsEnabled) {
                    Launcher launcher5 = controller.launcher;
                    if (!launcher5.isChangingState && !launcher5.isTransitioning) {
                        action = event.getAction();
                        AllAppsTouchController allAppsTouchController = controller.swipeTracker;

                        // On down, the swipe tracker is either armed or the gesture is marked to
                        // be ignored. Leaving the check block early keeps isTouchAllowed false.
                        if (action == MotionEvent.ACTION_DOWN) {
                            controller.isAnimating = false;
                            boolean isTouchAllowed = false;

                            check: {
                                // With all apps hidden, the swipe is possible only while
                                // pageTransitionState is 1.
                                if (!launcher5.isAllAppsVisible() && launcher5.workspace.pageTransitionState != 1) {
                                    break check;
                                }
                                // With all apps visible, only content type 1 qualifies, and a down
                                // on the page indicator is rejected. A down on the tabs is
                                // accepted. Elsewhere, grid, list and alphabet pages accept it
                                // only when scrolled to the top, and other pages only when the
                                // down is inside the page.
                                if (launcher5.isAllAppsVisible()) {
                                    AppsCustomizeTabHost tabHost = controller.appsTabHost;
                                    if (tabHost.pagedView.contentType != 1) {
                                        break check;
                                    }
                                    Launcher tabHostLauncher = (Launcher) tabHost.context;
                                    if (!tabHostLauncher.isAllAppsVisible() && tabHostLauncher.workspace.isPageMoving()) {
                                        break check;
                                    }

                                    int[] point = {(int) event.getX(), (int) event.getY()};

                                    AppsCustomizePagedView pagedView = tabHost.pagedView;
                                    View pageView = pagedView.getPageAt(pagedView.currentPage);

                                    if (pageView == null) {
                                        pageView = tabHost.pagedView;
                                    }

                                    FeatureFlags.getLocationInParent(pageView, tabHost, point);

                                    boolean insideView = tabHostLauncher.dragLayer.isInsideView(pageView, event);
                                    RulerView ruler = tabHost.pageIndicator;
                                    if (ruler != null && tabHostLauncher.dragLayer.isInsideView(ruler, event)) {
                                        break check;
                                    }

                                    ViewGroup tabs = tabHost.tabsContainer;
                                    if (tabs == null || !tabHostLauncher.dragLayer.isInsideView(tabs, event)) {
                                        // Lists only hand the swipe over when scrolled to the top
                                        View scrollView;
                                        if (pageView instanceof AppsGridPage) {
                                            scrollView = ((AppsGridPage) pageView).recyclerView;
                                            if (scrollView != null) {
                                                insideView = !scrollView.canScrollVertically(-1);
                                            }
                                        } else if (pageView instanceof AppsListView) {
                                            scrollView = ((AppsListView) pageView).listView;
                                            if (scrollView != null) {
                                                insideView = !scrollView.canScrollVertically(-1);
                                            }
                                        } else if (pageView instanceof AppsAlphabetPage) {
                                            scrollView = ((AppsAlphabetPage) pageView).listView;
                                            if (scrollView != null) {
                                                insideView = !scrollView.canScrollVertically(-1);
                                            }
                                        }
                                        if (!insideView) {
                                            break check;
                                        }
                                    }
                                }

                                // With all apps hidden and the tracker in state 1, the down must
                                // start in the bottom bezel band for a vertical hotseat; otherwise
                                // it must start on the hotseat or the page indicator.
                                if (!launcher5.isAllAppsVisible()) {
                                    DeviceProfile profile = launcher5.getDeviceProfile();
                                    if (allAppsTouchController.state == 1) {
                                        if (profile.isVerticalHotseat()) {
                                            if (!(event.getY() > launcher5.getDeviceProfile().heightPx - controller.bezelSwipeHeight)) {
                                                break check;
                                            }
                                        } else {
                                            DragLayer layer = launcher5.dragLayer;
                                            if (!layer.isInsideView(layer.launcher.hotseat, event)) {
                                                DragLayer indicatorLayer = launcher5.dragLayer;
                                                PageIndicator indicator = indicatorLayer.launcher.workspace.pageIndicator;
                                                Rect indicatorRect = indicatorLayer.tempRect;
                                                indicatorLayer.getViewRect(indicator, indicatorRect);
                                                if (!indicatorRect.contains((int) event.getX(), (int) event.getY())) {
                                                    break check;
                                                }
                                            }
                                        }
                                    }
                                }

                                isTouchAllowed = true;
                            }

                            // Sets the tracker's direction option and fling permission. In state
                            // 1, option 2 is chosen when all apps is visible and 1 when it is
                            // hidden. Otherwise progress above 0.9125 picks 1 and below 0.0875
                            // picks 2. Anything strictly between picks 3, the only case that
                            // allows a fling.
                            if (isTouchAllowed) {
                                int option;
                                boolean canFling;
                                if (allAppsTouchController.state == 1) {
                                    if (launcher5.isAllAppsVisible()) {
                                        canFling = false;
                                        option = 2;
                                    } else {
                                        option = 1;
                                        canFling = false;
                                    }
                                } else if (controller.progress > 0.9125F) {
                                    option = 1;
                                    canFling = false;
                                } else if (controller.progress < 0.0875F) {
                                    canFling = false;
                                    option = 2;
                                } else {
                                    option = 3;
                                    canFling = true;
                                }

                                allAppsTouchController.directions = option;
                                allAppsTouchController.canFling = canFling;
                            } else {
                                // isAnimating is reset only on down, so a rejected down makes the
                                // swipe tracker skip the rest of the gesture.
                                controller.isAnimating = true;
                            }
                        }

                        if (!controller.isAnimating) {
                            allAppsTouchController.onTouchEvent(event);

                            // In tracker state 3, with progress outside 0.0875 to 0.9125, the
                            // event is left to the children.
                            if (allAppsTouchController.state == 3) {
                                float progress = controller.progress;
                                if (progress > 0.9125F || progress < 0.0875F) {
                                    return false;
                                }
                            }

                            // The gesture is claimed only once the tracker reports dragging, so
                            // taps still reach the children.
                            if (allAppsTouchController.isDragging()) {
                                this.touchController = this.allAppsController;
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            // During a drag, every intercepted event is claimed for the drag manager.
            this.touchController = this.dragManager;
        }

        return true;
    }

    /**
     * Gives each resize frame a final refresh and removes it from this layer, then empties the
     * list. The list is cleared only after the loop, so indexes stay valid while iterating.
     */
    public final void clearOverlays() {
        if (this.overlayViews.size() > 0) {
            ArrayList overlays = this.overlayViews;
            int i = 0;
            while (true) {
                int size = overlays.size();
                int index = i;
                if (index >= size) {
                    break;
                }

                DragOverlayView overlay = (DragOverlayView) overlays.get(i);
                overlay.refresh();
                this.removeView(overlay);
                int nextIndex = i + 1;
                i = nextIndex;
            }

            ArrayList overlayViews = this.overlayViews;
            overlayViews.clear();
        }
    }

    /**
     * Returns an unstarted animator that grows circleRadius from 0 to the distance between the
     * centre and the farthest corner of this layer. ObjectAnimator reaches the property through
     * setCircleRadius, which invalidates so each step is drawn. For a 1080 x 1920 layer centred at
     * (540, 960), every corner is sqrt(540^2 + 960^2), about 1101.45 away, giving 1101.
     */
    public final ObjectAnimator createCircleAnimator(int centerX, int centerY) {
        float[] center = this.circleCenter;
        center[0] = centerX;
        center[1] = centerY;

        int[] values = new int[2];
        int startRadius = 0;
        values[0] = startRadius;

        int right = this.getMeasuredWidth();
        int bottom = this.getMeasuredHeight();

        int x = centerX;
        int farX = right - centerX;

        int top = centerY;
        int bottomY = bottom - centerY;

        int radius1 = (int) Math.sqrt((x * x) + (top * top));

        int radius2 = (int) Math.sqrt((top * top) + (farX * farX));

        int radius3 = (int) Math.sqrt((x * x) + (bottomY * bottomY));

        int radius4 = (int) Math.sqrt((farX * farX) + (bottomY * bottomY));

        // Radius that reaches the farthest corner
        int maxRadius = Math.max(Math.max(radius1, radius2), Math.max(radius3, radius4));
        values[1] = maxRadius;

        ObjectAnimator animator = ObjectAnimator.ofInt(this, "circleRadius", values);
        return animator;
    }

    /**
     * Computes the view's rectangle in this layer's coordinates, sized by the accumulated scale,
     * and returns that scale. A 100 x 50 view at (20, 30) with scale 0.5 yields (20, 30, 70, 55).
     * It writes into locationBuffer, which dispatchDraw also uses.
     */
    public final float getViewRect(View view, Rect outRect) {
        int[] positions = this.locationBuffer;
        positions[0] = 0;
        positions[1] = 0;

        float descendantScale = FeatureFlags.getDescendantScale(view, this, positions, false);

        int left = positions[0];
        int top = positions[1];
        int right = (int) (view.getMeasuredWidth() * descendantScale + left);
        float topF = positions[1];
        int bottom = (int) (view.getMeasuredHeight() * descendantScale + topF);

        outRect.set(left, top, right, bottom);
        return descendantScale;
    }

    /**
     * Unlike getViewRect, this uses window positions and unscaled measured size, so a scaled
     * view's rectangle keeps its unscaled size.
     */
    public final void getRelativeRect(View view, Rect outRect) {
        int[] location = new int[2];

        // This layer's window offset is subtracted so the result is relative to this layer. For
        // example, a view at (200, 300) with the layer at (0, 72) gives (200, 228).
        this.getLocationInWindow(location);

        int offsetX = location[0];
        int offsetY = location[1];

        view.getLocationInWindow(location);
        int relX = location[0] - offsetX;
        int relY = location[1] - offsetY;

        outRect.set(relX, relY, view.getMeasuredWidth() + relX, view.getMeasuredHeight() + relY);
    }

    /**
     * Receives the gesture after interception claimed it, or when no child consumed it. A down on
     * a resize-frame handle starts a frame drag. While a frame drag is active, every event goes to
     * that frame and is consumed; otherwise events go to touchController.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            // handleTouchDown with false effectively checks only resize frames, because its folder
            // stage returns false when the flag is false.
            if (this.handleTouchDown(event, false)) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            DragSession session = this.dragSession;
            if (session != null) {
                session.endSession();
            }
            this.dragSession = null;
        }

        if (this.activeOverlay != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                int deltaX = x - this.dragStartX;
                int deltaY = y - this.dragStartY;
                // Offsets are always measured from the original down point, not from the previous
                // move.
                this.activeOverlay.applyDrag(deltaX, deltaY);
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Launcher launcher = this.launcher;
                // The out-of-space message is shown at most once per request: the flag is reset
                // right after the short toast (duration 0) is shown.
                if (launcher.showOutOfSpace) {
                    Toast toast = Toast.makeText(launcher, launcher.getString(R.string.out_of_space), 0);
                    toast.show();
                    this.launcher.showOutOfSpace = false;
                }

                int finalDeltaX = x - this.dragStartX;
                int finalDeltaY = y - this.dragStartY;
                this.activeOverlay.applyDrag(finalDeltaX, finalDeltaY);
                // The final offset is applied before startMove. activeOverlay is then cleared so
                // later events go to touchController again.
                this.activeOverlay.startMove();
                this.activeOverlay = null;
                return true;
            } else {
                return true;
            }
        }

        ControllerTouchListener controller2 = this.touchController;
        boolean isTouchLocked = Workspace.isTouchLocked;
        // While Workspace.isTouchLocked is set, events are dropped even when a controller owns the
        // gesture.
        return controller2 != null && !isTouchLocked ? controller2.onControllerTouchEvent(event) : false;
    }

    /**
     * Returning true without calling super marks the insets as handled. They are not passed on to
     * the children, and no padding is applied here.
     */
    @Override
    public final boolean fitSystemWindows(Rect insets) {
        return true;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    /**
     * While a drag is active, every key event is swallowed, so keys cannot act on the views under
     * the drag.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        DragManager dragManager = this.dragManager;
        boolean isDragging = dragManager.isDragging;
        if (isDragging) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus moves that no child handled are handed to the current drop target. With no target, the
     * move is reported as unhandled.
     */
    @Override
    public final boolean dispatchUnhandledMove(View focused, int direction) {
        View target = this.dragManager.dropTarget;
        return target != null && target.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Centre of the circle drawn in dispatchDraw, set by createCircleAnimator.
     */
    public final float[] circleCenter = new float[2];

    /**
     * Motion splitting is off, so a second finger cannot send events to a different child during a
     * gesture.
     */
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setMotionEventSplittingEnabled(false);
        this.setChildrenDrawingOrderEnabled(true);
        this.setOnHierarchyChangeListener(this);
    }

    /**
     * Draws the children, then the hover strips, then the circle. The strips are drawn only during
     * a drag with pageTransitionState 1, and only when there is no library controller or its
     * progress is 1. They span the height of the first workspace page as it appears on screen, one
     * on each side that has a neighbouring page.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        boolean isDragging = this.dragManager.isDragging;
        Workspace workspace = this.launcher.workspace;

        if (isDragging && workspace.pageTransitionState == 1) {
            LibraryController controller = this.libraryController;
            float scale = 1.0F;
            if (controller == null || controller.getProgress() == 1.0F) {
                int width = this.getMeasuredWidth();
                Rect pageRect = new Rect();

                View page = workspace.getChildAt(0);
                // With no first page the method returns early, which also skips drawing the circle
                // for this frame.
                if (page == null) {
                    return;
                }

                int[] location = this.locationBuffer;
                location[0] = 0;
                location[1] = 0;
                boolean flagEnabled = FeatureFlags.enabled;

                ArrayList chain = new ArrayList();
                float[] position = {location[0], location[1]};
                View parentView = page;

                // Collect the page and its ancestors up to this layer
                while (parentView != this && parentView != null) {
                    chain.add(parentView);
                    try {
                        parentView = (View) parentView.getParent();
                    } catch (Exception e) {
                        parentView = null;
                    }
                }

                chain.add(this);

                int size = chain.size();
                // Sums each view's left and top, subtracting the scroll of every ancestor but not
                // the page's own, and multiplies their horizontal scales. That one factor is
                // applied to both width and height.
                for (int index = 0; index < size; index++) {
                    View currentView = (View) chain.get(index);
                    if (currentView != page) {
                        position[0] -= (float) currentView.getScrollX();
                        position[1] -= (float) currentView.getScrollY();
                    }

                    position[0] += (float) currentView.getLeft();
                    position[1] += (float) currentView.getTop();
                    scale *= currentView.getScaleX();
                }

                location[0] = Math.round(position[0]);
                location[1] = Math.round(position[1]);

                int leftCoord = location[0];
                int topCoord = location[1];
                int rightCoord = (int) (page.getMeasuredWidth() * scale + leftCoord);
                float topF = location[1];
                int bottomCoord = (int) (scale * page.getMeasuredHeight() + topF);

                pageRect.set(leftCoord, topCoord, rightCoord, bottomCoord);
                int hoverWidth = getHoverWidth(this.getContext());
                int currentIndex = workspace.getCurrentPageIndex();
                boolean rtl = this.getLayoutDirection() == 1;
                // In a right-to-left layout, the page on the left is the next index and the page
                // on the right is the previous one.
                int targetIndex = rtl ? currentIndex + 1 : currentIndex - 1;
                CellLayout leftPageLayout = (CellLayout) workspace.getChildAt(targetIndex);

                targetIndex = rtl ? currentIndex - 1 : currentIndex + 1;
                CellLayout rightPageLayout = (CellLayout) workspace.getChildAt(targetIndex);

                if (leftPageLayout != null) {
                    this.leftHoverDrawable = this.getResources().getDrawable(R.drawable.page_hover_left);
                    // Each strip is hoverWidth wide, sits at the layer's left or right edge, and
                    // runs from the page's top to its bottom.
                    this.leftHoverDrawable.setBounds(0, pageRect.top, hoverWidth, pageRect.bottom);
                    this.leftHoverDrawable.draw(canvas);
                }

                if (rightPageLayout != null) {
                    this.rightHoverDrawable = this.getResources().getDrawable(R.drawable.page_hover_right);
                    this.rightHoverDrawable.setBounds(width - hoverWidth, pageRect.top, width, pageRect.bottom);
                    this.rightHoverDrawable.draw(canvas);
                }

                // Active strips are drawn over the plain ones when hover is enabled and the
                // workspace is not locked. If both neighbours are highlighted, only the left strip
                // shows as active.
                if (this.hoverEnabled) {
                    if (!this.launcher.isWorkspaceLocked()) {
                        if (leftPageLayout != null && leftPageLayout.isHighlighted) {
                            this.leftHoverDrawable = this.getResources().getDrawable(R.drawable.page_hover_left_active);
                            this.leftHoverDrawable.setBounds(0, pageRect.top, hoverWidth, pageRect.bottom);
                            this.leftHoverDrawable.draw(canvas);
                        } else if (rightPageLayout != null && rightPageLayout.isHighlighted) {
                            this.rightHoverDrawable = this.getResources().getDrawable(R.drawable.page_hover_right_active);
                            this.rightHoverDrawable.setBounds(width - hoverWidth, pageRect.top, width, pageRect.bottom);
                            this.rightHoverDrawable.draw(canvas);
                        }
                    }
                }
            }
        }

        // The paint is created on the first frame. The circle is drawn on every frame with the
        // current circleRadius.
        if (this.circlePaint == null) {
            this.circlePaint = new Paint();
            Paint paint = this.circlePaint;
            int color = -1;
            paint.setColor(color);
        }

        Paint paint = this.circlePaint;
        float[] center = this.circleCenter;
        float centerX = center[0];
        float centerY = center[1];
        int radius = this.circleRadius;
        canvas.drawCircle(centerX, centerY, (float) radius, paint);
    }

    /**
     * FrameLayout first lays out every child. Children with customPosition are then placed again
     * at their own x and y, with width and height read as pixel sizes, overriding the gravity
     * layout.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int count = this.getChildCount();
        int index = 0;

        while (true) {
            int size = count;
            int childIndex = index;

            if (childIndex >= size) {
                return;
            }

            View child = this.getChildAt(childIndex);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();

            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                boolean customPosition = lp.customPosition;
                if (customPosition) {
                    int cl = lp.x;
                    int ct = lp.y;
                    int cr = lp.width + lp.x;
                    int cb = lp.height + lp.y;
                    child.layout(cl, ct, cr, cb);
                }
            }

            index = childIndex + 1;
        }
    }

    /**
     * Children are drawn in index order, even though custom drawing order is enabled in the
     * constructor.
     */
    @Override
    public final int getChildDrawingOrder(int childCount, int drawIndex) {
        return drawIndex;
    }

    /**
     * Getter for the circleRadius property that createCircleAnimator animates through
     * ObjectAnimator.
     */
    public int getCircleRadius() {
        return circleRadius;
    }

    /**
     * Invalidates after each change so every animated radius is drawn.
     */
    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    /**
     * FrameLayout params with an explicit position in this layer's coordinates. x and y are used
     * only when customPosition is set, and then width and height are also taken as pixel sizes.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return this.width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return this.x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return this.y;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public static final int DEFAULT_RADIUS = 0;

}
