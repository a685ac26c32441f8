package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The letters of a scrubber, spread evenly along its length; the one under the finger (selected)
 * is drawn larger. letterColor is their colour.
 */
public class AutoExpandTextView extends AppCompatTextView {
    public String[] letters = new String[0];
    public int selected = -1;
    public int letterColor = 0xFF757575;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The index of the letter at y, within the letters (-1 with none). */
    public int letterAt(float y) {
        if (letters.length == 0 || getHeight() == 0) {
            return -1;
        }
        return Math.max(0, Math.min(letters.length - 1, (int) (y * letters.length / getHeight())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float step = (float) getHeight() / letters.length;
        float size = Math.min(step * 0.8f, getTextSize());
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(letterColor);
            paint.setTextSize(i == selected ? size * 1.4f : size);
            canvas.drawText(letters[i], getWidth() / 2f, step * i + step / 2f + size / 3f, paint);
        }
    }
}
