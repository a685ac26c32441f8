/*
 * Wraps the standard preference row in a vertical LinearLayout with the slider as its second
 * child; onBindView finds the slider by that position and shows value. Only a finished drag asks
 * the change listener, and a refusal moves the slider back to value.
 */
package com.t.sidebar.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference with a 0 to 100 slider under its title. A moved slider reports its value to the
 * change listener as a string, e.g. "30", and keeps it when the listener accepts.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * The last accepted slider position, shown on each bind; 0 until one is accepted.
     */
    public int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View row = super.onCreateView(parent);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(row);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        layout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Index 1 because onCreateView adds the row first and the slider second.
        SeekBar seekBar = (SeekBar) ((LinearLayout) view).getChildAt(1);
        // Detached while the stored value is set, so binding is not reported as a user change.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Dragging to 30 passes "30"; on acceptance value becomes 30, on refusal the slider
        // returns to the old value.
        if (callChangeListener(String.valueOf(progress))) {
            value = progress;
        } else {
            seekBar.setProgress(value);
        }
    }
}
