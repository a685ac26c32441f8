package model;

import java.io.Serializable;

/**
 * One wallpaper of the online list (from the wallpaper config): the preview image shown in the
 * grid, the full image the cropper loads, and the name its files are saved under.
 * first, second and third are what the list attached to it while shown; cleared on reload.
 */
public class WallpaperItem implements Serializable {
    /** The preview image's address. */
    public String image;
    /** The full image's address. */
    public String source;
    /** The saved files' name: rootPath/NAME.jpg and rootPath/thumb/NAME.png. */
    public String fileName;
    public transient Object first;
    public transient Object second;
    public transient Object third;
}
