package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

import com.weather.widget.LongPressHelper;

/**
 * The view of a system app widget placed on the home screen (made by LauncherAppWidgetHost).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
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

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
