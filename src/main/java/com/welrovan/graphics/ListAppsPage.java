package com.welrovan.graphics;

import android.content.Context;

/** The context a grid preview loads the launcher's apps and items in, apart from the launcher's own. */
public class ListAppsPage extends IconLoader {
    public ListAppsPage(Context base) {
        super(base);
    }
}
