package particles;

import app.click.BaseSettings;

import java.util.ArrayList;

/**
 * The picture cube ("cube_photo"): the user's photos on the faces of a turning cube. imagePaths holds the
 * photos once hasImages is set, and scale the cube's size.
 */
public class FilterableEffectD extends BaseSettings {
    public boolean custom;
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public boolean hasImages;
    public float scale = 1.0F;

    public FilterableEffectD(int icon) {
        super(icon, com.t.launcher.cool.R.string.live_effect_cube_photo, "cube_photo");
    }
}
