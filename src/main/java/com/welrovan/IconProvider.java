package com.welrovan;

import android.content.Context;
import android.os.Build;

/**
 * What a cached icon depends on besides its app: the language and the system version. A row of
 * the icon cache made under another state is made again.
 */
public class IconProvider {
    private String systemState;

    public static IconProvider newInstance(Context context) {
        IconProvider provider = new IconProvider();
        provider.updateSystemStateString(context);
        return provider;
    }

    public void updateSystemStateString(Context context) {
        systemState = context.getResources().getConfiguration().getLocales().toLanguageTags() + "," + Build.VERSION.SDK_INT;
    }

    public String getIconSystemState(String packageName) {
        return systemState;
    }
}
