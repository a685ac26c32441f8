/*
 * Draws a circular progress ring with a percentage in its center. onSizeChanged fits arcBounds
 * inside the padding, the margin and half the stroke. onDraw paints a grey full ring, then a
 * colored arc of progress degrees, then the percent text. startSweep restarts a linear 0 to 270
 * animator whose duration follows targetAngle. onDraw needs arcBounds, so it relies on
 * onSizeChanged having run first.
 */
package com.t.kkwidget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.gardelia.view.AnimatedUpdateListener;
import com.t.launcher.cool.R;

public class ClearAdCircle extends View {
    public final Paint paint;
    public float strokeWidth = 20f;
    public float centerX, centerY;
    public float textHalfWidth = 0f;
    public RectF arcBounds;
    public float progress = 0;
    public float targetAngle = 0f;
    public final ValueAnimator sweepAnimator;
    public int textColor = 0xff757575;
    public int textSize = 20;
    public float circleMargin = 0;
    public final Rect textBounds = new Rect();

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is the dimension times 1.5; for example, an 8 px dimension gives a 12 px
        // stroke.
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth) / 2 * 3;
        circleMargin = getResources().getDimension(R.dimen.clear_circle_margin);
        paint.setTextSize(getResources().getDimension(R.dimen.clear_textSize) * 3);
        sweepAnimator = ValueAnimator.ofFloat(0, 270);
        sweepAnimator.addUpdateListener(new AnimatedUpdateListener(this, 2));
        sweepAnimator.setInterpolator(new LinearInterpolator());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.t.launcher.R.styleable.h);
        // Index 0 of the styleable array gives the text size in pixels, defaulting to 25; onDraw
        // applies it, replacing the paint size set above.
        textSize = typedArray.getDimensionPixelSize(0, 25);
        typedArray.recycle();
    }

    public final void startSweep(AnimatorListenerAdapter listener) {
        sweepAnimator.cancel();
        // Duration scales at 2000 ms per full turn: a targetAngle of 270 gives 270*2000/360 = 1500
        // ms, and abs keeps a negative angle from giving a negative duration.
        sweepAnimator.setDuration(Math.abs((long) targetAngle * 2000 / 360));
        // Earlier listeners are removed, so only the latest one is attached.
        sweepAnimator.removeAllListeners();
        sweepAnimator.addListener(listener);
        sweepAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景圆环
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        // 绘制进度圆环
        if ((progress >= 280 || progress >= 180)) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }
        canvas.drawArc(arcBounds, -90, progress, false, paint);
        // 绘制中心文字
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // progress is in degrees and is cast to int before the integer math: 270 gives 2700/36 =
        // 75, shown as "75%".
        String text = (int) progress * 10 / 36 + "%";
        textHalfWidth = paint.measureText(text) / 2;
        // The bounds cover all but the trailing percent sign, and their height is used to center
        // the text vertically on centerY.
        paint.getTextBounds(text, 0, text.length() - 1, textBounds);
        canvas.drawText(text, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 计算可用空间
        int size = Math.min(w / 2, h / 2);
        int diameter = (size - 2 * getPaddingLeft()) / 2;
        // 计算圆环中心坐标
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Insetting by half the stroke keeps the whole stroke inside the view: a width of 200 with
        // no padding, margin 10 and stroke 20 gives left 20 and right 180.
        float left = getPaddingLeft() + circleMargin + 0 + strokeWidth / 2;
        float top = getPaddingTop() + circleMargin + 0 + strokeWidth / 2;
        float right = w - getPaddingRight() - circleMargin - 0 - strokeWidth / 2;
        float bottom = h - getPaddingBottom() - circleMargin - 0 - strokeWidth / 2;
        arcBounds = new RectF(left, top, right, bottom);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
