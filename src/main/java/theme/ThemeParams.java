package theme;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * What a theme package brings: accent colour, fonts, icon mask and corner radius, system icons
 * and the apps shown in its preview. setSource records the package they were read from.
 */
public final class ThemeParams {
    public int accentColor;
    public Typeface headlineFont;
    public Typeface bodyFont;
    public String iconMask;
    public int cornerRadius;
    public final ArrayList<Drawable> drawables = new ArrayList<>();
    public final ArrayList<IconLabel> labels = new ArrayList<>();
    public String title;
    public String packageName;

    public void setSource(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }
}
