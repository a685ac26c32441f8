/*
 * Holds the marquee's colors, x and y margins and corner radius in final fields, next to the
 * display, rotation and action values kept by BaseSettings.
 */
package app.marquee;

import app.click.BaseSettings;

public final class MarqueeSettings extends BaseSettings {

    public final int[] colors;
    public final int marginX;
    public final int marginY;
    public final int cornerRadius;

    public MarqueeSettings(int display, int rotation, String action, int[] colors, int marginX, int marginY, int cornerRadius) {
        super(display, rotation, action);
        this.colors = colors;
        this.marginX = marginX;
        this.marginY = marginY;
        this.cornerRadius = cornerRadius;
    }
}
