/*
 * An image view whose StateListDrawable follows the view's own pressed and focused state, with the
 * holographic helper applied after every draw. Touch and focus listeners are attached with mode 0.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.launcher.HolographicHelper;
import com.t.launcher.cool.R;

public class HolographicImageView extends ImageView {
    public final HolographicHelper holoHelper;
    public boolean pressed;
    public boolean focused;

    public HolographicImageView(final Context context, final AttributeSet attrs) { this(context, attrs, 0); }
    public HolographicImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        holoHelper = new HolographicHelper(context);
        context.obtainStyledAttributes(attrs, R.styleable.HOLOGRAPHIC_ATTRS, defStyle, 0).recycle();
        setOnTouchListener(new HolographicTouchListener(this, 0));
        setOnFocusChangeListener(new HolographicFocusListener(0, this));
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d = getDrawable();
        if (d instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) d;
            // Pushes the view's current state into the drawable so its pressed or focused image is
            // chosen, then asks for a redraw.
            sld.setState(getDrawableState());

            sld.invalidateSelf();
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot in the state array, though nothing is added to it here.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        return drawableState;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the normal draw, so the helper works on the image already set on this view.
        holoHelper.applyTo(this);
    }
}
