package tables;

/** The widget padding choices of the desktop settings (pref_desktop_widget_padding), in order. */
public final class IntTables {
    public static final int[] VALUES = {0, 1, 2, 3};

    private IntTables() {
    }
}
