/*
 * Plain record of one media file: path, duration, size, display name and dimensions. toString
 * prints every field in a fixed order for logging. For example, it prints
 * MediaModel{path='/a.mp4', duration=1200, size=5000, displayName='a', height=720, width=1280}.
 */
package media.model;

public final class MediaModel
{
    public String path;
    public int duration;
    public long size;
    public String displayName;
    public int height;
    public int width;

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("MediaModel{path='");
        // A null path or displayName prints as 'null' inside the quotes.
        stringbuilder.append(path);
        stringbuilder.append('\'');
        stringbuilder.append(", duration=");
        stringbuilder.append(duration);
        stringbuilder.append(", size=");
        stringbuilder.append(size);
        stringbuilder.append(", displayName='");
        stringbuilder.append(displayName);
        stringbuilder.append('\'');
        stringbuilder.append(", height=");
        stringbuilder.append(height);
        stringbuilder.append(", width=");
        stringbuilder.append(width);
        stringbuilder.append('}');
        return stringbuilder.toString();
    }
}
