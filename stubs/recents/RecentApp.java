/*
 * Stand-in: one app of the "our recents" promotion feed (an ad service, not rebuilt). Nothing
 * creates these, since the feed serves nothing.
 */
package recents;

public class RecentApp {
    /** The icon's address. */
    public String imageUrl;
    /** Names the icon's file in the recent_cache folder. */
    public String cacheKey;
    public String appName;
    public String label;
}
