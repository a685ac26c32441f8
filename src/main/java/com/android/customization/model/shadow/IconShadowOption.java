/*
 * Holds one ShadowConfig for each shadow kind, types 1 to 5 (in, out, long, blur and custom), and
 * writes them to a Parcel in that fixed order. The no-argument constructor gives all five the
 * ShadowConfig defaults. The custom config is the exception and starts with radius 100, angle 45
 * and opacity 255. The tile methods return fixed values: layout 0, an empty title, and always
 * active.
 */
package com.android.customization.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.wallpaper.SettingsSource;
import app.wallpaper.WallpaperTile;
import app.parcel.ModelCreator;

public class IconShadowOption implements WallpaperTile, Parcelable {
    public ShadowConfig inShadow;
    public ShadowConfig outShadow;
    public ShadowConfig longShadow;
    public ShadowConfig blurShadow;
    public ShadowConfig customShadow;
    public static final Parcelable.Creator<IconShadowOption> CREATOR = new ModelCreator(24);

    public IconShadowOption() {
        inShadow = new ShadowConfig(1);
        outShadow = new ShadowConfig(2);
        longShadow = new ShadowConfig(3);
        blurShadow = new ShadowConfig(4);
        ShadowConfig config = new ShadowConfig(5);
        customShadow = config;
        config.radius = 100;
        config.angle = 45;
        config.opacity = 255;
    }

    // Creates an option without any shadow configs.
    public IconShadowOption(int i) {
    }

    @Override
    public final void bindThumbnailTile(View view) {
    }

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean isActive(SettingsSource manager) {
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Any reader must take the five entries in this same order.
        parcel.writeParcelable(this.inShadow, flags);
        parcel.writeParcelable(this.outShadow, flags);
        parcel.writeParcelable(this.longShadow, flags);
        parcel.writeParcelable(this.blurShadow, flags);
        parcel.writeParcelable(this.customShadow, flags);
    }

    /**
     * Parcelable settings for one shadow. selected tracks whether its toggle is on. Color, radius,
     * angle and opacity are the values the editor sheet is seeded with and writes back.
     */
    public static class ShadowConfig implements Parcelable {
        public static final Parcelable.Creator<ShadowConfig> CREATOR = new ShadowConfigCreator();

        public int type;
        public int angle;
        public int opacity;
        public int radius;
        public float scale;
        public int color;
        public boolean selected;

        public ShadowConfig(int type) {
            angle = 0;
            opacity = 0;
            radius = 20;
            scale = 1.0F;
            color = -16777216;
            selected = false;
            this.type = type;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // This write order differs from the declaration order. ShadowConfigCreator reads
            // exactly this sequence, so the two must change together.
            parcel.writeInt(this.type);
            parcel.writeInt(this.angle);
            parcel.writeInt(this.opacity);
            parcel.writeInt(this.radius);
            parcel.writeInt(this.color);
            // selected is stored as a single byte, 1 or 0.
            parcel.writeByte((byte) (this.selected ? 1 : 0));
            parcel.writeFloat(this.scale);
        }

        // Leaves all fields unset; the parcel creator fills them in.
        public ShadowConfig() {
        }
    }
}
