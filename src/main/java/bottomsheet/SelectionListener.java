package bottomsheet;

/** Hears the values set in the icon shadow sheet. */
public interface SelectionListener {
    /** The shadow of the given type now has these values. */
    void onShadowChanged(int type, int color, int radius, int angle, int opacity);
}
