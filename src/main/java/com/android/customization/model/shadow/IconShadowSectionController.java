/*
 * Builds the icon shadow section, a SeparatedTabLayout tied to a ViewPager2 whose
 * IconShadowAdapter shows two pages, one per tab. The controller is the state shared by the
 * adapter and the editor sheet: it holds the option being edited and the config that was last
 * toggled. Both the toggle path and the sheet path end in listener.save with the whole
 * selectedOption. As a load callback, onSuccess reads the shadow-enabled preference and posts the
 * value to the pager's thread.
 */
package com.android.customization.model.shadow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewpager2.widget.ViewPager2;

import bottomsheet.SelectionListener;
import com.android.customization.model.color.DeferredBooleanSetter;
import com.android.customization.picker.shadow.ShadowSectionView;
import com.android.wallpaper.module.FileUtils;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.widget.SeparatedTabLayout;
import com.t.launcher.cool.R;
import app.wallpaper.LoadCallback;
import prefs.Preferences;
import app.wallpaper2.CustomizationItem;
import section.ShapeAdapter;
import shadow.ShadowOptionSaver;

public final class IconShadowSectionController implements CustomizationItem, SelectionListener, LoadCallback {
    public Activity activity;
    public ViewPager2 pager;
    public SeparatedTabLayout tabLayout;
    public ShadowSectionView sectionView;
    public ShapeAdapter callback;
    /**
     * Must be set before the pager binds its pages, because while it is null the adapter leaves
     * every toggle unbound.
     */
    public IconShadowOption selectedOption;
    public IconShadowOption.ShadowConfig selectedConfig;
    /**
     * Must be non-null before any toggle or sheet change, since both call save on it directly.
     */
    public ShadowOptionSaver listener;
    public IconShadowAdapter adapter;

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        this.sectionView = (ShadowSectionView) LayoutInflater.from(context).inflate(R.layout.icon_shadow_section_view, null);
        this.tabLayout = sectionView.findViewById(R.id.separated_tabs);
        this.pager = sectionView.findViewById(R.id.shadow_section_view_pager);

        tabLayout.setViewPager(this.pager);
        adapter = new IconShadowAdapter(this);
        pager.setAdapter(adapter);
        // Tabs are added only when the layout has none, in adapter page order: 0 is the logo
        // shadow and 1 is the background shadow.
        if (tabLayout != null && tabLayout.getTabCount() == 0) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(R.string.icon_logo_shadow), 0);
            this.tabLayout.addTab(this.tabLayout.newTab().setText(R.string.icon_background_shadow), 1);
            this.pager.setCurrentItem(0, false);
        }
        return this.sectionView;
    }

    @Override
    public final void release() {
    }

    /** The sheet's values for the shadow being edited, saved at once. */
    @Override
    public final void onShadowChanged(int type, int color, int radius, int angle, int opacity) {
        // A sheet change that arrives with no toggled config is dropped without saving.
        if (selectedConfig == null) {
            return;
        }
        selectedConfig.color = color;
        selectedConfig.radius = radius;
        selectedConfig.angle = angle;
        selectedConfig.opacity = opacity;
        listener.save(selectedOption, this);
    }

    @Override
    public final void onSuccess() {
        // Runs only while a callback is set. pager must already exist, so createView has to run
        // before this.
        if (this.callback != null) {
            boolean shadowEnabled = ((Preferences) FileUtils.getInstance().getPreferences(pager.getContext())).isShadowEnabled();
            // Posting defers the setter to the pager's message queue, so it runs on the UI thread
            // after this method returns.
            this.pager.post(new DeferredBooleanSetter(4, this, shadowEnabled));
        }
    }
}
