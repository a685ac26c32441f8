package com.android.wallpaper.util;

import android.app.WallpaperColors;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ModelCreator;

/**
 * The main colours of a wallpaper (primary, secondary, tertiary; 0 where the wallpaper has none),
 * as the system's WallpaperColors gives them, kept across processes.
 */
public final class WallpaperColorWrap implements Parcelable {

    /** Colours of the home screen wallpaper, once known. */
    public static WallpaperColorWrap homeColors;
    /** Colours of the lock screen wallpaper, once known. */
    public static WallpaperColorWrap lockColors;

    public final int primary;
    public final int secondary;
    public final int tertiary;
    /** The colours found, primary first, as ints and as Colors (the missing ones left out). */
    public final ArrayList<Integer> colorInts = new ArrayList<>();
    public final ArrayList<Color> colors = new ArrayList<>();
    /** The system's colours these were read from; null when they came from a parcel. */
    public WallpaperColors wallpaperColors;

    public WallpaperColorWrap(int primary, int secondary, int tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        for (int color : new int[]{primary, secondary, tertiary}) {
            if (color != 0) {
                colorInts.add(color);
                colors.add(Color.valueOf(color));
            }
        }
    }

    public int getPrimaryColor() {
        return primary;
    }

    public WallpaperColorWrap(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt());
    }

    public static WallpaperColorWrap fromWallpaperColors(WallpaperColors colors) {
        Color secondary = colors.getSecondaryColor();
        Color tertiary = colors.getTertiaryColor();
        WallpaperColorWrap wrap = new WallpaperColorWrap(colors.getPrimaryColor().toArgb(),
                secondary == null ? 0 : secondary.toArgb(), tertiary == null ? 0 : tertiary.toArgb());
        wrap.wallpaperColors = colors;
        return wrap;
    }

    /** The colours the system finds in the bitmap. */
    public static WallpaperColorWrap fromBitmap(Bitmap bitmap) {
        return fromWallpaperColors(WallpaperColors.fromBitmap(bitmap));
    }

    public static WallpaperColorWrap extractColors(Bitmap bitmap) {
        return fromBitmap(bitmap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(primary);
        dest.writeInt(secondary);
        dest.writeInt(tertiary);
    }

    /** ModelCreator builds a WallpaperColorWrap for any index it does not list. */
    public static final Creator<WallpaperColorWrap> CREATOR = new ModelCreator(29);
}
