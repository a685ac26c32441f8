/*
 * Shows saved wallpaper photos in a grid inside a tab page. The constructor only inflates the
 * layout, and setUp does the rest: it registers one receiver for the theme-install-update and
 * wallpaper-changed broadcasts, starts a background thread and reads the file list from FileUtils.
 * It then builds a grid whose tile size comes from the screen's shorter side. reload rereads the
 * list and refreshes the adapter, and releaseReceiver removes the receiver once. addAppEntries
 * merges ResolveInfo results into localItems as ThemeInfo entries, one per package.
 */
package com.welrovan.lib.theme;

import app.dispatch.DispatchRunnable;
import app.theme.PhotoAdapterHolder;
import app.freestyle.SpacingItemDecoration;
import app.widget.DispatchReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import model.ThemeInfo;

import util.DimenUtils;

import storage.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLocalView extends TabView {
    public static final int DEFAULT_INT = 0;
    public RecyclerView         recyclerView;
    public PhotoAdapterHolder      adapter;
    /** Paths of the saved wallpaper photos the list shows. */
    public ArrayList                  localItems;
    /**
     * Replaced wholesale on each setUp and reload; the adapter reads this list.
     */
    public List                  wallpaperFiles;

    public final Activity         activity;
    /**
     * Created in a field initializer, so it exists before the constructor body runs;
     * releaseReceiver sets it to null.
     */
    public BroadcastReceiver receiver = new DispatchReceiver(this, 5);

    public ColorDrawable placeholderDrawable;
    public int                  columnCount;
    public int                  itemHeight;
    public int                  itemWidth;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every element of localItems must be a ThemeInfo or the cast throws. Entries added during
     * this loop are checked too, so a package that appears twice in resolveInfos is added once.
     */
    public final void addAppEntries(PackageManager packageManager, List resolveInfos){
        int resolveSize = resolveInfos.size();
        for(int i=0; i<resolveSize; i++){
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);

            boolean find = false;
            for(Object object : localItems){
                // TextUtils.equals treats two null package names as equal.
                if(TextUtils.equals(((ThemeInfo)object).packageName, resolveInfo.activityInfo.packageName)){
                    find = true;
                    break;
                }
            }

            if(find){
                continue;
            }else{
                ThemeInfo themeInfo = new ThemeInfo();
                themeInfo.label = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                themeInfo.packageName = resolveInfo.activityInfo.packageName;
                // The cache path is built from the label, so two packages with the same label
                // share one path.
                themeInfo.cachePath = FileUtils.rootPath+"Cache/"+themeInfo.label+".jpg";
                localItems.add(themeInfo);
            }

        }
    }

    public final void setUp() {
        final IntentFilter intentfilter = new IntentFilter("action_theme_install_update");
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts from this app arrive.
        // The same receiver is registered for both filters, and one unregisterReceiver call
        // removes both.
        ContextCompat.registerReceiver(this.activity, this.receiver, intentfilter, 4);

        //动态注册广播接收器 监听壁纸更改
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        ContextCompat.registerReceiver(this.activity, this.receiver, filter, 4);

        Thread thread = new Thread(new DispatchRunnable(this, 8));
        thread.start();

        this.wallpaperFiles = FileUtils.listWallpaperFiles();

        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        this.recyclerView = (RecyclerView)this.findViewById(R.id.photo_rv);

        final DisplayMetrics displays = this.getResources().getDisplayMetrics();
        final int margin = DimenUtils.dp2px(10.0F, displays);

        columnCount = getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        final int spanCount = this.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // The shorter screen side keeps tile size the same in both orientations. With 1080 px, 3
        // columns and a 30 px margin: (1080 - 4*30)/3 = 320 px wide, then 320*0.8 = 256 px high. A
        // column count of 0 would divide by zero.
        this.itemWidth = (int) ((Math.min(displays.widthPixels, displays.heightPixels) - ((columnCount + 1) * margin)) / columnCount);
        this.itemHeight = (int)((float)this.itemWidth*0.8f);
        this.adapter = new PhotoAdapterHolder(this);
        // The span count comes from the same integer resource as columnCount, so the grid and the
        // tile width agree.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, spanCount));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(margin, spanCount));
    }



    /** Lists the wallpaper files again and shows them. */
    public final void reload() {
        this.wallpaperFiles = FileUtils.listWallpaperFiles();
        // Before setUp the adapter is null, so only the file list changes.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void releaseReceiver() {
        // Nulling the field after unregistering makes a second call do nothing instead of
        // throwing.
        if (receiver != null) {
            this.activity.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws; receivers are later registered on
        // that activity.
        this.activity = (Activity)context;
        LayoutInflater.from(this.activity).inflate(R.layout.play_wallpaper_local_view, this, true);
    }
}
