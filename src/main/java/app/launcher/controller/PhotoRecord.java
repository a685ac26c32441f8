/*
 * Holds one photo's bitmap, path and name, along with two static lists that are created once when
 * the class loads.
 */
package app.launcher.controller;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class PhotoRecord {
    public final static ArrayList selectionHistory;
    public final static ArrayList pathCache;
    public Bitmap bitmap;
    public String path;
    public String name;

    static {
        pathCache = new ArrayList();
        selectionHistory = new ArrayList();
    }

}
