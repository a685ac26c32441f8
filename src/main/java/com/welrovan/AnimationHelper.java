package com.welrovan;

import android.util.Property;

import com.t.launcher.views.RecyclerViewFastScroller;

/**
 * An animatable property of a launcher view; kind 6 is the track width of the drawer's fast
 * scroller (it opens wide while dragged).
 */
public final class AnimationHelper extends Property<RecyclerViewFastScroller, Integer> {
    public final int kind;

    public AnimationHelper(String name, int kind, Class<Integer> type) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Integer get(RecyclerViewFastScroller scroller) {
        return scroller.trackWidth;
    }

    @Override
    public void set(RecyclerViewFastScroller scroller, Integer value) {
        scroller.trackWidth = value;
        scroller.invalidate();
    }
}
