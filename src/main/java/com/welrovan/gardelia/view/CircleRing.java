/*
 * Loading ring view: a faint full circle with a 100-degree white arc drawn over it. startAnim runs
 * an endless one-second linear animator, and AnimatedUpdateListener mode 0 turns each value into
 * startAngle and invalidates. The ring is sized to the shorter measured side.
 */
package com.welrovan.gardelia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleRing extends View {

    private Paint mPaint;
    /**
     * Stays 0 until onMeasure, so drawing before measure has nothing to show.
     */
    private float mWidth=0;
    private float mPadding=0;


    /**
     * Package-private so AnimatedUpdateListener can write it, in degrees.
     */
    float startAngle = 0f;
    public CircleRing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public CircleRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CircleRing(Context context) {
        this(context, null);
    }
    //设置画笔
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setColor(Color.WHITE);//设置颜色
        mPaint.setStrokeWidth(8);//圆环宽度
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The one paint is recoloured per shape, so the semi-transparent track must be drawn
        // before the color goes back to white.
        mPaint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - mPadding, mPaint);

        mPaint.setColor(Color.WHITE);
        // The arc rect matches the circle: at width 100 the circle is centred at 50 with radius
        // 45, and the rect spans 5 to 95.
        canvas.drawArc(new RectF(mPadding, mPadding, mWidth-mPadding, mWidth-mPadding), startAngle, 100, false, mPaint);


    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shorter side keeps the ring inside a non-square view. The ring is anchored at the
        // top-left.
        mWidth = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        mPadding = 5;

    }

    ValueAnimator valueAnimator;

    public void startAnim(){
        // Stops any earlier animator first so two animators never both write startAngle.
        stopAnim();
        startViewAnim(0f, 1f, 1000);
    }

    public void stopAnim(){
        if(valueAnimator!=null){
            clearAnimation();
            valueAnimator.setRepeatCount(1);
            valueAnimator.cancel();
            valueAnimator.end();
        }
    }

    private ValueAnimator startViewAnim(float startF, final float endF,
                                        long time) {

        valueAnimator = ValueAnimator.ofFloat(startF, endF);
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new AnimatedUpdateListener(this, 0));
        valueAnimator.addListener(new IndexedAnimatorListener(0));
        // A freshly built animator is never running, so start always runs.
        if(!valueAnimator.isRunning()){
            valueAnimator.start();
        }
        return valueAnimator;
    }

}
