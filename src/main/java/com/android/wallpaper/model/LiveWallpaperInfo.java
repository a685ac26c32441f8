/*
 * Wraps the platform's description of a live wallpaper service. getAll finds the installed
 * services and builds one object per readable description. The title, attribution, collection and
 * id all come from that description, and with no still image both image getters return null.
 * Previews open the system live wallpaper chooser rather than the factory's screen.
 */
package com.android.wallpaper.model;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.image.ImageSource;
import app.parcel.ModelCreator;
import preview.PreviewIntentFactory;

/** A live wallpaper: an installed wallpaper service and the description it publishes. */
public class LiveWallpaperInfo extends WallpaperInfo {
    public android.app.WallpaperInfo info;

    public LiveWallpaperInfo(android.app.WallpaperInfo info) {
        this.info = info;
    }

    public LiveWallpaperInfo(Parcel in) {
        super(in);
        // Read back after the base class fields, in the order writeToParcel writes them.
        info = in.readParcelable(android.app.WallpaperInfo.class.getClassLoader());
    }

    /**
     * Every installed live wallpaper service whose package is not in excludedPackages, each read
     * with its description; a service whose description can't be read is left out.
     */
    public static List<LiveWallpaperInfo> getAll(Context context, Set<String> excludedPackages) {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is requested because the platform WallpaperInfo constructor reads the
        // wallpaper's description from the service's meta-data.
        List<ResolveInfo> services = pm.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        List<LiveWallpaperInfo> result = new ArrayList<>();
        for (ResolveInfo service : services) {
            // A null set excludes nothing.
            if (excludedPackages != null && excludedPackages.contains(service.serviceInfo.packageName)) {
                continue;
            }
            try {
                // The platform constructor throws when the meta-data is missing or malformed; such
                // a service is logged and skipped, and the rest of the list is still built.
                result.add(new LiveWallpaperInfo(new android.app.WallpaperInfo(context, service)));
            } catch (Exception e) {
                Log.w("LiveWallpaperInfo", "Skipping wallpaper " + service.serviceInfo, e);
            }
        }
        return result;
    }

    @Override
    public String getTitle(Context context) {
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    @Override
    public List getAttributions(Context context) {
        String title = getTitle(context);
        // The only attribution line is the title; with no title the list is empty.
        return title == null ? Collections.emptyList() : Collections.singletonList(title);
    }

    @Override
    public String getCollectionId(Context context) {
        // All wallpapers of one package fall into one collection.
        return info.getPackageName();
    }

    @Override
    public String getWallpaperId() {
        // The service's class name identifies the wallpaper; its package is not part of the id.
        return info.getServiceName();
    }

    /** A live wallpaper has no still image to set. */
    @Override
    public ImageSource resolveWallpaper(Context context) {
        return null;
    }

    @Override
    public ImageSource getThumbnailAsset(Context context) {
        return null;
    }

    /** Opens the system's live wallpaper preview on this service. */
    @Override
    public void startPreviewActivity(Activity activity, PreviewIntentFactory factory, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component, built from the description's package and service class, tells the chooser
        // which wallpaper to preview.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(info.getPackageName(), info.getServiceName()));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(info, flags);
    }

    public static final Parcelable.Creator<LiveWallpaperInfo> CREATOR = new ModelCreator(13);
}
