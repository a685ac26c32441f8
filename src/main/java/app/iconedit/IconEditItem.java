/*
 * Immutable pair of an index and an adaptive icon shape, both set once in the constructor.
 */
package app.iconedit;

import app.iconshape.AdaptiveIconShape;

public final class IconEditItem {
    public final int index;
    public final AdaptiveIconShape theme;

    public IconEditItem(int index, AdaptiveIconShape theme) {
        this.index = index;
        this.theme = theme;
    }
}
