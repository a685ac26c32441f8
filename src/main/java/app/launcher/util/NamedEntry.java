/*
 * Plain holder for a position together with a title and a subtitle.
 */
package app.launcher.util;

public final class NamedEntry {
    public int position;
    public String title;
    public String subtitle;
}
