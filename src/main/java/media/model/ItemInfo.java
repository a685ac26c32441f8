/*
 * Plain holder for an item's path, label, url, width and height; it has no behavior.
 */
package media.model;

public final class ItemInfo
{
    public String path;
    public String label;
    public String url;
    public int width;
    public int height;
}
