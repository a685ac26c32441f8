package com.android.wallpaper.module;

/**
 * A small record whose fields mean what its kind gives them.
 * Kind 2, a photo frame entry (IconStore): b the widget id, c the frame's name ("Frame12"),
 * d the picked image's Uri, e the photo's file (the picked one, then the framed crop), f the list
 * of icon names.
 */
public class h {
    public final int a;
    public int b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public h(int kind, byte unused) {
        this.a = kind;
        // A photo frame entry starts with an empty icon name list (IconStore.save reads it).
        if (kind == 2) {
            this.f = new java.util.ArrayList();
        }
    }
}
