package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import sections.WallpaperGroup;
import sections.WallpaperSection;

import java.util.function.Function;

import java.util.Collections;
import java.util.Map;

/**
 * kind picks the mapping. Kinds 4 to 28 and the default each return one of Material's dynamic
 * colours (MaterialDynamicColors, as an ARGB int) for a DynamicScheme input.
 */
public final class ColorFunction implements Function {
    public final int kind;

    public ColorFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Function andThen(Function function) {
        // The switch is empty, so every kind uses the default composition.
        switch (this.kind) {
        }
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The casts make a non-String key or value fail here rather than later in the
                // pipeline.
                return (String) ((Map.Entry) obj).getKey();
            case 1:
                return (String) ((Map.Entry) obj).getValue();
            case 2:
                // Returns a lazy Stream, not a list, of live-wallpaper package names in a
                // WallpaperSection. Predicate kind 2 keeps only live wallpapers, and function kind
                // 3 maps each to its package name.
                return Collections.unmodifiableList(((WallpaperSection) ((WallpaperGroup) obj)).items).stream().filter(new FilterPredicate(2)).map(new ColorFunction(3));
            case 3:
                // The input must be a LiveWallpaperInfo, which the kind 2 filter guarantees inside
                // the kind 2 stream.
                return ((LiveWallpaperInfo) ((WallpaperInfo) obj)).info.getPackageName();
            case 4:
                return MaterialDynamicColors.background.getArgb((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.onBackground.getArgb((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.surface.getArgb((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.surfaceInverse.getArgb((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.surfaceBright.getArgb((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.surfaceDim.getArgb((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.surfaceVariant.getArgb((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.onSurface.getArgb((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.onSurfaceInverse.getArgb((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.onSurfaceVariant.getArgb((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.outline.getArgb((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.outlineVariant.getArgb((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.primaryContainer.getArgb((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.onPrimaryContainer.getArgb((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.primary.getArgb((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.primaryInverse.getArgb((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.onPrimary.getArgb((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.secondaryContainer.getArgb((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.onSecondaryContainer.getArgb((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.secondary.getArgb((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.onSecondary.getArgb((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.tertiaryContainer.getArgb((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.onTertiaryContainer.getArgb((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.tertiary.getArgb((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.onTertiary.getArgb((DynamicScheme) obj);
            default:
                // Covers kind 29 and above, and negative kinds.
                return MaterialDynamicColors.error.getArgb((DynamicScheme) obj);
        }
    }

    @Override // java.util.function.Function
    public final Function compose(Function function) {
        switch (this.kind) {
        }
        return Function.super.compose(function);
    }
}
