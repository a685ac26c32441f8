/*
 * Quick-settings panel with buttons for Wi-Fi, mobile data, ringer mode, brightness, airplane mode
 * and a settings screen. Ringer and brightness step through index-based tables held in
 * ringerModeIndex and brightnessLevel. Clicks advance the index and push the change out, while
 * SystemStateReceiver instances write the same fields when system state changes and pass false so
 * nothing is re-applied. Brightness changes leave the view as broadcasts. The other buttons open
 * system screens, and a long press on Wi-Fi opens Wi-Fi settings.
 */
package app.sidebar2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.customization.model.color.ContentChangeObserver;
import com.t.launcher.util.Slog;
import com.t.switchwidget.SettingSwitchActivity;

public final class QuickSettingsView extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener {
    public static final int DEFAULT_MODE;
    public View root;
    public Context context;
    public LinearLayout wifiButton;
    public LinearLayout dataButton;
    public LinearLayout volumeButton;
    public LinearLayout brightnessButton;
    public LinearLayout airplaneButton;
    public LinearLayout settingsButton;
    public TextView wifiLabel;
    public TextView dataLabel;
    public TextView ringerLabel;
    public TextView brightnessLabel;
    public TextView airplaneLabel;
    public TextView dataUsageLabel;
    public ImageView volumeIcon;
    public ImageView brightnessIcon;
    public Handler handler;
    public ContentChangeObserver colorOption;
    /**
     * Current row in ringerIcons and ringerLabels; the receiver sets -1 for a ringer mode it does
     * not recognise.
     */
    public int ringerModeIndex;
    /**
     * Current row in brightnessIcons; onBrightnessChanged can set it to 3.
     */
    public int brightnessLevel;
    public SystemStateReceiver systemReceiver;
    public SystemStateReceiver networkReceiver;
    public SystemStateReceiver airplaneReceiver;
    public int[] ringerIcons;
    public int[] ringerLabels;
    public int[] brightnessIcons;
    public int[] brightnessValues;

    public QuickSettingsView(Context context) {
        super(context);
    }

    /**
     * level must be a valid index into brightnessIcons and, when broadcast is true, into brightnessValues.
     * Only a true broadcast sends the matching value; false just changes the icon.
     */
    public final void setBrightnessLevel(int level, boolean broadcast) {
        Slog.log("brightness", "brightness3_1: " + level + "brightness3_2: " + broadcast);
        brightnessIcon.setImageResource(brightnessIcons[level]);

        if (broadcast) {
            Slog.log("brightness", "brightness3_2");
            Intent intent = new Intent("com.t.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
            intent.putExtra("extra_change_brightness_progress", brightnessValues[level]);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts brightness first, then maps it to a level: up to 96 gives 0, 97 to 160 gives 1, above 160
     * gives 2, negative gives 3. For example, 128 gives level 1. Level 3 needs brightnessIcons to
     * hold at least four entries.
     */
    public final void onBrightnessChanged(int brightness) {
        Slog.log("brightness", "brightness2_1: " + brightness);
        Intent intent = new Intent("com.t.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
        intent.putExtra("extra_change_brightness_progress", brightness);
        // Restricts delivery to receivers in the com.t.launcher.cool package.
        intent.setPackage("com.t.launcher.cool");
        context.sendBroadcast(intent);

        if (brightness < 0) {
            brightnessLevel = 3;
        } else if (brightness <= 96) {
            brightnessLevel = 0;
        } else if (brightness <= 160) {
            brightnessLevel = 1;
        } else if (brightness > 160) {
            brightnessLevel = 2;
        }

        Slog.log("brightness", "brightness2_3: " + brightnessLevel);
        setBrightnessLevel(brightnessLevel, false);
    }

    /**
     * A negative index, which the receiver passes for an unknown mode, returns before any view
     * changes. Index 0 shows the label unselected and any other index shows it selected.
     */
    public final void applyRingerMode(int index, boolean apply) {
        if (index < 0) {
            return;
        }

        volumeIcon.setImageResource(ringerIcons[index]);
        ringerLabel.setText(ringerLabels[index]);

        if (index == 0) {
            ringerLabel.setSelected(false);
        } else {
            ringerLabel.setSelected(true);
        }

        // Only a true apply pushes the mode to AudioManager. Updates that come from the receiver
        // pass false.
        if (apply) {
            int mode = -1;

            // Maps table rows to AudioManager constants: 0 silent, 1 normal, 2 vibrate, the
            // reverse of SystemStateReceiver's mapping.
            switch (index) {
                case 0:
                    mode = AudioManager.RINGER_MODE_SILENT;
                    break;
                case 1:
                    mode = AudioManager.RINGER_MODE_NORMAL;
                    break;
                case 2:
                    mode = AudioManager.RINGER_MODE_VIBRATE;
                    break;
                default:
                    break;
            }

            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            audioManager.setRingerMode(mode);
        }
    }

    @Override
    public void onClick(View v) {
        boolean wifiEnabled;
        Intent intent;
        WifiManager wifiManager;

        // Opens the system airplane-mode screen, then posts 4097 even if starting it failed.
        if (v == airplaneButton) {
            try {
                intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignore) {
            }

            if (handler != null) {
                handler.obtainMessage(4097).sendToTarget();
            }
        } else if (v == wifiButton) {
            try {
                // The target state is the opposite of the button's selected flag. The flag only
                // flips when setWifiEnabled reports success, so a refused toggle leaves the button
                // unchanged.
                wifiEnabled = !wifiButton.isSelected();
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.setWifiEnabled(wifiEnabled)) {
                    wifiButton.setSelected(wifiEnabled);
                }
            } catch (Exception ignore) {
            }
        } else if (v == volumeButton) {
            // Wraps past the last row to 0: with three ringer icons, index 2 becomes -1 and the
            // pre-increment yields 0. An index of -1 from the receiver also advances to 0.
            if (ringerModeIndex >= ringerIcons.length - 1) {
                ringerModeIndex = -1;
            }
            applyRingerMode(++ringerModeIndex, true);
        } else if (v == brightnessButton) {
            // Same wrap for brightness, so a level at or past the last row, including 3 from
            // onBrightnessChanged, becomes 0.
            if (brightnessLevel >= brightnessIcons.length - 1) {
                brightnessLevel = -1;
            }
            setBrightnessLevel(++brightnessLevel, true);
        } else if (v == dataButton) {
            intent = new Intent();

            // Xiaomi devices on Android N or later get the vendor traffic screen, and all others
            // get the stock data usage summary; a failed start is ignored.
            if (!Build.BRAND.equals("Xiaomi") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ComponentName componentName = new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity");
                intent.setComponent(componentName);
            } else {
                ComponentName componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.networkassistant.ui.activity.TrafficSortedActivity");
                intent.setComponent(componentName);
            }

            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (v == settingsButton) {
            int requestCode = SettingSwitchActivity.requestCode;
            intent = new Intent(context, SettingSwitchActivity.class);
            intent.putExtra("WidgetId", -1);

            // If the first start throws, it retries with FLAG_ACTIVITY_NEW_TASK, which starting
            // from a non-activity context requires.
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on Wi-Fi opens Wi-Fi settings, posts 4097 when a handler is set, and
        // consumes the event.
        if (v == wifiButton) {
            Context context = this.context;

            try {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignore) {
            }

            if (handler != null) {
                handler.obtainMessage(4097).sendToTarget();
            }
            return true;
        }

        // Other views return false, leaving the long press unconsumed, so the release can still
        // deliver onClick.
        return false;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
