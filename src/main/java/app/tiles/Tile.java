package app.tiles;

import android.graphics.Bitmap;

/**
 * One square piece of a large image: its place (x, y at level), the decoded pixels and the piece
 * uploaded for drawing (texture). Free tiles are kept in a singly linked list through nextTile.
 */
public class Tile {
    public int x;
    public int y;
    public int level;
    public Bitmap bitmap;
    public Object texture;
    public Tile nextTile;

    /** Frees the decoded pixels. */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /** Drops the uploaded piece. */
    public void clearTexture() {
        texture = null;
    }
}
