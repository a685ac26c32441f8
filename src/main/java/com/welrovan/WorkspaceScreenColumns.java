/*
 * Content URI for workspace screens with the notify=true query parameter; BaseColumns supplies the
 * _ID and _COUNT column names.
 */
package com.welrovan;

import android.net.Uri;
import android.provider.BaseColumns;

abstract public class WorkspaceScreenColumns implements BaseColumns {
    public static final Uri WORKSPACE_SCREENS_URI = Uri.parse("content://com.t.launcher.settings/workspaceScreens?notify=true");
}
