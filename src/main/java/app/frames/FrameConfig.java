/*
 * Input for FrameDrawable.loadFrames: a GIF resource or PNG resources with per-frame durations,
 * plus a point count, a loop flag and a vertical offset.
 */
package app.frames;

import app.click.BaseSettings;

public final class FrameConfig extends BaseSettings {
    public int resId;
    public int[] resIds;
    public int[] durations;
    public int pointCount;
    public boolean flag;
    public int extra;
    public boolean isGif;

    public FrameConfig(int x, int y, String assetPath) {
        super(x, y, assetPath);
    }
}
