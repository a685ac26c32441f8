package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The base of the launcher's own widgets (clocks, weather, search, switches, flip widget) as they
 * sit in a workspace cell. The callbacks do nothing unless a widget overrides them.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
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
