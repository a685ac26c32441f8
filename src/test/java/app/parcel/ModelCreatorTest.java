/*
 * Writes three customization models to a Parcel and reads each back through its CREATOR, checking
 * that the fields come back as written. roundTrip writes, rewinds and reads, and it recycles the
 * parcel whether or not reading throws. The shadow test also checks that fields it never set come
 * back with the values a new option holds.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.shadow.IconShadowOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.CurrentWallpaperInfoVN;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The customization pickers (job 16) hand their models on as parcels; ModelCreator reads each back
 * in the order the model wrote it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelCreatorTest {

    private static <T extends Parcelable> T roundTrip(Parcelable model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            // Rewinding is needed because otherwise the read would start at the end of what was
            // written.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when createFromParcel
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void wallpaperAndShadowOptionComeBackAsWritten() {
        // Title and icon resource ids differ, 11 and 12, so a swap between them on reading would
        // fail the checks.
        CurrentWallpaperInfoVN wallpaper = new CurrentWallpaperInfoVN(
                Arrays.asList("Sunset", "by Ann"), "Home", 11, 12, "beach", 2);
        CurrentWallpaperInfoVN wallpaperBack = roundTrip(wallpaper, CurrentWallpaperInfoVN.CREATOR);
        assertEquals(Arrays.asList("Sunset", "by Ann"), wallpaperBack.attributions);
        assertEquals("Home", wallpaperBack.title);
        assertEquals("beach", wallpaperBack.collectionId);
        assertEquals(2, wallpaperBack.sourceType);
        assertEquals(11, wallpaperBack.titleResId);
        assertEquals(12, wallpaperBack.iconResId);

        IconShadowOption shadow = new IconShadowOption();
        shadow.customShadow.selected = true;
        shadow.longShadow.scale = 1.5F;
        IconShadowOption shadowBack = roundTrip(shadow, IconShadowOption.CREATOR);
        // type, radius, angle and opacity here, and inShadow's type below, were never set, so
        // these checks hold the defaults across the trip.
        assertEquals(5, shadowBack.customShadow.type);
        assertEquals(100, shadowBack.customShadow.radius);
        assertEquals(45, shadowBack.customShadow.angle);
        assertEquals(255, shadowBack.customShadow.opacity);
        assertTrue(shadowBack.customShadow.selected);
        // A delta of 0 requires the float to come back exactly.
        assertEquals(1.5F, shadowBack.longShadow.scale, 0F);
        assertEquals(1, shadowBack.inShadow.type);
    }

    @Test
    public void strokeOptionKeepsThemeAccent() {
        IconStrokeOption stroke = new IconStrokeOption();
        stroke.strokeEnabled = true;
        stroke.strokeColor = -65536;
        // themeAccent is set alongside an explicit stroke colour, so both must survive the trip
        // independently.
        stroke.themeAccent = true;
        IconStrokeOption strokeBack = roundTrip(stroke, IconStrokeOption.CREATOR);
        assertTrue(strokeBack.strokeEnabled);
        assertEquals(-65536, strokeBack.strokeColor);
        assertTrue(strokeBack.themeAccent);
    }
}
