package com.welrovan;

import android.view.View;

/**
 * An icon moving between two places (translation and scale at the start and end), driven by
 * AnimatedUpdateListener kind 5.
 */
public final class SwipeIconHolder {
    public View view;
    public float fromTranslationX;
    public float fromTranslationY;
    public float fromScale = 1f;
    public float toTranslationX;
    public float toTranslationY;
    public float toScale = 1f;
}
