package com.welrovan;

import android.net.Uri;

/** The "favorites" table of LauncherProvider: the items of the desktop, the dock and folders. */
public final class Favorites {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.t.launcher.settings/favorites?notify=true");

    /** The row of one item. */
    public static Uri getContentUri(long id) {
        return Uri.parse("content://com.t.launcher.settings/favorites/" + id + "?notify=true");
    }
}
