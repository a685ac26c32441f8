package clock;

import app.image.ImageSource;

/**
 * One clock face of the clock provider: its title and id, and its preview and thumbnail images.
 */
public class ClockOption {
    public final String title;
    public final String id;
    public final ImageSource preview;
    public final ImageSource thumbnail;

    public ClockOption(String title, String id, ImageSource preview, ImageSource thumbnail) {
        this.title = title;
        this.id = id;
        this.preview = preview;
        this.thumbnail = thumbnail;
    }

    /** Whether this is the face the provider's clock shows now. */
    public boolean isActive(ClockProvider manager) {
        return id != null && id.equals(manager.currentId);
    }
}
