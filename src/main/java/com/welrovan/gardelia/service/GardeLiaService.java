/*
 * Runs a live wallpaper whose drawing lives in GardeLiaEngine. onCreate registers
 * videoChangeReceiver for the "change_video" action. onCreateEngine builds a new engine and keeps
 * it in `engine`. onDestroy stops and releases that engine's player. openLiveWallpaperChooser
 * sends the user to the system live-wallpaper picker with this service preselected.
 */
package com.welrovan.gardelia.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.f;

import app.receivers.DispatchReceiver;

import app.wallpaper5.GardeLiaEngine;

public class GardeLiaService extends WallpaperService {

    public final GardeLiaService self = this;

    public GardeLiaEngine engine;

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        // The field keeps only the newest engine, and onDestroy reaches only that engine's player.
        engine = new GardeLiaEngine(this);
        return engine;
    }

    public final void openLiveWallpaperChooser(Context context) {
        try{
            // The component extra names this service so the picker opens on it. Any launch
            // exception is caught and printed, and the f.reportEvent call below runs either way.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context, GardeLiaService.class) );
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        f.reportEvent(self, "video_wp_click_system_set_wp");
    }

    //继承自Service的方法
    @Override
    public final int onStartCommand(Intent intent, int i, int j) {
        return super.onStartCommand(intent, i, j);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(engine != null){
            if(engine.player !=null){
                // The player is stopped before it is released, then nulled so later code sees no
                // released player.
                engine.player.stop();
                engine.player.release();
                engine.player = null;
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Field initializers run at construction, so videoChangeReceiver already exists here.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        IntentFilter filter=new IntentFilter("change_video");
        ContextCompat.registerReceiver(this, videoChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final DispatchReceiver videoChangeReceiver = new DispatchReceiver(this,14);

}
