package app.marquee;

import app.click.BaseSettings;

/**
 * A breath-light entry of the live-effect lists: the colours the light breathes through, in order
 * (EffectFactory type 3 draws it).
 */
public final class BreathLightEffect extends BaseSettings {

    public final int[] colors;

    public BreathLightEffect(int icon, int title, String key, int[] colors) {
        super(icon, title, key);
        this.colors = colors;
    }
}
