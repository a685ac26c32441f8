/*
 * Stand-in: the apps of the "our recents" promotion feed (an ad service, not rebuilt). The feed
 * serves nothing, so the list stays empty and AppUtils.getRecentAppsList finds no app to show.
 */
package recents;

import java.util.ArrayList;

public final class RecentAppsCache {
    /** Whether the feed has been read. */
    public static boolean loadedApps;
    public static final ArrayList<RecentApp> recentApps = new ArrayList<>();
}
