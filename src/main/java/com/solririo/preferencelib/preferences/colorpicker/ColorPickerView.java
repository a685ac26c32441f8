/*
 * Keeps the colour as hue, saturation, value and alpha and builds the ARGB integer from them on
 * demand. Measure sizes the view, layout places the three rectangles and drops every shader, and
 * draw builds whichever shaders are missing before painting each part with its tracker. A touch
 * stays bound to the part it started in, so a drag that leaves that part keeps changing it, with
 * positions clamped to its edges.
 */
package com.solririo.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The advanced colour picker's field: a saturation/value square for the current hue, a hue bar
 * beside it and, while alphaSliderVisible, an alpha bar below. Touching one of them changes the
 * colour and tells the listener. The shaders are built when they are null, so nulling them and
 * requesting a layout rebuilds them (after the alpha bar was switched on, for example).
 */
public class ColorPickerView extends View {

    /** Told each colour the user picks in the view. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public boolean alphaSliderVisible;
    public Shader valShader;
    public Shader satShader;
    public Shader alphaShader;
    public OnColorChangedListener listener;

    /**
     * Hue 360 puts the marker at the top of the hue bar; with sat and val at 0 the starting colour
     * is opaque black.
     */
    private float hue = 360f;
    private float sat;
    private float val;
    private int alpha = 0xff;
    private Shader hueShader;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /** The part the current touch started in: 0 none, 1 square, 2 hue, 3 alpha. */
    private int touched;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2f * density);
        trackerPaint.setColor(Color.WHITE);
    }

    public int getColor() {
        // Example: hue 0, sat 1, val 1 and alpha 255 give 0xFFFF0000.
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /** Shows color; with callback the listener is told as if the user picked it. */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        // colorToHSV returns a hue below 360, so red comes back as 0 and its marker sits at the
        // bottom of the bar.
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        // The saturation gradient ends in the hue colour and the alpha gradient in the full
        // colour, so both are rebuilt; the value gradient and the hue bar do not depend on the
        // colour.
        satShader = null;
        alphaShader = null;
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, 280 dp is used: 560 px at density 2.
            width = (int) (280 * density);
        }
        float gap = 10 * density;
        // The square is as tall as it is wide. Example at density 1, width 280, no padding: the
        // square is 240, so the height is 240, or 280 with the alpha bar.
        float square = width - getPaddingLeft() - getPaddingRight() - 30 * density - gap;
        float height = square + (alphaSliderVisible ? gap + 30 * density : 0) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, (int) height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float gap = 10 * density;
        float bar = 30 * density;
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = getWidth() - getPaddingRight();
        float square = r - l - bar - gap;
        satValRect.set(l, t, l + square, t + square);
        hueRect.set(r - bar, t, r, t + square);
        // alphaRect is placed even while the alpha bar is hidden; drawing and touches ignore it
        // then.
        alphaRect.set(l, t + square + gap, r, t + square + gap + bar);
        // The gradients use the rectangles' absolute coordinates, so all of them are dropped here
        // and built on the next draw.
        valShader = null;
        satShader = null;
        alphaShader = null;
        hueShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the rectangles are empty, so nothing is drawn.
        if (satValRect.isEmpty()) {
            return;
        }
        int hueColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        if (valShader == null) {
            valShader = new LinearGradient(0, satValRect.top, 0, satValRect.bottom, Color.WHITE, Color.BLACK,
                    Shader.TileMode.CLAMP);
        }
        if (satShader == null) {
            satShader = new LinearGradient(satValRect.left, 0, satValRect.right, 0, Color.WHITE, hueColor,
                    Shader.TileMode.CLAMP);
        }
        // Multiplying white-to-black from top to bottom by white-to-hue from left to right gives
        // full saturation at the right edge and black along the bottom, matching how sat and val
        // map to x and y on touch.
        paint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);
        canvas.drawCircle(satValRect.left + sat * satValRect.width(), satValRect.top + (1f - val) * satValRect.height(),
                6 * density, trackerPaint);

        if (hueShader == null) {
            // Seven stops 60 degrees apart, from 360 down to 0, so the bar runs red, magenta,
            // blue, cyan, green, yellow and red from top to bottom.
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            hueShader = new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP);
        }
        paint.setShader(hueShader);
        canvas.drawRect(hueRect, paint);
        // Example: hue 180 puts the marker halfway down.
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2 * density, hueRect.right, hueY + 2 * density, trackerPaint);

        if (alphaSliderVisible) {
            int color = Color.HSVToColor(new float[]{hue, sat, val});
            if (alphaShader == null) {
                // Runs from the colour fully transparent at the left to fully opaque at the right.
                alphaShader = new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, color & 0x00ffffff,
                        color | 0xff000000, Shader.TileMode.CLAMP);
            }
            paint.setShader(alphaShader);
            canvas.drawRect(alphaRect, paint);
            float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top, alphaX + 2 * density, alphaRect.bottom, trackerPaint);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parts are tried in this order, and a hidden alpha bar never claims a touch;
                // returning false for a touch outside them all gives up the rest of that gesture.
                if (satValRect.contains(x, y)) {
                    touched = 1;
                } else if (hueRect.contains(x, y)) {
                    touched = 2;
                } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                    touched = 3;
                } else {
                    touched = 0;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Up, cancel and any other action end the touch without changing the colour.
            default:
                touched = 0;
                return true;
        }
        if (touched == 1) {
            // Example: a touch a quarter of the way across and a quarter of the way down gives sat
            // 0.25 and val 0.75.
            sat = clamp((x - satValRect.left) / satValRect.width());
            val = 1f - clamp((y - satValRect.top) / satValRect.height());
            alphaShader = null;
        } else if (touched == 2) {
            hue = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
            // A new hue changes the end colour of the saturation gradient as well as the alpha
            // gradient.
            satShader = null;
            alphaShader = null;
        } else if (touched == 3) {
            // Alpha moves only the tracker, so no gradient needs rebuilding.
            alpha = Math.round(255 * clamp((x - alphaRect.left) / alphaRect.width()));
        }
        invalidate();
        if (listener != null) {
            // The listener hears each down and move of the gesture, not only its end.
            listener.onColorChanged(getColor());
        }
        return true;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
