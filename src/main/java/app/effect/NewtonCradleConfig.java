/*
 * Holds the cradle effect's settings: whether custom images are used, their file paths, and a
 * display scale.
 */
package app.effect;

import app.click.BaseSettings;

public final class NewtonCradleConfig extends BaseSettings {
    public final boolean custom;
    public float scale;
    public String[] imagePaths;

    public NewtonCradleConfig(boolean custom, String name, int type, int value) {
        super(type, value, name);
        this.custom = custom;
    }
}
