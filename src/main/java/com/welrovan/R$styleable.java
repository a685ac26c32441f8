/*
 * Holds arrays of attribute resource ids for obtainStyledAttributes. A TypedArray built from one
 * of these arrays is read by position, so the order of ids in an array fixes which index returns
 * which attribute, and every array lists its ids in ascending order. BUBBLE_TEXT_VIEW_ATTRS refers
 * to the array held in the com.t.launcher.cool R class instead of keeping its own copy.
 */
package com.welrovan;

public final class R$styleable {

    /** BubbleTextView's attributes; index 5 is useStartIcon (values/launcher-ui.xml pins their order). */
    public static final int[] BUBBLE_TEXT_VIEW_ATTRS = com.t.launcher.cool.R.styleable.BubbleTextView;

    // Attribute id arrays, named after the first attribute they contain
    public static final int[] ATTRS_2130969283 = new int[]{2130969283, 2130969288, 2130969524, 2130969529, 2130969553, 2130969558};
    /**
     * Inserting an id anywhere shifts the index of every later attribute, so code that reads this
     * array by position must change with it.
     */
    public static final int[] ATTRS_2130968836 = new int[]{2130968836, 2130968837, 2130969519, 2130969520, 2130970213, 2130970214, 2130970215, 2130970216};
    /**
     * A one-id array yields a TypedArray of length one, so index 0 is its only attribute.
     */
    public static final int[] ATTRS_2130969799 = new int[]{2130969799};
    public static final int[] ATTRS_2130968791 = new int[]{2130968791, 2130968991, 2130969005, 2130969263, 2130969268, 2130969353};
    public static final int[] ATTRS_2130968734 = new int[]{2130968734, 2130970156};
    public static final int[] ATTRS_2130968786 = new int[]{2130968786, 2130968787, 2130969241, 2130969523, 2130970220};
    public static final int[] ATTRS_2130969803 = new int[]{2130969803};
    public static final int[] ATTRS_2130968790 = new int[]{2130968790};
    public static final int[] ATTRS_2130969041 = new int[]{2130969041};
    /**
     * The longest array here, with 17 ids, so valid indices run from 0 to 16.
     */
    public static final int[] ATTRS_2130968835 = new int[]{2130968835, 2130968856, 2130969037, 2130969038, 2130969039, 2130969040, 2130969058, 2130969166, 2130969167, 2130969530, 2130969793, 2130969794, 2130969795, 2130969896, 2130969901, 2130970176, 2130970194};
    public static final int[] ATTRS_2130969903 = new int[]{2130969903};
    public static final int[] ATTRS_2130968665 = new int[]{2130968665};
    public static final int[] ATTRS_2130969339 = new int[]{2130969339, 2130970196};
    public static final int[] ATTRS_2130968832 = new int[]{2130968832, 2130968935, 2130968977, 2130969031, 2130969273, 2130969659, 2130969830, 2130969905, 2130969906, 2130970145, 2130970189, 2130970218, 2130970233, 2130970234};
    public static final int[] ATTRS_2130969902 = new int[]{2130969902, 2130969930};
    /**
     * The three smaller ids come first, at indices 0 to 2, and 2130969030 sits at index 3.
     */
    public static final int[] ATTRS_16842976 = new int[]{16842976, 16843049, 16843685, 2130969030};
    public static final int[] ATTRS_2130969075 = new int[]{2130969075, 2130969090, 2130969092, 2130969093, 2130969095, 2130969096};
    public static final int[] ATTRS_2130968926 = new int[]{2130968926, 2130969355};
    public static final int[] ATTRS_2130970232 = new int[]{2130970232};
    public static final int[] ATTRS_2130969412 = new int[]{2130969412};
    public static final int[] ATTRS_2130968658 = new int[]{2130968658, 2130969099, 2130969686, 2130969789, 2130969963};
    public static final int[] ATTRS_2130969297 = new int[]{2130969297, 2130969298, 2130969305, 2130970231};
    public static final int[] ATTRS_2130969260 = new int[]{2130969260, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676};
    public static final int[] ATTRS_16842755 = new int[]{16842755, 16842960};
    public static final int[] ATTRS_2130968767 = new int[]{2130968767};
    public static final int[] ATTRS_2130969765 = new int[]{2130969765, 2130969776, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
    /**
     * SearchRingView reads index 2 (2130969806) as the ring color and index 4 (2130969809) as the
     * ring width, so reordering this array changes both reads.
     */
    public static final int[] SEARCH_RING_ATTRS = new int[]{2130968788, 2130969516, 2130969806, 2130969808, 2130969809, 2130969947, 2130970072, 2130970084, 2130970086};
    public static final int[] ATTRS_2130968641 = new int[]{2130968641, 2130968675, 2130968709, 2130969061, 2130969062, 2130969164, 2130969165, 2130969296, 2130969790, 2130969791, 2130969796, 2130969797, 2130969798, 2130969857, 2130970116};
    public static final int[] ATTRS_2130968722 = new int[]{2130968722, 2130968723, 2130968724, 2130969152, 2130969153, 2130969565, 2130969850, 2130969851, 2130969854, 2130969856, 2130970159, 2130970160, 2130970202, 2130970203};
    public static final int[] ATTRS_16842868 = new int[]{16842868, 16843125, 16843126, 16843362, 2130969909};
    public static final int[] ATTRS_2130969004 = new int[]{2130969004, 2130970123, 2130970124, 2130970197, 2130970198};
    public static final int[] ATTRS_2130968784 = new int[]{2130968784, 2130968785, 2130969000};
}
