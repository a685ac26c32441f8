package theme;

import android.content.Context;

/** Makes (once) and hands out the picker's ThemeDataManager. */
public class ThemeDataManagerFactory {
    private ThemeDataManager themeDataManager;

    public synchronized ThemeDataManager getThemeDataManager(Context context) {
        if (themeDataManager == null) {
            themeDataManager = new ThemeDataManager(context);
        }
        return themeDataManager;
    }
}
