/*
 * Broadcast receiver that copies system state into a QuickSettingsView, with kind choosing what to
 * read. Kind 0 reads the ringer mode and shows it without re-applying it. Kind 1 reads the
 * airplane_mode_on setting into the airplane button. Any other kind reads mobile-data and Wi-Fi
 * state into their buttons. Failures in the last two branches are swallowed.
 */
package app.sidebar2;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class SystemStateReceiver extends BroadcastReceiver {
    /**
     * 0 ringer, 1 airplane mode, anything else connectivity.
     */
    public final int kind;
    public final QuickSettingsView owner;

    public SystemStateReceiver(QuickSettingsView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(
                        Context.AUDIO_SERVICE);
                int ringerMode = audioManager.getRingerMode();

                // Index into the view's ringer tables: 0 silent, 1 normal, 2 vibrate.
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        ringerMode = 0;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        ringerMode = 2;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        ringerMode = 1;
                        break;
                    default:
                        ringerMode = -1;
                        break;
                }

                QuickSettingsView quickSettingsView = owner;
                // Stored before applying, so the next volume click advances from the real mode. A
                // -1 is skipped by applyRingerMode and wraps to 0 on the next click.
                quickSettingsView.ringerModeIndex = ringerMode;
                quickSettingsView.applyRingerMode(ringerMode, false);
                break;
            }

            case 1: {
                try {
                    QuickSettingsView quickSettingsView = owner;
                    ContentResolver contentResolver = quickSettingsView.context.getContentResolver();
                    // A missing setting makes getString return null and equals throw; the catch
                    // then leaves the button unchanged.
                    boolean isAirplaneModeOn = Settings.System.getString(contentResolver, "airplane_mode_on").equals("1");
                    quickSettingsView.airplaneButton.setSelected(isAirplaneModeOn);
                } catch (Exception ignored) {
                }

                break;
            }

            default: {
                QuickSettingsView quickSettingsView = owner;

                // Intents without an action are ignored.
                if (intent != null) {
                    if (intent.getAction() != null) {
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) quickSettingsView.context.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            boolean isMobileDataEnabled;

                            try {
                                // getMobileDataEnabled is looked up by reflection. Any failure
                                // counts as data off, so the button then depends on the mobile
                                // connection state alone.
                                final Method method = connectivityManager.getClass()
                                        .getMethod("getMobileDataEnabled");
                                final Object[] args = null;
                                isMobileDataEnabled = (Boolean) method.invoke(connectivityManager, args);
                            } catch (Exception e) {
                                e.printStackTrace();
                                isMobileDataEnabled = false;
                            }

                            // Data shows selected if it is enabled or the mobile network is
                            // connecting or connected. A null mobile NetworkInfo throws before
                            // either button is updated.
                            boolean shouldSelectData = isMobileDataEnabled || mobile.isConnectedOrConnecting();
                            quickSettingsView.dataButton.setSelected(shouldSelectData);
                            boolean isWifiConnected = wifi.isConnected();
                            quickSettingsView.wifiButton.setSelected(isWifiConnected);
                        } catch (Exception ignored) {
                        }
                    }
                }

                break;
            }
        }
    }
}
