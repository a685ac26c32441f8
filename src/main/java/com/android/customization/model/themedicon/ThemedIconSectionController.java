package com.android.customization.model.themedicon;

import android.content.Context;
import android.view.LayoutInflater;

import com.android.customization.picker.themedicon.ThemedIconSectionView;
import com.android.wallpaper.picker.SectionView;
import com.t.launcher.cool.R;

import app.launcher.LauncherHelper;
import app.wallpaper2.CustomizationItem;

/**
 * The customization picker's themed icons section: its switch starts as the picker last read the
 * setting (LauncherHelper); turning it sets the launcher's icon_themed (ThemedIconSectionView).
 */
public final class ThemedIconSectionController implements CustomizationItem {
    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createView(Context context) {
        ThemedIconSectionView view = (ThemedIconSectionView) LayoutInflater.from(context).inflate(R.layout.themed_icon_section_view, null);
        view.mThemedIconToggle.setChecked(LauncherHelper.getInstance(context).isThemedIconEnabled());
        return view;
    }
}
