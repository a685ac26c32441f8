package iconcache;

import java.util.HashMap;

/**
 * The launcher's own icon theme (R.xml.appfilter_android_l) as read for icon editing: component
 * (as ComponentName.toString()) to drawable name. Filled once, on first use.
 */
public final class IconCache {
    public static final HashMap<String, String> iconMap = new HashMap<>();

    private IconCache() {
    }
}
