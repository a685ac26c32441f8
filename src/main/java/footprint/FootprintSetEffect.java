package footprint;

import app.click.BaseSettings;

/**
 * Footprints that walk across the screen: one sprite, or a left and a right foot taken in turn.
 */
public class FootprintSetEffect extends BaseSettings {
    public final int[] resIds;

    public FootprintSetEffect(int icon, int title, String key, int[] resIds) {
        super(icon, title, key);
        this.resIds = resIds;
    }
}
