package com.welrovan;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One page of widget previews to load: its items and labels, the preview icon ids, the bitmaps
 * made in the background (results), the background step (loader) and the step that shows them
 * on the main thread (callback).
 */
public final class LoadRequest {
    public int page;
    public ArrayList items;
    public ArrayList labels;
    public ArrayList iconIds = new ArrayList();
    public ArrayList results;
    public ResultCallback loader;
    public ResultCallback callback;

    /** Drops the bitmaps made for the page; a cancelled load also frees them. */
    public void release(boolean cancelled) {
        if (results != null) {
            if (cancelled) {
                for (Object bitmap : results) {
                    if (bitmap != null) {
                        ((Bitmap) bitmap).recycle();
                    }
                }
            }
            results.clear();
        }
    }
}
