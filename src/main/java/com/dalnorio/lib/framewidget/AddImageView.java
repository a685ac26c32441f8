package com.dalnorio.lib.framewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo slot of a frame widget. While the frame is edited (editMode) and shouldDrawHint is set,
 * a "+" over the slot says that a photo can be picked for it; the hint is left out of the
 * picture the frame is saved as.
 */
public class AddImageView extends AppCompatImageView {
    public boolean editMode = true;
    public boolean shouldDrawHint = true;
    final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AddImageView(Context context) {
        this(context, null);
    }

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setColor(0xCCFFFFFF);
        hintPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        hintPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!editMode || !shouldDrawHint) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float arm = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, hintPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, hintPaint);
    }
}
