/*
 * Rebuilds a ShadowConfig from a Parcel in the exact order ShadowConfig.writeToParcel uses: type,
 * angle, opacity, radius, color, a selected byte, then scale.
 */
package com.android.customization.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShadowConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IconShadowOption.ShadowConfig config = new IconShadowOption.ShadowConfig();
        config.type = 1;
        config.angle = 0;
        config.opacity = 0;
        config.radius = 20;
        config.scale = 1.0F;
        config.color = -16777216;
        config.selected = false;
        // All seven fields are read, so every default set above is overwritten. Any nonzero byte
        // means selected.
        config.type = parcel.readInt();
        config.angle = parcel.readInt();
        config.opacity = parcel.readInt();
        config.radius = parcel.readInt();
        config.color = parcel.readInt();
        boolean selected = parcel.readByte() != 0;

        config.selected = selected;
        config.scale = parcel.readFloat();
        return config;
    }

    @Override
    public final Object[] newArray(int size) {
        return new IconShadowOption.ShadowConfig[size];
    }
}
