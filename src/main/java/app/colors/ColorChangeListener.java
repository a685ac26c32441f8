package app.colors;

/**
 * Told of the colour (or the position of the colour) the user chose.
 */
public interface ColorChangeListener {

    void onColorChanged(int color);
}
