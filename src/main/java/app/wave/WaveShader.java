/*
 * Forwards its three constructor arguments unchanged to BaseSettings and adds nothing of its own.
 */
package app.wave;

import app.click.BaseSettings;

public final class WaveShader extends BaseSettings {
    public WaveShader(int layout, int widget, String desc) {
        super(layout, widget, desc);
    }
}
