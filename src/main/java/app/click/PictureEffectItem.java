package app.click;

/**
 * Adds nothing to BaseSettings; only its own type sets it apart from its siblings.
 */
public final class PictureEffectItem extends BaseSettings {

    public PictureEffectItem(int icon, int title, String key) {
        super(icon, title, key);
    }
}
