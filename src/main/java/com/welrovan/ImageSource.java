package com.welrovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/** An image that regions can be cut from, at a sample size (like a region decoder). */
public interface ImageSource {
    Bitmap cropBitmap(Rect rect, BitmapFactory.Options options);

    int getWidth();

    int getHeight();
}
