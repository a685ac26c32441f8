package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;

/**
 * More of the app's own helpers under this name (not a Glide class): empty checks, the shared
 * picture folders and their bitmap files, number parsing, usage events.
 */
public final class f {
    private f() {
    }

    /** Whether the collection is null or empty. */
    public static boolean G(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether the map is null or empty. */
    public static boolean G(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Whether the collection holds something. */
    public static boolean H(Collection<?> collection) {
        return !G(collection);
    }

    /** The shared storage folder where pictures for other apps are left. */
    public static String E() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The shared pictures folder, the second place such pictures are left. */
    public static String v() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    /** Saves the bitmap as a PNG at the path. */
    public static void U(Bitmap bitmap, String path) {
        d_2.k0(bitmap, path);
    }

    /** The picture at the path scaled to width by height, or null when there is none. */
    public static Bitmap l(int width, int height, String path) {
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The number in the text, or -1 when it is not one. */
    public static int a0(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The value rounded to the nearest whole number. */
    public static int T(float value) {
        return Math.round(value);
    }

    /** Reports a usage event to the analytics. */
    public static void M(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Reports a usage event with one value to the analytics. */
    public static void N(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, Collections.singletonMap(eventId, value));
    }
}
