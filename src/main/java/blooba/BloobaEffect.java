package blooba;

import app.click.BaseSettings;

/**
 * Balls that roll and bounce around the screen as the phone tilts (water drops, emoji faces,
 * birds): the ball sprite and how many balls there are.
 */
public class BloobaEffect extends BaseSettings {
    public final int ballResId;
    public final int count;

    public BloobaEffect(String key, int icon, int title, int ballResId, int count) {
        super(icon, title, key);
        this.ballResId = ballResId;
        this.count = count;
    }
}
