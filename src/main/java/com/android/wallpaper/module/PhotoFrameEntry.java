package com.android.wallpaper.module;

/**
 * A small record whose fields mean what its kind gives them.
 * Kind 2, a photo frame entry (IconStore): widgetId the widget id, frameName the frame's name
 * ("Frame12"), imageUri the picked image's Uri, photoPath the photo's file (the picked one, then
 * the framed crop), iconNames the list of icon names.
 */
public class PhotoFrameEntry {
    public final int kind;
    public int widgetId;
    public Object frameName;
    public Object imageUri;
    public Object photoPath;
    public Object iconNames;

    public PhotoFrameEntry(int kind, byte unused) {
        this.kind = kind;
        // A photo frame entry starts with an empty icon name list (IconStore.save reads it).
        if (kind == 2) {
            this.iconNames = new java.util.ArrayList();
        }
    }
}
