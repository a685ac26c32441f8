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
 * kind picks the mapping. Kinds 4 to 28 and the default each return one MaterialDynamicColors
 * accessor's result for a DynamicScheme input.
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
                return MaterialDynamicColors.n1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.l((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.n((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.s((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.G((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.E0((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.p((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.T1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.z0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.Y((DynamicScheme) obj);
            default:
                // Covers kind 29 and above, and negative kinds.
                return MaterialDynamicColors.W0((DynamicScheme) obj);
        }
    }

    @Override // java.util.function.Function
    public final Function compose(Function function) {
        switch (this.kind) {
        }
        return Function.super.compose(function);
    }
}
