package theme;

import android.content.Context;

/** The customization picker's access to theme data, built once per application. */
public final class ThemeDataManager {
    public final Context context;

    public ThemeDataManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
