package particles;

import app.click.BaseSettings;

/**
 * A picture effect whose particles are the user's own photos (paper, disc, bubbles). speed is how
 * many pictures move at once, imagePaths the photos of a custom one (a preset's are those kept for
 * its key), scale their size; with allScreens the effect shows on every home screen page,
 * anchored to the edge given by edgeIndex.
 */
public class FilterableEffectB extends BaseSettings {
    public final int speed;
    public final boolean custom;
    public String[] imagePaths;
    public float scale = 1.0F;
    public boolean allScreens;
    public int edgeIndex;

    public FilterableEffectB(int icon, int title, String key, int speed, boolean custom) {
        super(icon, title, key);
        this.speed = speed;
        this.custom = custom;
    }
}
