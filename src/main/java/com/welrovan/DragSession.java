package com.welrovan;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * The launcher's drag controller (Launcher.dragController): the drag that is running, who hears
 * about drags (drag listeners, such as the drop target bar), which drop targets a drag can enter,
 * and the scrolling of the workspace while the drag rests at a screen edge.
 */
public class DragSession {
    /** Distance from a screen edge, in pixels, where a resting drag scrolls the workspace. */
    public static final int SCROLL_ZONE = 40;
    /** How long a drag rests in the edge zone before the page scrolls, in milliseconds. */
    public static final int SCROLL_DELAY = 500;

    public final Launcher host;
    /** What an edge drag scrolls; set by the launcher to its workspace. */
    public LauncherMarker dropTarget;
    /** 0 when not in an edge zone, 1 while a scroll is waiting to run. */
    public int scrollState;
    public int scrollDistance;
    public boolean dragging;
    public final int[] lastTouch = new int[2];
    public final ArrayList<DropTarget> listeners = new ArrayList<>();
    public final ArrayList<DragCallbacks> dropTargets = new ArrayList<>();
    /** The drag that is running (null between drags). */
    public DragState dragObject;
    /** The centre of the dragged view in drag layer coordinates, updated on every move. */
    public final float[] dragPosition = new float[2];
    public DragCallbacks lastTarget;
    public DelayedTabRunnable scrollRunnable;
    private final Rect tmpRect = new Rect();

    public DragSession(Launcher host) {
        this.host = host;
    }

    public final boolean isDragging() {
        return dragging;
    }

    public final void addDragListener(DropTarget listener) {
        listeners.add(listener);
    }

    public final void addDropTarget(DragCallbacks target) {
        dropTargets.add(target);
    }

    public final void removeDropTarget(Object target) {
        dropTargets.remove(target);
    }

    /**
     * Starts dragging dragView (already added to the drag layer) for the item dragInfo of source,
     * with the finger at (touchX, touchY) and (offsetX, offsetY) from the view's top left.
     */
    public final void startDrag(AnimatedItemView dragView, DragController source, Object dragInfo,
            int touchX, int touchY, int offsetX, int offsetY) {
        DragState state = new DragState();
        state.itemInfo = dragView;
        state.dragSource = source;
        state.tag = dragInfo;
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        state.dragging = true;
        dragObject = state;
        dragging = true;
        for (DropTarget listener : new ArrayList<>(listeners)) {
            listener.onDragStart(source, dragInfo);
        }
        DragManager manager = host.dragLayer == null ? null : host.dragLayer.dragManager;
        if (manager != null) {
            manager.isDragging = true;
            manager.dragSource = this;
        }
        handleMove(touchX, touchY);
    }

    /** The finger moved to (x, y) of the drag layer during a drag. */
    public final void handleMove(int x, int y) {
        lastTouch[0] = x;
        lastTouch[1] = y;
        DragState state = this.dragObject;
        if (state == null) {
            return;
        }
        state.posX = x;
        state.posY = y;
        AnimatedItemView view = state.itemInfo;
        if (view != null) {
            view.setTranslationX(x - state.offsetX);
            view.setTranslationY(y - state.offsetY);
        }
        if (view != null && view.bounds != null) {
            state.getDragPosition(dragPosition);
        } else {
            dragPosition[0] = x;
            dragPosition[1] = y;
        }
        DragCallbacks target = findTarget(x, y);
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(state);
            }
            if (target != null) {
                target.onDragStart(state);
            }
            lastTarget = target;
        }
        if (target != null) {
            target.onDragOver(state);
        }
        scrollIfAtEdge(x);
    }

    public final DragCallbacks findTarget(int x, int y) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DragCallbacks target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.onRectUpdate(tmpRect);
            if (tmpRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Schedules a page scroll while the drag rests in the left or right edge zone. */
    private void scrollIfAtEdge(int x) {
        View layer = host.dragLayer;
        if (layer == null || dropTarget == null) {
            return;
        }
        boolean rtl = layer.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int width = layer.getWidth();
        if (x < SCROLL_ZONE || x > width - SCROLL_ZONE) {
            if (scrollState == 0) {
                scrollState = 1;
                boolean left = x < SCROLL_ZONE;
                // Kind 1 scrolls left for duration 0 and right otherwise.
                scrollRunnable = new DelayedTabRunnable(left != rtl ? 0 : 1, 1, this);
                ((DragLayer) layer).inScrollArea = true;
                layer.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        } else if (scrollState == 1) {
            cancelScroll();
        }
    }

    public final void cancelScroll() {
        scrollState = 0;
        scrollDistance = 0;
        if (scrollRunnable != null && host.dragLayer != null) {
            host.dragLayer.removeCallbacks(scrollRunnable);
            host.dragLayer.inScrollArea = false;
        }
        scrollRunnable = null;
    }

    /** Ends the drag: the targets and listeners hear of it and the drag view leaves the layer. */
    public final void endSession() {
        if (!dragging) {
            return;
        }
        dragging = false;
        cancelScroll();
        DragState state = this.dragObject;
        if (lastTarget != null && state != null) {
            lastTarget.onDragExit(state);
        }
        lastTarget = null;
        for (DropTarget listener : new ArrayList<>(listeners)) {
            listener.onDragEnd();
        }
        if (state != null && state.itemInfo != null && state.itemInfo.getParent() == host.dragLayer
                && host.dragLayer.animatingView != state.itemInfo) {
            host.dragLayer.removeView(state.itemInfo);
        }
        DragManager manager = host.dragLayer == null ? null : host.dragLayer.dragManager;
        if (manager != null) {
            manager.isDragging = false;
        }
        dragObject = null;
    }
}
