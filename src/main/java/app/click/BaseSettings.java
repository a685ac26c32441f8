package app.click;

/**
 * One entry of the live-effect lists: the icon and title shown for it, and the key that the
 * chosen effect is saved and looked up under.
 */
public class BaseSettings {
    public final int icon;
    public final int title;
    public final String key;

    public BaseSettings(int icon, int title, String key) {
        this.icon = icon;
        this.title = title;
        this.key = key;
    }
}
