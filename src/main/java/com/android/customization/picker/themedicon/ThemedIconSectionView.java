/*
 * A settings-section view whose inflated layout holds a themed-icon switch. After inflation it
 * routes taps on the whole section, and checked changes of that switch, to dispatcher objects
 * bound to this view.
 */
package com.android.customization.picker.themedicon;

import app.tasks.DispatchingClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;
import com.google.android.material.chip.CheckedChangeDispatcher;
import com.t.launcher.cool.R;

public class ThemedIconSectionView extends SectionView {
    public static final int UNSET_FLAG = 0;
    public Switch mThemedIconToggle;

    public ThemedIconSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.getString(R.string.themed_icon_title);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This lookup runs after super.onFinishInflate, so the child views exist. If the layout
        // lacks this id the field is null, and setting the checked listener below throws a
        // NullPointerException.
        this.mThemedIconToggle = (Switch) findViewById(R.id.themed_icon_toggle);
        setOnClickListener(new DispatchingClickListener(this, 10));
        this.mThemedIconToggle.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
    }
}
