package app.tasks;

import java.util.ArrayList;

/**
 * A small shared state record. For an editor's template list: the activity, its items, the
 * selected index (-1 none), the offset between item and row, and the list's type. For the wave
 * renderer: its ring of frame buffers (framebufferIds, textureIds as int[]), their count and the
 * one in use.
 */
public final class EditHolder {
    public Object activity;
    public ArrayList items;
    public int selected;
    public int offset;
    public int type;
    public Object framebufferIds;
    public Object textureIds;
    public int count;
    public int current;
}
