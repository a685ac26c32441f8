/*
 * Plain holder for one settings entry: title, enabled flag, type, URL and timestamp, with no
 * behaviour.
 */
package app.settings.model;

public final class ConfigEntry {
    public String title;
    public boolean enabled;
    public int type;
    public String url;
    public long timestamp;
}
