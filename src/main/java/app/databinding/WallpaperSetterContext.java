package app.databinding;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.android.wallpaper.module.FileUtils;
import com.android.wallpaper.module.PendingWallpaperList;
import com.welrovan.FolderExpandLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.launcher.util.LongSparseMap;
import prefs.Preferences;
import wallpaper.WallpaperManagerCompat;

/**
 * Three holders under one name, picked by the constructor. The no-argument one is the launcher
 * model's data (the loader fills it, the model keeps it in step with the database): the desktop
 * and dock items, widgets, folders, every item by id and the page order. The FolderExpandLayout
 * one binds the expanded folder's background views. The Context one sets wallpapers (the
 * wallpaper picker's persister).
 */
public final class WallpaperSetterContext implements ViewBinding {
    // the model's data
    public Object workspaceItems;
    public Object appWidgets;
    public Object folders;
    public Object specialFolders;
    public Object itemsIdMap;
    public Object workspaceScreens;

    // the expanded folder's views
    public View root;
    public Object expandFolderBg;
    public Object expandFolderBgLb;
    public Object expandFolderBgLt;
    public Object expandFolderBgRb;
    public Object expandFolderBgRt;
    public Object expandFolderCardView;
    /** The card again, and the check marks of the colour chips where a layout has them (else null). */
    public Object card;
    public Object firstCheck, secondCheck, thirdCheck, fourthCheck, fifthCheck;

    // the wallpaper persister
    public Object appContext;
    public Object managerCompat;
    public Object wallpaperManager;
    public Object preferences;
    public Object pendingWallpapers;
    /** The wallpaper the user picked last (set before it is applied). */
    public Object currentWallpaper;

    public WallpaperSetterContext() {
        workspaceItems = new ArrayList();
        appWidgets = new ArrayList();
        folders = new LongSparseMap();
        specialFolders = new LongSparseMap();
        itemsIdMap = new LongSparseMap();
        workspaceScreens = new ArrayList();
    }

    public WallpaperSetterContext(FolderExpandLayout root, ImageView bg, ImageView bgLb, ImageView bgLt,
            ImageView bgRb, ImageView bgRt, CardView cardView) {
        this.root = root;
        this.card = cardView;
        this.expandFolderBg = bg;
        this.expandFolderBgLb = bgLb;
        this.expandFolderBgLt = bgLt;
        this.expandFolderBgRb = bgRb;
        this.expandFolderBgRt = bgRt;
        this.expandFolderCardView = cardView;
    }

    public WallpaperSetterContext(Context context) {
        Context app = context.getApplicationContext();
        this.appContext = app;
        this.managerCompat = WallpaperManagerCompat.getInstance(app);
        this.wallpaperManager = WallpaperManager.getInstance(app);
        this.preferences = FileUtils.getInstance().getPreferences(app);
        this.pendingWallpapers = new PendingWallpaperList();
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Empties the model's data before the loader reads the database again. */
    public void clear() {
        ((ArrayList) workspaceItems).clear();
        ((ArrayList) appWidgets).clear();
        ((LongSparseMap) folders).clear();
        ((LongSparseMap) specialFolders).clear();
        ((LongSparseMap) itemsIdMap).clear();
        ((ArrayList) workspaceScreens).clear();
    }

    /** Sets the bitmap as the wallpaper of which (1 home, 2 lock, 3 both); its id, 0 on failure. */
    public int setBitmap(Bitmap bitmap, int which, boolean allowBackup) {
        try {
            return ((WallpaperManagerCompat) managerCompat).setBitmap(bitmap, which, allowBackup);
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Sets the bitmap on the home screen (the rotating wallpaper's image) and records what it is:
     * attributions, action label and icon, action url and collection; the wallpaper's id, 0 when
     * it could not be set (then nothing is recorded).
     */
    public int setStaticWallpaper(Bitmap bitmap, List<String> attributions, int actionLabelRes, int actionIconRes,
            String actionUrl, String collectionId) {
        int id = setBitmap(bitmap, 1, true);
        if (id > 0) {
            Preferences prefs = (Preferences) preferences;
            prefs.clearHomeMetadata();
            ((SharedPreferences) prefs.localPrefs).edit().putInt("home_wallpaper_id", id).apply();
            prefs.setHomeAttributions(attributions);
            prefs.putResourceName(actionLabelRes, "home_wallpaper_action_label");
            prefs.putResourceName(actionIconRes, "home_wallpaper_action_icon");
            ((SharedPreferences) prefs.sharedPrefs).edit().putString("home_wallpaper_action_url", actionUrl)
                    .putString("home_wallpaper_collection_id", collectionId).apply();
            prefs.notifyChanged();
        }
        return id;
    }
}
