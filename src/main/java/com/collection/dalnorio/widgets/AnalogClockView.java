/*
 * Draws an analog clock face with hour, minute and second hands, each read from the current time
 * at every draw. The constructor sets up four paints. onSizeChanged centers the face in the view
 * and keeps a 20-pixel margin. onDraw turns each time component into an angle measured from twelve
 * o'clock. The class itself never requests a redraw, so the hands change only when the view is
 * drawn again.
 */
package com.collection.dalnorio.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class AnalogClockView extends View {
    public final Paint facePaint = new Paint();
    public final Paint hourPaint;
    public final Paint minutePaint;
    public final Paint secondPaint;
    public float radius;
    public float centerX;
    public float centerY;

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        facePaint.setColor(Color.BLACK);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(5);

        hourPaint = new Paint();
        hourPaint.setColor(Color.BLUE);
        hourPaint.setStrokeWidth(10);

        minutePaint = new Paint();
        minutePaint.setColor(Color.GREEN);
        minutePaint.setStrokeWidth(6);

        secondPaint = new Paint();
        secondPaint.setColor(Color.RED);
        secondPaint.setStrokeWidth(3);

        // Before layout, getWidth and getHeight return 0, so onSizeChanged recomputes these once
        // real sizes are known.
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        radius = Math.min(centerX, centerY) - 20;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Example: a 300 by 200 view gives a center of (150, 100) and a radius of 100 - 20 = 80.
        radius = Math.min(centerX, centerY) - 20;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, radius, facePaint);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Subtracting 90 degrees puts angle 0 at twelve o'clock, because canvas y grows downward
        // and cos/sin of -90 point straight up. Example: 3:30 gives (3 + 0.5) * 30 - 90 = 15
        // degrees, just past three.
        float angle = (hour % 12 + minute / 60f) * 360 / 12 - 90;
        canvas.drawLine(centerX, centerY, centerX + radius * .5f * (float) Math.cos(Math.toRadians(angle)),
                centerY + radius * .5f * (float) Math.sin(Math.toRadians(angle)), hourPaint);

        angle = (minute + second / 60f) * 360 / 60 - 90;
        canvas.drawLine(centerX, centerY, centerX + radius * .7f * (float) Math.cos(Math.toRadians(angle)),
                centerY + radius * .7f * (float) Math.sin(Math.toRadians(angle)), minutePaint);

        // Integer arithmetic is exact here: second 15 gives 15 * 360 / 60 - 90 = 0, pointing at
        // three o'clock. The hands reach 50, 70 and 80 percent of the radius.
        angle = second * 360 / 60 - 90;
        canvas.drawLine(centerX, centerY, centerX + radius * .8f * (float) Math.cos(Math.toRadians(angle)),
                centerY + radius * .8f * (float) Math.sin(Math.toRadians(angle)), secondPaint);

    }
}
