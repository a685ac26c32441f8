package app.palette;

import app.colorscheme.HslColor;

/**
 * The chroma (colourfulness) a tonal palette keeps, taken from a seed colour.
 */
public interface ChromaSource {

    double resolve(HslColor color);
}
