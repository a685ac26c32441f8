package progress;

import java.util.HashMap;

/**
 * The download progress listeners by download url. Nothing in the app registers one, so it stays
 * empty.
 */
public final class ProgressRegistry {
    public static final HashMap<String, Object> listeners = new HashMap<>();

    private ProgressRegistry() {
    }
}
