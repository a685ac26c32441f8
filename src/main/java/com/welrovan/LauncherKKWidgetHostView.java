package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.weather.widget.LongPressHelper;

/**
 * The base of the launcher's own widgets (clocks, weather, search, switches, flip widget) as they
 * sit in a workspace cell. The callbacks do nothing unless a widget overrides them.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    /**
     * The widget's long press, checked here too, so that it runs where a child of its face takes
     * the touch.
     */
    public final LongPressHelper longPressHelper = new LongPressHelper(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        longPressHelper.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once the long press has run the rest of the touch is the host's: the child under the
        // finger gets a cancel, so the face's own click doesn't run.
        return longPressHelper.longPressPerformed || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No child took the press: the view's own long press runs, so this one is dropped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressHelper.cancel();
        }
        return super.onTouchEvent(event);
    }

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether an item of the given kind (a class name or a tag such as "weather") may be dropped here. */
    public boolean acceptsDrop(String type) {
        return false;
    }

    /** The widget's item list changed (for example the flip widget's pages or colours). */
    public void onItemsUpdated(ArrayList items) {
    }

    /** The workspace moved to another page, or a paged widget to another of its pages. */
    public void onPageChanged(int page) {
    }

    /** The widget is being dragged: its origin and the current offset of the drag. */
    public void onDragUpdate(Object dragObject, int originX, int originY, int offsetX, int offsetY) {
    }
}
