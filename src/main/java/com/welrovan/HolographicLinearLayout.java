/*
 * A linear layout that passes its pressed and focused state to one child image, chosen by a styled
 * attribute. It applies the holographic helper to that image whenever the state changes and on
 * every draw, with touch and focus listeners in mode 1.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.launcher.HolographicHelper;
import com.t.launcher.cool.R;

public class HolographicLinearLayout extends LinearLayout {
    public final HolographicHelper holoHelper;
    public final int resId;
    public ImageView holoImage;
    public boolean pressed;
    public boolean focused;

    public HolographicLinearLayout(final Context context, final AttributeSet attrs) { this(context, attrs, 0); }
    public HolographicLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HOLOGRAPHIC_ATTRS, defStyle, 0);
        // Id of the child image to affect; it is -1 when the attribute is missing.
        resId = a.getResourceId(0, -1);
        a.recycle();
        // LinearLayout skips onDraw by default; without this, the helper would not run from
        // onDraw.
        setWillNotDraw(false);
        holoHelper = new HolographicHelper(context);
        setOnTouchListener(new HolographicTouchListener(this, 1));
        setOnFocusChangeListener(new HolographicFocusListener(1, this));
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (holoImage != null) {
            // Applies the helper to the child and copies this layout's state into the child's
            // StateListDrawable, so pressing anywhere on the layout switches the image. Until the
            // first draw has found the child, this does nothing.
            holoHelper.applyTo(holoImage);
            Drawable d = holoImage.getDrawable();
            if (d instanceof StateListDrawable) {
                StateListDrawable sld = (StateListDrawable) d;
                sld.setState(getDrawableState());

                sld.invalidateSelf();
            }
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        return drawableState;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (holoImage == null) {
            // The child is looked up lazily on the first draw, when the children exist, and the
            // result is kept for later calls.
            holoImage = (ImageView)findViewById(resId);
        }
        holoHelper.applyTo(holoImage);
    }
}
