/*
 * A single Predicate class whose mode picks one of four tests. Modes 0 and 2 accept grid options
 * marked current. Mode 1 accepts an option equal to operand. Any other mode treats the item as a
 * CustomizationItem and operand as the CustomizationSection that gathers it.
 */
package filter;

import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.grid.GridOption;
import com.android.customization.model.shadow.IconShadowSectionController;
import com.android.wallpaper.model.WallpaperSectionController;

import app.iconedit2.IconShapeSection;
import app.wallpaper2.CustomizationItem;
import app.wallpaper2.ThemeSection;
import app.wallpaper4.CustomizationSection;
import picker.GridSectionPresenter;

import com.midelor.colorpicker.ColorChangedListener;

import java.util.function.Predicate;

public final class OptionPredicate implements Predicate {
    /**
     * 0, 1 and 2 select the grid tests; any other value, such as 3, selects the section filter.
     */
    public final int mode;
    /**
     * Its meaning depends on mode: a ColorChangedListener for 0, the GridOption to match for 1, a
     * GridSectionPresenter for 2, and otherwise the CustomizationSection.
     */
    public final Object operand;

    public OptionPredicate(Object operand, int mode) {
        this.mode = mode;
        this.operand = operand;
    }

    /**
     * Every branch here, and in negate and or, returns the interface default, so mode only matters
     * inside test.
     */
    @Override // java.util.function.Predicate
    public final /* synthetic */ Predicate and(Predicate predicate) {
        switch (mode) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final /* synthetic */ Predicate negate() {
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final /* synthetic */ Predicate or(Predicate predicate) {
        switch (mode) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            case 2:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    /**
     * option must be a GridOption in modes 0 to 2 and a CustomizationItem otherwise; any other
     * type fails with ClassCastException.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object option) {
        switch (mode) {
            case 0:
                // The operand cast and getClass() only make a null or non-listener operand throw;
                // the answer comes from isCurrent alone.
                GridOption gridOption = (GridOption) option;
                ((ColorChangedListener) operand).getClass();
                return gridOption.isCurrent;
            case 1:
                // Calls GridOption.equals with operand as its argument, so a null option throws
                // NullPointerException.
                return ((GridOption) option).equals((GridOption) operand);
            case 2:
                // Works like mode 0, except that operand must be a GridSectionPresenter.
                GridOption gridOption2 = (GridOption) option;
                ((GridSectionPresenter) operand).getClass();
                return gridOption2.isCurrent;
            default:
                // Filtering a list with this mode also fills the section's fields, and each later
                // match of a type overwrites the earlier one. For example, if two available
                // ColorSectionController items are tested, colorSectionController ends up holding
                // the second.
                CustomizationItem customizationItem = (CustomizationItem) option;
                CustomizationSection customizationSection = (CustomizationSection) operand;
                boolean available;
                // Keep available items and remember the known section controllers; release the rest.
                if (customizationItem.isAvailable(customizationSection.getContext())) {
                    if (customizationItem instanceof ColorSectionController) {
                        customizationSection.colorSectionController = (ColorSectionController) customizationItem;
                    } else if (customizationItem instanceof IconShapeSection) {
                        customizationSection.iconShapeSection = (IconShapeSection) customizationItem;
                    } else if (customizationItem instanceof WallpaperSectionController) {
                        customizationSection.wallpaperSectionController = (WallpaperSectionController) customizationItem;
                    } else if (customizationItem instanceof ThemeSection) {
                        customizationSection.themeSection = (ThemeSection) customizationItem;
                    } else if (customizationItem instanceof IconShadowSectionController) {
                        customizationSection.iconShadowSectionController = (IconShadowSectionController) customizationItem;
                    }
                    // Available items of other types are still kept, just not stored in the
                    // section.
                    available = true;
                } else {
                    // Release happens during the test itself, so a rejected item has already been
                    // released even if the filter result is discarded.
                    customizationItem.release();
                    customizationItem.toString();
                    available = false;
                }
                return available;
        }
    }
}
