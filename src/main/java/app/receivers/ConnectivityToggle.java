/*
 * Drives one quick-settings tile whose behaviour is picked by the mode given at construction: 0
 * mobile data, 1 GPS, 2 ringer mode, and 3 or any other value Wi-Fi. The caller must fill the
 * public receiver, service and iconResIds fields before bindView, with the types the mode expects,
 * because every method casts them without checks. bindView reads the current state, shows the
 * matching icon and registers the receiver or observer. unbind removes that same registration, and
 * toggle either changes the setting directly or opens the relevant system settings screen.
 */
package app.receivers;

import app.widget.DispatchReceiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welrovan.LauncherConfig;
import com.android.customization.model.color.ContentChangeObserver;
import com.t.switchwidget.SwitchViewImageView;

import switches.SwitchItem;

public final class ConnectivityToggle extends SwitchItem {
    /**
     * A broadcast receiver or a content observer, depending on mode. bindView registers this same
     * object and unbind unregisters it.
     */
    public Object receiver;
    /**
     * System service cast per mode: ConnectivityManager, LocationManager, AudioManager or
     * WifiManager.
     */
    public Object service;

    public ImageView iconView;

    /**
     * Icons indexed by state. Modes 0, 1 and 3 use indices 0 and 1, and mode 2 uses 0 to 2.
     */
    public int[] iconResIds;

    public final int mode;

