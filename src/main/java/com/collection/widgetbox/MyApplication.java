/*
 * Sets up app-wide services once per process start, before any activity runs. It sets
 * MainActivity.initialized and reloads the stored widget ids. It schedules the midnight and hourly
 * date alarms and listens for battery broadcasts. It starts network tracking with a preferences
 * listener and registers content observers for screen brightness and music volume.
 */
package com.collection.widgetbox;

import com.collection.dalnorio.MainActivity;

import app.launcher.controller.AnimatorHolder;
import app.launcher.controller.DispatchHolder;
import app.util.AppUtils;
import app.widget.DispatchReceiver;
import app.widget5.AppHolder;
import app.widget5.PrefsChangeNotifier;
import app.widget5.WidgetRegistry;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.android.customization.model.color.ContentChangeObserver;
import com.android.wallpaper.module.o_2;
import com.collection.widgetbox.receiver.DateChangeBroadcastReceiver;

public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        MainActivity.initialized = o_2.isMainProcess(this);

        WidgetRegistry.getInstance(this).reloadWidgetIds();

        DateChangeBroadcastReceiver.scheduleMidnightAlarm(this);
        DateChangeBroadcastReceiver.scheduleHourlyAlarm(this);

        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        ContextCompat.registerReceiver(this, new DispatchReceiver(this, 21), intentFilter, 4);

        AppUtils.initNetworkState(getBaseContext());
        AppUtils.addListener(new PrefsChangeNotifier(this,0));

        DispatchHolder dispatchHolder;
        // Creates the shared DispatchHolder lazily under a lock on its class, so concurrent
        // callers end up with a single instance.
        synchronized (DispatchHolder.class) {
            if (DispatchHolder.instance == null) {
                DispatchHolder.instance = new DispatchHolder(this, 0);
            }
            dispatchHolder = DispatchHolder.instance;
        }
        dispatchHolder.holder=new AppHolder(this);
        // The holder's target serves as the Context and its source as the observer, which watches
        // the brightness setting with descendants included.
        Uri uriFor =  Settings.System.getUriFor("screen_brightness");
        ((Context) dispatchHolder.target).getContentResolver().registerContentObserver(uriFor,true, (ContentChangeObserver) dispatchHolder.source);

        // The second holder gets its own AppHolder and watches the music volume setting in the
        // same way.
        AnimatorHolder eventManager = AnimatorHolder.getInstance(this);
        eventManager.holder=new AppHolder(this);
        Uri uriVolumeMusic = Uri.parse("content://settings/system/volume_music");
        ((Context) eventManager.target).getContentResolver().registerContentObserver(uriVolumeMusic,true, (ContentChangeObserver) eventManager.source);
    }

}
