package emoji.model;

import java.io.Serializable;

/**
 * One emoji of the emoji pages: its name (also the name of its downloaded GIF), the page it
 * belongs to, the picture shown in the grid, and where its GIF is fetched from and kept.
 * Serializable, because each page gets its list in its arguments bundle.
 */
public class EmojiItem implements Serializable {
    public String name;
    public String category;
    public String imageUrl;
    public String thumbnail;
    public String url;
    public String path;
}
