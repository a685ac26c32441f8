package com.welrovan;

import android.util.Property;
import android.view.View;

/**
 * An animatable property of a view; kind 0 is its scale, set on both axes at once.
 */
public final class ScaleProperty extends Property<View, Float> {
    public final int kind;

    public ScaleProperty(String name, int kind, Class<Float> type) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(View view) {
        return view.getScaleX();
    }

    @Override
    public void set(View view, Float value) {
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
