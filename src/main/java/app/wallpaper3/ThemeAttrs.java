package app.wallpaper3;

public abstract class ThemeAttrs {
    // Resource ids of the styleable's attributes
    public static final int[] attributes = {2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747};
}
