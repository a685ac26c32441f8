/*
 * Offers a picker section only when the theme wallpaper folder holds files. isAvailable reads the
 * folder into the static cachedUris once per process, copies those entries to wallpaperUris and
 * wraps each one as a NetworkWallpaperInfo in themeOptions. createView then inflates the section,
 * keeps its root in previewLayout and loads the first option's thumbnail into the preview image.
 * createView relies on isAvailable having run first, because themeOptions is filled only there.
 */
package app.wallpaper2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.picker.SectionView;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import preview.WallpaperPreviewHolder;

/**
 * The picker's theme wallpaper section: the wallpapers that come with the applied theme (files of
 * its "theme_wallpapers" folder, kept in cachedUris), the one selected shown in the preview; the
 * last entry opens the full list page. themeOptions are the theme's wallpapers as options.
 */
public final class ThemeSection implements CustomizationItem {
    public static final ArrayList<Uri> cachedUris = new ArrayList<>();

    public final Activity activity;
    public final Context context;
    public final Object customizationSection;
    public final ArrayList<Uri> wallpaperUris = new ArrayList<>();
    public List<WallpaperInfo> themeOptions;
    public WallpaperInfo selectedWallpaper;
    public WallpaperPreviewHolder previewHolder;
    public final PreviewLayout previewLayout = new PreviewLayout();

    public ThemeSection(Activity activity, Object customizationSection) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.customizationSection = customizationSection;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Rebuilds the lists on each call, so the answer follows the cache rather than a fresh
        // read of the folder.
        loadUris(context);
        return !wallpaperUris.isEmpty();
    }

    private void loadUris(Context context) {
        // The folder is read only while the shared cache is empty; once the cache holds entries,
        // files added later are not picked up in this process.
        if (cachedUris.isEmpty()) {
            File[] files = new File(context.getFilesDir(), "theme_wallpapers").listFiles();
            // listFiles returns null when the folder is missing or unreadable; nothing is added
            // then, and the section is unavailable.
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        cachedUris.add(Uri.fromFile(file));
                    }
                }
            }
        }
        wallpaperUris.clear();
        wallpaperUris.addAll(cachedUris);
        themeOptions = new ArrayList<>();
        for (Uri uri : wallpaperUris) {
            themeOptions.add(new NetworkWallpaperInfo(uri));
        }
    }

    @Override
    public SectionView createView(Context context) {
        SectionView view = (SectionView) LayoutInflater.from(context).inflate(R.layout.theme_section_view, null);
        previewLayout.rootView = view;
        ImageView image = view.findViewById(R.id.wallpaper_preview_image);
        previewHolder = new WallpaperPreviewHolder(image);
        // With no options, nothing is selected and the preview image stays empty.
        if (!themeOptions.isEmpty()) {
            selectedWallpaper = themeOptions.get(0);
            selectedWallpaper.getThumbnailAsset(context).loadIntoView(activity, image, 0xFF303030);
        }
        return view;
    }

    /** The section's inflated layout. */
    public static final class PreviewLayout {
        public View rootView;
    }
}
