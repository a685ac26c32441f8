package com.welrovan;

/**
 * A group of the app drawer as the groups screen lists it. The all-apps group is fixed; the
 * groups the user made are editable and are saved as "id;title;checked;keepApps;".
 */
public final class AppGroup {
    public final String id;
    public final String title;
    /** 1 when the group shows in the drawer. */
    public int checked;
    /** 1 when the group's apps also stay in the all-apps pages. */
    public final int keepApps;
    public final boolean editable;

    public AppGroup(String id, String title, int checked, int keepApps, boolean editable) {
        this.id = id;
        this.title = title;
        this.checked = checked;
        this.keepApps = keepApps;
        this.editable = editable;
    }
}
