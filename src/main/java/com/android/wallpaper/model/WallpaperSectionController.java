package com.android.wallpaper.model;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.t.launcher.cool.R;

import app.wallpaper2.CustomizationItem;
import app.wallpaper4.PreviewSurfaceBase;
import section.WallpaperViewModel;

/**
 * The picker's wallpaper section: the current home wallpaper in a card and a button that opens
 * the wallpaper picker. activity is the picker activity, fragment the fragment results come back
 * to, appContext the application context. setOverlayVisibility(controller, visibility) shows or
 * hides the card's overlay while the guide animation runs (4 while it runs, 0 after).
 */
public final class WallpaperSectionController implements CustomizationItem {
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final Context appContext;
    public final WallpaperViewModel viewModel;
    public SectionView sectionView;
    public View overlay;
    /** The workspace preview drawn over the wallpaper card, when one is shown. */
    public PreviewSurfaceBase previewAdapter;

    public WallpaperSectionController(FragmentActivity activity, Fragment fragment, WallpaperViewModel viewModel, Bundle savedState) {
        this.activity = activity;
        this.fragment = fragment;
        this.appContext = activity.getApplicationContext();
        this.viewModel = viewModel;
    }

    public static void setOverlayVisibility(WallpaperSectionController controller, int visibility) {
        if (controller.overlay != null) {
            controller.overlay.setVisibility(visibility);
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createView(Context context) {
        sectionView = (SectionView) LayoutInflater.from(context).inflate(R.layout.wallpaper_section_view, null);
        ImageView preview = sectionView.findViewById(R.id.wallpaper_preview_image);
        overlay = sectionView.findViewById(R.id.wallpaper_preview_overlay);
        Drawable current = null;
        try {
            current = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            // No readable wallpaper (no permission or none set): the card stays empty.
        }
        if (current != null) {
            preview.setImageDrawable(current);
        }
        // The colour section lists its options once it has the home (and lock) wallpaper's colours.
        WallpaperColors home = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        WallpaperColors lock = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_LOCK);
        viewModel.setWallpaperColors(home == null ? null : WallpaperColorWrap.fromWallpaperColors(home));
        viewModel.sessionId.setValue(lock == null ? null : WallpaperColorWrap.fromWallpaperColors(lock));
        sectionView.findViewById(R.id.wallpaper_picker_entry).setOnClickListener(v ->
                fragment.startActivityForResult(new Intent(activity, WallpaperPickerActivity.class), 2));
        return sectionView;
    }

    @Override
    public void release() {
        sectionView = null;
        overlay = null;
    }
}
