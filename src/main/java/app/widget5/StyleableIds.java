/*
 * Keeps three static arrays of attribute resource ids. They are filled once in the static
 * initializer when the class first loads. The class is abstract and has only static members, so it
 * is used without instances.
 */
package app.widget5;

// Attribute id arrays used for styleable lookups.
public abstract class StyleableIds {
    /**
     * The references are final, but the arrays are public, so their elements can still be written
     * by any code that reaches them.
     */
    public static final int[] styleableAttrs;
    public static final int[] styleableAttrsExtra;
    public static final int[] styleableAttrsGroup;

    static {
        // This array holds 29 consecutive ids in ascending order. Attribute values read through
        // such an array come back in this same index order, so reordering entries changes which
        // index means which attribute.
        styleableAttrs = new int[]{
                2130969616,
                2130969617,
                2130969618,
                2130969619,
                2130969620,
                2130969621,
                2130969622,
                2130969623,
                2130969624,
                2130969625,
                2130969626,
                2130969627,
                2130969628,
                2130969629,
                2130969630,
                2130969631,
                2130969632,
                2130969633,
                2130969634,
                2130969635,
                2130969636,
                2130969637,
                2130969638,
                2130969639,
                2130969640,
                2130969641,
                2130969642,
                2130969643,
                2130969644
        };

        // A single-element array, so a lookup through it yields one attribute at index 0.
        styleableAttrsExtra = new int[]{2130969801};

        // Three ids, which must stay in this order for the same index-based reason as the first
        // array.
        styleableAttrsGroup = new int[]{
                16842901,
                16843087,
                2130969320
        };
    }


}
