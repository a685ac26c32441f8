/*
 * Text view that paints a white "0%" label over its normal text. The label sits centred
 * horizontally and three quarters of the way down.
 */
package com.welrovan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {

    public final TextPaint paint;
    public final int textSizePx;

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint();
        // Taken once in the constructor, so later text-size changes do not affect the label.
        textSizePx = (int) getTextSize();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        String text = "0%";
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSizePx);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);

        int textWith = (int) (paint.measureText(text));
        // For a 300×200 view, a 40 px text size and a 40 px label: x = 150 − 20 = 130, baseline =
        // 20 + 150 = 170.
        canvas.drawText(text, cx - textWith / 2, textSizePx * 0.5F + cy * 1.5F, paint);
    }

}
