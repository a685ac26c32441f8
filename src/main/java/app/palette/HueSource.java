package app.palette;

import app.colorscheme.HslColor;

/**
 * The hue a tonal palette is built around, taken from a seed colour.
 */
public interface HueSource {

    double resolve(HslColor color);
}