    public ConnectivityToggle(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public final String getTitle() {
        switch (mode) {
            case 0:
                return (String) title;
            case 1:
                return (String) title;
            case 2:
                return (String) title;
            case 3:
            default:
                return (String) title;
        }
    }


    @Override
    public final void bindView(SwitchViewImageView view) {
        switch (mode) {
            case 0:
                iconView = view;
                int index = 0;
                try {
                    ConnectivityManager cm = (ConnectivityManager) service;
                    // Type 0 is ConnectivityManager.TYPE_MOBILE. A null result or any other
                    // failure is caught and leaves the icon at index 0.
                    NetworkInfo networkInfo = cm.getNetworkInfo(0);
                    index = networkInfo.isConnected() ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.setImageResource(iconResIds[index]);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                DispatchReceiver dispatchReceiver = (DispatchReceiver) receiver;
                // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot send to this
                // receiver while system broadcasts still arrive.
                ContextCompat.registerReceiver((Activity) hostActivity, dispatchReceiver, intentFilter, 4);
                break;
            case 1:
                iconView = view;
                index = 0;
                try {
                    LocationManager locationManager = (LocationManager) service;
                    index = locationManager.isProviderEnabled("gps") ? 1 : 0;
                } catch (Exception e) {
                    index = 0;
                }
                view.setImageResource(iconResIds[index]);
                ContentResolver contentResolver = ((Activity) hostActivity).getContentResolver();
                // GPS changes are watched through the secure setting rather than a broadcast, so
                // mode 1 registers a ContentObserver that unbind must remove.
                Uri uriFor = Settings.Secure.getUriFor("location_providers_allowed");
                contentResolver.registerContentObserver(uriFor, false, (ContentChangeObserver) receiver);
                break;
            case 2:
                iconView = view;

                // getCurrentState maps the ringer to 0 silent, 1 normal and 2 vibrate, which
                // doubles as the icon index.
                int state = getCurrentState();
                view.setImageResource(iconResIds[state]);
                IntentFilter filter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
                DispatchReceiver receiver = (DispatchReceiver) this.receiver;
                ContextCompat.registerReceiver((Activity) hostActivity, receiver, filter, 4);
                break;
            case 3:
            default:
                iconView = view;
                // Wi-Fi state 3 is WIFI_STATE_ENABLED. Enabling, disabling and unknown all show
                // the off icon.
                index = ((WifiManager) service).getWifiState() != 3 ? 0 : 1;
                view.setImageResource(iconResIds[index]);
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                // The Wi-Fi state is handled by this package's DispatchReceiver (kind 0).
                BroadcastReceiver wifiReceiver = (BroadcastReceiver) this.receiver;
                ContextCompat.registerReceiver((Activity) hostActivity, wifiReceiver, intentFilter2, 4);
                break;
        }
    }

    @Override
    public final void unbind() {
        // Each branch must undo exactly what bindView registered for the same mode. Unregistering
        // a receiver that was never registered throws, so for modes 0, 2 and 3 unbind needs a
        // prior bindView.
        switch (mode) {
            case 0:
                ((Activity) hostActivity).unregisterReceiver((DispatchReceiver) receiver);
                break;
            case 1:
                ContentChangeObserver observer = (ContentChangeObserver) receiver;
                if (observer != null) {
                    ((Activity) hostActivity).getContentResolver().unregisterContentObserver(observer);
                    break;
                }
                break;
            case 2:
                ((Activity) hostActivity).unregisterReceiver((DispatchReceiver) receiver);
                break;
            case 3:
            default:
                ((Activity) hostActivity).unregisterReceiver((BroadcastReceiver) receiver);
                break;
        }
    }

    @Override
    public final void toggle() {
        switch (mode) {
            case 0:
                // Mobile data is not switched directly. The roaming settings screen is tried
                // first, and if LauncherConfig.tryStartActivity reports failure, the wireless
                // settings screen opens with FLAG_ACTIVITY_NEW_TASK (268435456).
                Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                Activity activity = (Activity) hostActivity;
                if (!LauncherConfig.tryStartActivity(activity, intent)) {
                    activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS").setFlags(268435456));
                    return;
                }
                return;
            case 1:
                Intent intent2 = new Intent();
                intent2.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                intent2.addFlags(268435456);
                ((Activity) hostActivity).startActivity(intent2);
                return;
            case 2:
                int state = getCurrentState();
                Activity activity2 = (Activity) hostActivity;
                NotificationManager notificationManager = (NotificationManager) activity2.getSystemService("notification");
                // From API 24, changing the ringer needs Do Not Disturb access. Without it, the
                // access screen and a long toast are shown and the ringer stays unchanged.
                if (Build.VERSION.SDK_INT >= 24 && notificationManager != null &&
                    !notificationManager.isNotificationPolicyAccessGranted()) {
                    activity2.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                    Toast.makeText(activity2, "Please allow Do Not Disturb Access permission for this Launcher!", 1).show();
                } else {
                    // Cycles silent, then normal, then vibrate, then back to silent. For example,
                    // from normal (1) the next state is 2, which sets ringer mode 1 (vibrate) and
                    // turns ringer vibration on.
                    int nextState = (state + 1) % 3;
                    AudioManager audioManager = (AudioManager) service;
                    switch (nextState) {
                        case 0:
                            // Ringer mode 0 is silent, and the ringer's vibrate setting is
                            // switched off.
                            audioManager.setRingerMode(0);
                            audioManager.setVibrateSetting(0, 0);
                            break;
                        case 1:
                            audioManager.setRingerMode(2);
                            break;
                        case 2:
                            audioManager.setRingerMode(1);
                            audioManager.setVibrateSetting(0, 1);
                            break;
                    }
                    // getCurrentState falls back to lastState when the ringer mode is none of 0, 1
                    // or 2.
                    this.lastState = nextState;
                }
                return;
            case 3:
            default:
                // Uses the same enabled test as bindView. lastState records the target before
                // setWifiEnabled is asked for it, and the icon is not changed here.
                int state2 = ((WifiManager) service).getWifiState() != 3 ? 0 : 1;
                switch (state2) {
                    case 0:
                        this.lastState = 1;
                        ((WifiManager) service).setWifiEnabled(true);
                        break;
                    case 1:
                        this.lastState = 0;
                        ((WifiManager) service).setWifiEnabled(false);
                        break;
                }
                return;
        }
    }

    public int getCurrentState() {
        AudioManager audioManager = (AudioManager) service;
        // Ringer mode 2 (normal) maps to 1, mode 1 (vibrate) to 2 and mode 0 (silent) to 0. Any
        // other value returns lastState.
        return (audioManager.getRingerMode() == 2) ? 1 : (audioManager.getRingerMode() == 1) ? 2 : (audioManager.getRingerMode() == 0) ? 0 : this.lastState;
    }
}
