/*
 * Holds two fixed arrays of attribute ids, shared as public constants.
 */
package app.theme;

public abstract class AttrIds {
    public static final int[] THEME_ATTRS = {2130968659, 2130968660, 2130969163, 2130969233, 2130969279};
    public static final int[] TAB_ATTRS = {2130969032, 2130969033, 2130969615, 2130970072};
}
