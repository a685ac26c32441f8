package sections;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import wallpaper.holder.HolderCallback;

/** A wallpaper group that holds its wallpapers. */
public class WallpaperSection extends WallpaperGroup {
    public final List<WallpaperInfo> items = new ArrayList<>();

    public WallpaperSection(String title) {
        super(title);
    }

    /** Whether one of its live wallpapers comes from the package. */
    public boolean containsPackage(String packageName) {
        for (WallpaperInfo info : items) {
            if (info instanceof LiveWallpaperInfo && packageName != null
                    && packageName.equals(((LiveWallpaperInfo) info).info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Hands a copy of its wallpapers to the receiver on the main thread. */
    public void fetchWallpapers(Context context, HolderCallback receiver, boolean forceReload) {
        ArrayList<WallpaperInfo> copy = new ArrayList<>(items);
        new Handler(Looper.getMainLooper()).post(() -> receiver.onItemsReady(copy));
    }
}
