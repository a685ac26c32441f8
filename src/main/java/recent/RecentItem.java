package recent;

import android.content.ComponentName;

/**
 * One app's use as the launcher recorded it (a row of the "favorite" table): how often and when
 * it was last started, and when it was installed; install records also say how (installType) and
 * whether the app came from an ad (adFlag 1).
 */
public final class RecentItem {
    public int id;
    public final ComponentName component;
    public ComponentName componentName;
    public String packageName;
    public int count;
    public long installed;
    public long lastAccess;
    public long time;
    public long timestamp;
    public int order;
    public int installType;
    public long adFlag;

    public RecentItem(ComponentName component) {
        this.component = component;
        this.componentName = component;
    }
}
