/*
 * Inflation factory that passes every view creation to an AppCompatViewInflater. Both overloads
 * pass the same flags: the parent's context is not inherited, android:theme is read only when
 * ATLEAST_LOLLIPOP is false, app:theme is read, and the context is wrapped for a theme.
 */
package com.t.launcher.widget.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

import com.welrovan.FeatureFlags;
import util.DimenUtils;

public final class LayoutInflaterFactory implements LayoutInflater.Factory2 {
    public final AppCompatViewInflater inflater;

    public LayoutInflaterFactory(AppCompatViewInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return inflater.createView(parent, name, context, attrs, false,
                !DimenUtils.ATLEAST_LOLLIPOP, true,
                true);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The overload without a parent passes null, so only the given context and attributes
        // shape the view.
        return inflater.createView(null, name, context, attrs, false, !FeatureFlags.ATLEAST_LOLLIPOP, true,
                true);
    }
}
