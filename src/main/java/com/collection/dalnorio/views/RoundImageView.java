/*
 * Image view that reads a corner radius from its layout attributes and clips everything it draws
 * to the outline supplied by RoundOutlineProvider.
 */
package com.collection.dalnorio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.widget5.StyleableIds;

import outline.RoundOutlineProvider;

public class RoundImageView extends AppCompatImageView {

    public final float cornerRadius;


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of StyleableIds.styleableAttrsExtra is read as a pixel dimension, falling back
        // to 0 when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableAttrsExtra);
        cornerRadius = a.getDimension(0, 0);
        a.recycle();
        setOutlineProvider(new RoundOutlineProvider(1, this));
        // Without clipping to the outline, the provider would shape only the shadow, not the drawn
        // image.
        setClipToOutline(true);
    }

}
