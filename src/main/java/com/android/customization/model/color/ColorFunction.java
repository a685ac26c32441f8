/*
 * Maps an input object to a value chosen by kind, so one class can serve as many different
 * java.util.function.Function lambdas. Kinds 0 and 1 pull the String key or the String value out
 * of a Map.Entry. Kind 2 turns a WallpaperSection's items into a stream of live-wallpaper package
 * names: FilterPredicate kind 2 filters the items and ColorFunction kind 3 maps them. Kind 3 reads
 * a single package name. Every other kind casts the input to a DynamicScheme and returns one
 * colour role. andThen and compose have empty switches and defer to the interface defaults.
 */
package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import sections.WallpaperSection;

import java.util.function.Function;

import java.util.Collections;
import java.util.Map;

/**
 * kind picks the mapping. Kinds 4 to 28 and the default each return one of Material's dynamic
 * colours (MaterialDynamicColors, as an ARGB int) for a DynamicScheme input.
 */
public final class ColorFunction implements Function {
    /**
     * Set once at construction, and every apply call dispatches on it. Any value outside 0 to 28
     * falls to the error colour.
     */
    public final int kind;

    public ColorFunction(int kind) {
        this.kind = kind;
    }

    /**
     * The empty switch adds no behaviour, so the result is the standard composition: apply runs
     * first, then the given function.
     */
    @Override // java.util.function.Function
    public final Function andThen(Function function) {
        switch (this.kind) {
        }
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // The input must be a Map.Entry whose key is a String; any other type throws
                // ClassCastException.
                return (String) ((Map.Entry) input).getKey();
            case 1:
                return (String) ((Map.Entry) input).getValue();
            case 2:
                // Returns a lazy Stream, not a list. FilterPredicate kind 2 drops entries that are
                // not LiveWallpaperInfo, and kind 3 maps each survivor to its package name.
                // Nothing is evaluated until the caller consumes the stream.
                return Collections.unmodifiableList(((WallpaperSection) input).items).stream().filter(new FilterPredicate(2)).map(new ColorFunction(3));
            case 3:
                // Only LiveWallpaperInfo is accepted here, which is why kind 2 filters the items
                // before mapping them.
                return ((LiveWallpaperInfo) input).info.getPackageName();
            case 4:
                // getArgb resolves the colour role against the given scheme and returns a packed
                // ARGB int, which is autoboxed to Integer.
                return MaterialDynamicColors.background.getArgb((DynamicScheme) input);
            case 5:
                return MaterialDynamicColors.onBackground.getArgb((DynamicScheme) input);
            case 6:
                return MaterialDynamicColors.surface.getArgb((DynamicScheme) input);
            case 7:
                return MaterialDynamicColors.surfaceInverse.getArgb((DynamicScheme) input);
            case 8:
                return MaterialDynamicColors.surfaceBright.getArgb((DynamicScheme) input);
            case 9:
                return MaterialDynamicColors.surfaceDim.getArgb((DynamicScheme) input);
            case 10:
                return MaterialDynamicColors.surfaceVariant.getArgb((DynamicScheme) input);
            case 11:
                return MaterialDynamicColors.onSurface.getArgb((DynamicScheme) input);
            case 12:
                return MaterialDynamicColors.onSurfaceInverse.getArgb((DynamicScheme) input);
            case 13:
                return MaterialDynamicColors.onSurfaceVariant.getArgb((DynamicScheme) input);
            case 14:
                return MaterialDynamicColors.outline.getArgb((DynamicScheme) input);
            case 15:
                return MaterialDynamicColors.outlineVariant.getArgb((DynamicScheme) input);
            case 16:
                return MaterialDynamicColors.primaryContainer.getArgb((DynamicScheme) input);
            case 17:
                return MaterialDynamicColors.onPrimaryContainer.getArgb((DynamicScheme) input);
            case 18:
                return MaterialDynamicColors.primary.getArgb((DynamicScheme) input);
            case 19:
                return MaterialDynamicColors.primaryInverse.getArgb((DynamicScheme) input);
            case 20:
                return MaterialDynamicColors.onPrimary.getArgb((DynamicScheme) input);
            case 21:
                return MaterialDynamicColors.secondaryContainer.getArgb((DynamicScheme) input);
            case 22:
                return MaterialDynamicColors.onSecondaryContainer.getArgb((DynamicScheme) input);
            case 23:
                return MaterialDynamicColors.secondary.getArgb((DynamicScheme) input);
            case 24:
                return MaterialDynamicColors.onSecondary.getArgb((DynamicScheme) input);
            case 25:
                return MaterialDynamicColors.tertiaryContainer.getArgb((DynamicScheme) input);
            case 26:
                return MaterialDynamicColors.onTertiaryContainer.getArgb((DynamicScheme) input);
            case 27:
                return MaterialDynamicColors.tertiary.getArgb((DynamicScheme) input);
            case 28:
                return MaterialDynamicColors.onTertiary.getArgb((DynamicScheme) input);
            default:
                // Every kind not listed above, including negative values and values of 29 or more,
                // lands here and yields the error colour instead of failing.
                return MaterialDynamicColors.error.getArgb((DynamicScheme) input);
        }
    }

    @Override // java.util.function.Function
    public final Function compose(Function function) {
        // Same pattern as andThen, but the result runs the given function first and then this one.
        switch (this.kind) {
        }
        return Function.super.compose(function);
    }
}
