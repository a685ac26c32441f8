package app.click;

/**
 * Adds nothing to BaseSettings; only its own type sets it apart from its siblings.
 */
public final class LeavesEffectItem extends BaseSettings {

    public LeavesEffectItem(int icon, int title, String key) {
        super(icon, title, key);
    }
}
