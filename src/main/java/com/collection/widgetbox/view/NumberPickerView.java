/*
 * Keeps the wheel's position as a pixel scroll (currentScrollY) from value 0 and derives the
 * picked index by rounding it to whole rows. A drag moves the scroll by the finger's travel.
 * Lifting the finger starts an OverScroller fling over the same range and posts message 1 to
 * workerHandler, whose looper runs on the worker HandlerThread. computeScroll feeds the fling's
 * positions back through scrollPickerTo, which clamps them and redraws. dispatchValueChange
 * records the new index and calls listener only when the index changed. The worker thread starts
 * in the constructor and stops when the view is detached.
 */
package com.collection.widgetbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import widget2.NumberPickerHandler;

/**
 * A wheel of values (displayedValues, indexes 0 to maxValue) that the user scrolls; the value in
 * the middle is the picked one. After a drag or fling the wheel snaps to the nearest value
 * (NumberPickerHandler polls the scroller on a thread of its own) and listener is told when the
 * picked value changed.
 */
public class NumberPickerView extends View {
    /** Told of the old and new picked index. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldIndex, int newIndex);
    }

    /**
     * The usable indexes run from 0 to the smaller of maxValue and displayedValues.length - 1.
     */
    public String[] displayedValues = new String[0];
    public int maxValue;
    public int itemHeight;
    public int currentScrollY;
    /**
     * This is the negative remainder of the scroll within a row. With itemHeight 120 and scroll
     * 250, it is -10.
     */
    public int scrollOffset;
    public int scrollState;
    public int previousIndex;
    public boolean notifyOnUiThread = true;
    public final OverScroller scroller;
    public final NumberPickerHandler uiHandler;
    public final NumberPickerHandler workerHandler;
    public OnValueChangeListener listener;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hosts workerHandler's looper and is started before that handler is built.
     */
    final HandlerThread worker = new HandlerThread("NumberPickerView");
    VelocityTracker velocityTracker;
    float lastY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp per row; onMeasure asks for three rows by default.
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        worker.start();
        // The thread must already be started here, because getLooper on a thread that has not
        // started returns null.
        workerHandler = new NumberPickerHandler(this, worker.getLooper());
        uiHandler = new NumberPickerHandler(this);
    }

    public static Message createMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        return message;
    }

    /** The picked value moved from oldIndex to newIndex: remembered, and the listener told. */
    public static void dispatchValueChange(NumberPickerView view, int oldIndex, int newIndex, Object obj) {
        // previousIndex is updated even when the index did not change, but the listener is only
        // told of real changes.
        view.previousIndex = newIndex;
        if (oldIndex != newIndex && view.listener != null) {
            view.listener.onValueChange(view, oldIndex, newIndex);
        }
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getPickedIndex() {
        return indexForScrollY(currentScrollY);
    }

    public int indexForScrollY(int scrollY) {
        // With itemHeight 120, a scroll of 170 rounds to 1 and 180 rounds to 2. If displayedValues
        // is empty, the inner min is -1 and the result is 0.
        int index = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(index, Math.min(maxValue, displayedValues.length - 1)));
    }

    public void updateScrollState(int state) {
        scrollState = state;
    }

    void scrollPickerTo(int y) {
        // The furthest scroll puts the last usable index in the middle. For example, maxValue 9
        // with 5 values and itemHeight 120 gives 4 * 120 = 480.
        int max = Math.max(0, Math.min(maxValue, displayedValues.length - 1)) * itemHeight;
        currentScrollY = Math.max(0, Math.min(y, max));
        scrollOffset = -(currentScrollY % itemHeight);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling so the finger takes hold of the wheel where it is.
                scroller.forceFinished(true);
                lastY = event.getY();
                updateScrollState(1);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (lastY 300 to y 280) adds 20 px of scroll, which brings
                // later values into the middle.
                scrollPickerTo(currentScrollY + (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. It is negated so an upward fling increases the
                // scroll, like an upward drag.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                int max = Math.max(0, Math.min(maxValue, displayedValues.length - 1)) * itemHeight;
                scroller.fling(0, currentScrollY, 0, velocity, 0, 0, 0, max);
                velocityTracker.recycle();
                velocityTracker = null;
                // Sent only after fling() has set up the scroller, so the worker sees the new
                // motion.
                workerHandler.sendMessage(createMessage(1, 0, 0, null));
                postInvalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the fling lasts; scrollPickerTo clamps every position it is
        // given.
        if (scroller.computeScrollOffset()) {
            scrollPickerTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Subtracting this half of ascent plus descent puts the text's visual middle on the row's
        // y.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        int picked = getPickedIndex();
        for (int i = 0; i < displayedValues.length && i <= maxValue; i++) {
            // For example, with height 360, itemHeight 120 and scroll 120, row 1 lands on the
            // centre line at y = 180.
            float y = centerY + i * itemHeight - currentScrollY;
            // Rows more than one row beyond the view's edges are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == picked ? 0xFF212121 : 0xFF9E9E9E);
            canvas.drawText(displayedValues[i], getWidth() / 2f, y - baseline, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // quitSafely lets the messages already due on the worker run, then ends its looper.
        worker.quitSafely();
    }
}
