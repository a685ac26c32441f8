package wallpaper;

import android.graphics.Color;

import com.android.wallpaper.util.WallpaperColorWrap;

import java.util.ArrayList;

/** The seed colours for colour palettes that a wallpaper's main colours give. */
public final class WallpaperColorExtractor {

    /** The blue that seeds a palette when the wallpaper has no colour to offer. */
    public static final int DEFAULT_SEED = 0xFF1B6EF3;

    private WallpaperColorExtractor() {
    }

    /**
     * The wallpaper's primary, secondary and tertiary colours, opaque and each once, in that
     * order; DEFAULT_SEED alone when none is set. Never empty.
     */
    public static ArrayList<Integer> getColors(WallpaperColorWrap wrap) {
        ArrayList<Integer> colors = new ArrayList<>();
        if (wrap != null) {
            for (int color : new int[] {wrap.primary, wrap.secondary, wrap.tertiary}) {
                if (Color.alpha(color) == 0) {
                    continue;
                }
                int opaque = color | 0xFF000000;
                if (!colors.contains(opaque)) {
                    colors.add(opaque);
                }
            }
        }
        if (colors.isEmpty()) {
            colors.add(DEFAULT_SEED);
        }
        return colors;
    }
}
