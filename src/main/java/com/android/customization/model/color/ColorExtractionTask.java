/*
 * Runs one of three deferred jobs, chosen by the constructor that built it. Each constructor fixes
 * kind and fills the shared target, context and view fields with different types. Kind 0 pushes a
 * state value to the color section and refreshes one or two option pages. Kind 1 announces a
 * dark-mode change and sets its switch. Kind 2 extracts wallpaper colors from a bitmap, hands them
 * to the main thread when the last pending extraction finishes, and, if enabled, stores up to
 * three color values for that wallpaper in preferences.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Switch;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.t.launcher.cool.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.dispatch3.TaskRunnable;
import prefs.Preferences;
import app.launcher.controller.DispatchHolder;
import grid.ColorSchemeSelector;
import app.wallpaper4.PreviewFragment;
import compat.ApiCompat;

public final class ColorExtractionTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Holds a page holder, a Context or a Bitmap depending on kind, so each cast in run must match
     * the constructor that set it.
     */
    public final Object context;
    /**
     * Holds the second page holder, the Switch or a Context depending on kind.
     */
    public final Object view;
    public final boolean enabled;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // The state is set before the try block, so it is applied even if refreshing the
            // adapter throws IllegalArgumentException, which is logged rather than allowed to
            // crash.
            case 0:
                ColorSchemeSelector pageHolder = (ColorSchemeSelector) this.context;
                ColorSectionController colorSectionController = (ColorSectionController) ((DispatchHolder) target).source;
                colorSectionController.callback.getState().setValue(this.enabled);
                try {
                    pageHolder.selectedOptions = colorSectionController.customOptions;
                    pageHolder.adapter.notifyDataSetChanged();
                    ColorSchemeSelector otherPageHolder = (ColorSchemeSelector) this.view;
                    // The second page is skipped when it is absent or is the same holder, so no
                    // page is refreshed twice.
                    if (otherPageHolder == null || otherPageHolder == pageHolder) {
                        return;
                    }
                    otherPageHolder.adapter.notifyDataSetChanged();
                    return;
                } catch (IllegalArgumentException e) {
                    Log.e("测试", "onSuccess: ", e);
                    return;
                }
            case 1:
                ((DarkModeSectionController) target).sectionView.announceForAccessibility(((Context) this.context).getString(R.string.mode_changed));
                ((Switch) this.view).setChecked(this.enabled);
                return;
            default:
                com.bumptech.glide.manager.CheckLongPressHelper loader = (com.bumptech.glide.manager.CheckLongPressHelper) target;
                loader.getClass();
                // When reencode holds, the bitmap goes through a lossless PNG round trip and is
                // decoded in sRGB; if compression fails, the original bitmap is kept.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                boolean reencode = com.bumptech.glide.e_2.isAtLeastOreo();
                Bitmap bitmap = (Bitmap) this.context;
                int thirdColor = 0;
                if (reencode && bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    ApiCompat.setPreferredColorSpace(options, ColorSpace.get(ColorSpace.Named.SRGB));
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                }
                // Hardware bitmaps cannot be read, so work on a software copy.
                boolean copied = com.bumptech.glide.e_2.isAtLeastOreo() && bitmap.getConfig() == Bitmap.Config.HARDWARE;
                if (copied) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                WallpaperColorWrap wallpaperColorWrap = WallpaperColorWrap.fromBitmap(bitmap);
                // Only the software copy is recycled, after its colors have been read; the bitmap
                // passed in is not recycled here.
                if (copied) {
                    bitmap.recycle();
                }
                PreviewFragment previewFragment = (PreviewFragment) loader.pendingCheck;
                // Every kind-2 task decrements a shared counter, and only the task that brings it
                // to zero posts the result to the main thread. With three tasks started, only the
                // third to finish posts.
                if (previewFragment.pendingCount.decrementAndGet() == 0) {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(16, loader, wallpaperColorWrap));
                }
                if (this.enabled) {
                    Preferences animatorHolder = previewFragment.animatorHolder;
                    String wallpaperId = previewFragment.idProvider.getId((Context) this.view);
                    animatorHolder.getClass();
                    // The stored value begins with the primary color, and the second and third
                    // colors are appended with a comma separator when they are non-zero.
                    String colorIds = String.valueOf(wallpaperColorWrap.getPrimaryColor());
                    ArrayList colorInts = wallpaperColorWrap.colorInts;
                    ArrayList colors = wallpaperColorWrap.colors;
                    int secondColor;
                    // The second color comes from colorInts only when it holds more than two
                    // entries, while the third needs at least three. A two-entry colorInts
                    // therefore falls back to the Color list for the second color.
                    if (colorInts.size() > 2) {
                        secondColor = (Integer) colorInts.get(1);
                    } else if (com.bumptech.glide.e_2.isAtLeastOreo() && colors.size() >= 2) {
                        secondColor = ((Color) colors.get(1)).toArgb();
                    } else {
                        secondColor = 0;
                    }
                    // Zero stands for "no color found", so a real fully transparent color is also
                    // left out.
                    if (secondColor != 0) {
                        colorIds = androidx.fragment.app.AppHelpers.appendNumber(secondColor, colorIds, ",");
                    }
                    if (colorInts.size() >= 3) {
                        thirdColor = (Integer) colorInts.get(2);
                    } else if (com.bumptech.glide.e_2.isAtLeastOreo() && colors.size() >= 3) {
                        thirdColor = ((Color) colors.get(2)).toArgb();
                    }
                    // The preference key ends with the wallpaper id, so each wallpaper keeps its
                    // own color list.
                    if (thirdColor != 0) {
                        colorIds = androidx.fragment.app.AppHelpers.appendNumber(thirdColor, colorIds, ",");
                    }
                    ((SharedPreferences) animatorHolder.sharedPrefs).edit().putString("preview_wallpaper_color_id" + wallpaperId, colorIds).apply();
                    return;
                }
                return;
        }
    }

    /**
     * Kind 0: context and view hold the two page holders whose adapters are refreshed.
     */
    public ColorExtractionTask(DispatchHolder callback, boolean enabled, ColorSchemeSelector pageHolder, ColorSchemeSelector otherPageHolder) {
        this.kind = 0;
        this.target = callback;
        this.enabled = enabled;
        this.context = pageHolder;
        this.view = otherPageHolder;
    }

    public ColorExtractionTask(DarkModeSectionController darkModeSectionController, Context context, Switch modeSwitch, boolean enabled) {
        this.kind = 1;
        this.target = darkModeSectionController;
        this.context = context;
        this.view = modeSwitch;
        this.enabled = enabled;
    }

    /**
     * Kind 2: context holds the bitmap and view holds the Context used to look up the wallpaper
     * id.
     */
    public ColorExtractionTask(com.bumptech.glide.manager.CheckLongPressHelper loader, Bitmap bitmap, boolean enabled, Context context) {
        this.kind = 2;
        this.target = loader;
        this.context = bitmap;
        this.enabled = enabled;
        this.view = context;
    }
}
