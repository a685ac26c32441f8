package colors;

/** The background colour put behind an icon when it is shaped; 0 leaves it transparent. */
public final class ColorHolder {
    public int color;
}
