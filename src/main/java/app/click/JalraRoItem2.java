package app.click;

/**
 * Adds nothing to BaseSettings; only its own type sets it apart from its siblings.
 */
public final class JalraRoItem2 extends BaseSettings {

    public JalraRoItem2(int icon, int title, String key) {
        super(icon, title, key);
    }
}
