package corners;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The screen's rounded corners: whether they are shown, and which of the four corners
 * (top left, top right, bottom left, bottom right) are rounded, saved in "pref_corner_selected"
 * as "true,false,true,false,".
 */
public final class CornerState {
    public final Context context;
    public boolean enabled;
    public final Boolean[] cornerFlags = {true, true, true, true};

    public CornerState(Context context) {
        this.context = context;
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_corner_selected", "");
        String[] flags = saved.split(",");
        for (int i = 0; i < cornerFlags.length && i < flags.length; i++) {
            if (!flags[i].isEmpty()) {
                cornerFlags[i] = Boolean.parseBoolean(flags[i]);
            }
        }
    }
}
