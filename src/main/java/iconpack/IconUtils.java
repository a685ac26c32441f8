package iconpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

/** Drawing helpers of the icon themes. */
public final class IconUtils {
    /** Where downloaded themes are unpacked: one folder per theme with its icons as PNG files. */
    public static File themesDir;

    private IconUtils() {
    }

    /** The drawable as a bitmap of the launcher's icon size (its own size when it has one). */
    public static Bitmap toBitmap(Drawable drawable, Context context) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icon name.png of an unpacked theme, or null when the theme has none. */
    public static Drawable loadThemeDrawable(String name, String themeName) {
        if (themesDir == null || name == null || themeName == null) {
            return null;
        }
        File file = new File(new File(themesDir, themeName), name + ".png");
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
