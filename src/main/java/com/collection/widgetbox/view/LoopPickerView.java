package com.collection.widgetbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.TouchDelegateListener;

import java.util.ArrayList;

/**
 * A wheel of text items that loops: the selected item sits in the middle with its neighbours above
 * and below, and the list wraps at both ends. Dragging moves the selection by whole rows
 * (TouchDelegateListener kind 6); a row is the text height plus mItemHeight.
 */
public class LoopPickerView extends View {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ArrayList<String> items = new ArrayList<>();
    public int selectedIndex;
    /** The gap between two rows (px). */
    public int mItemHeight;
    /** Where the last touch event of the drag was. */
    public float prevY;

    public LoopPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (12 * density);
        setOnTouchListener(new TouchDelegateListener(this, 6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int row = metrics.bottom - metrics.top + mItemHeight;
        float centerY = getHeight() / 2f - (metrics.top + metrics.bottom) / 2f;
        int rows = getHeight() / Math.max(1, row) / 2 + 1;
        for (int offset = -rows; offset <= rows; offset++) {
            int index = ((selectedIndex + offset) % count + count) % count;
            // The selected row is drawn solid, the others fainter.
            textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + offset * row, textPaint);
        }
    }
}
