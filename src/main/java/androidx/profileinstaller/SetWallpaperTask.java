package androidx.profileinstaller;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The app's background job of the launcher guide (not part of the profile installer library):
 * kind 1 sets the drawable resId as the home wallpaper. A failure leaves the wallpaper as it was.
 */
public final class SetWallpaperTask implements Runnable {
    public final Resources resources;
    public final int resId;
    public final Context context;
    public final int kind;

    public SetWallpaperTask(Resources resources, int resId, Context context, int kind) {
        this.resources = resources;
        this.resId = resId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            if (bitmap != null) {
                WallpaperManager.getInstance(context).setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
