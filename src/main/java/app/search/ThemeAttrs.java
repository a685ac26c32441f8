/*
 * Holds thirteen theme attribute resource ids in a fixed order.
 */
package app.search;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs = {2130969765, 2130969776, 2130969817, 2130969818, 2130969819, 2130969820,
            2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
}
