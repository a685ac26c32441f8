/*
 * Shows a dark mode switch that starts checked when the current configuration says night mode is
 * on, and passes each user change to listener. A tap on the section and a direct tap on the switch
 * both end in listener.toggleDarkMode with the new state, and setEnabled blocks both paths.
 */
package com.android.customization.picker.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.android.wallpaper.picker.SectionView;
import com.t.launcher.cool.R;

import app.tasks.DelegatingCallback;

/**
 * The dark mode section: one switch, on when the system is in night mode. Tapping the section
 * flips it and tells the listener (toggleDarkMode); while disabled (power saving) it can't change.
 */
public final class DarkModeSectionView extends SectionView {
    public DelegatingCallback listener;
    private boolean sectionEnabled = true;

    public DarkModeSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Switch toggle = findViewById(R.id.dark_mode_toggle);
        // Only the night bits of uiMode count; the other UI mode bits are masked off.
        int nightMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        toggle.setChecked(nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES);
        setOnClickListener(v -> {
            if (!sectionEnabled) {
                return;
            }
            boolean on = !toggle.isChecked();
            toggle.setChecked(on);
            if (listener != null) {
                listener.toggleDarkMode(getContext(), on);
            }
        });
        toggle.setOnCheckedChangeListener((button, checked) -> {
            // The isPressed check keeps the section's own setChecked call from reporting the same
            // change a second time, so only a direct touch on the switch reports here.
            if (button.isPressed() && listener != null) {
                listener.toggleDarkMode(getContext(), checked);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        sectionEnabled = enabled;
        Switch toggle = findViewById(R.id.dark_mode_toggle);
        // The switch may not be found yet if this is called before inflation finishes.
        if (toggle != null) {
            toggle.setEnabled(enabled);
        }
    }
}
