/*
 * Tests objects against a condition chosen by kind, so one class can stand in for many stream
 * filters. Kinds 0 and 7 keep Map.Entry items with a non-null value. Every kind above 6 other than
 * 7, and every negative kind, keeps entries whose key is not in ThemeKeys.FILTERED. The other
 * kinds check type, null, selection or non-empty entries. ColorFunction kind 2 uses kind 2 to keep
 * only live wallpapers. and, negate and or defer to the interface defaults.
 */
package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.welrovan.ItemInfo;

import items.SelectableItem;
import model.ListItem;
import model.ThemeKeys;
import app.wallpaper2.CustomizationItem;
import sections.WallpaperGroup;
import sections.WallpaperSection;

import java.util.function.Predicate;

import java.util.Map;

public final class FilterPredicate implements Predicate {
    /**
     * Fixed at construction. The cast applied in test depends on it, so passing another type
     * throws ClassCastException.
     */
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
        }
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.kind) {
        }
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
        }
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        boolean matches;
        switch (this.kind) {
            case 0:
                if (((Map.Entry) item).getValue() != null) {
                    return true;
                }
                return false;
            case 1:
                if (((WallpaperGroup) item) instanceof WallpaperSection) {
                    return true;
                }
                return false;
            case 2:
                if (((WallpaperInfo) item) instanceof LiveWallpaperInfo) {
                    return true;
                }
                return false;
            case 3:
                // Kind 3 matches only a null ItemInfo, the reverse of the type checks made by the
                // other kinds.
                if (((ItemInfo) item) == null) {
                    return true;
                }
                return false;
            case 4:
                if (((CustomizationItem) item) instanceof WallpaperSectionController) {
                    return true;
                }
                return false;
            case 5:
                ListItem listItem = (ListItem) item;
                // An item counts only if it is a SelectableItem that is currently selected. The
                // cast is safe because instanceof is checked first.
                return (listItem instanceof SelectableItem) && ((SelectableItem) listItem).isSelected();
            case 6:
                ListItem listItem2 = (ListItem) item;
                // Matches a SelectableItem with at least one entry. An empty entries list, or any
                // other kind of ListItem, fails.
                if (!(listItem2 instanceof SelectableItem) || listItem2.entries.isEmpty()) {
                    matches = false;
                } else {
                    matches = true;
                }
                if (matches) {
                    return true;
                }
                return false;
            case 7:
                if (((Map.Entry) item).getValue() != null) {
                    return true;
                }
                return false;
            default:
                // Keeps entries whose key is absent from ThemeKeys.FILTERED. Every kind not listed
                // above, including negative ones, uses this check.
                if (!ThemeKeys.FILTERED.contains(((Map.Entry) item).getKey())) {
                    return true;
                }
                return false;
        }
    }
}
