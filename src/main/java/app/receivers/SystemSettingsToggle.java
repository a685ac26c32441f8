/*
 * Drives one system-setting tile chosen by the mode given at construction: 0 airplane mode, 1
 * Bluetooth, 2 brightness, 3 screen timeout, and any other value auto-rotate. bindView shows the
 * icon for the current state and registers the public receiver field, which is a DispatchReceiver
 * for modes 0 and 1 and a ContentChangeObserver otherwise; unbind removes it again. toggle reads
 * the state with getCurrentState, computes the next one and writes it through setState or
 * directly. canWriteSettings gates the modes that need write-settings permission, and the
 * inherited lastState keeps the last written state as a fallback.
 */
package app.receivers;

import app.widget.DispatchReceiver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welrovan.LauncherConfig;
import com.android.customization.model.color.ContentChangeObserver;
import com.t.switchwidget.SwitchViewImageView;

import switches.SwitchItem;

public final class SystemSettingsToggle extends SwitchItem {
    /**
     * Must be set before bindView, with the type the mode expects. Mode 3 and above clear it after
     * unregistering.
     */
    public Object receiver;

    public ImageView iconView;

    /**
     * Icon per state. Airplane, Bluetooth and auto-rotate use indices 0 and 1, and brightness uses
     * 0 to 3. Timeout can read index 5 and also uses this array's length as its cycle length.
     */
    public int[] iconResIds;

    public final int mode;

    public SystemSettingsToggle(Activity activity, int mode) {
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
                return (String) title;
            default:
                return (String) title;
        }
    }

    @Override
    public final void bindView(SwitchViewImageView view) {
        DispatchReceiver dispatchReceiver;
        ContentChangeObserver observer;

        switch (mode) {
            case 0:
                iconView = view;
                view.setImageResource(iconResIds[getCurrentState()]);
                IntentFilter filterAir = new IntentFilter();
                filterAir.addAction("android.intent.action.AIRPLANE_MODE");
                dispatchReceiver = (DispatchReceiver) receiver;
                ContextCompat.registerReceiver((Activity) hostActivity, dispatchReceiver, filterAir, 4);
                break;
            case 1:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device without a Bluetooth adapter shows the off icon.
                int state = (adapter == null) ? 0 : adapter.isEnabled() ? 1 : 0;

                iconView = view;
                view.setImageResource(iconResIds[state]);
                IntentFilter filterBT = new IntentFilter();
                filterBT.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                dispatchReceiver = (DispatchReceiver) receiver;
                ContextCompat.registerReceiver((Activity) hostActivity, dispatchReceiver, filterBT, 4);
                break;
            case 2:
                iconView = view;
                view.setImageResource(iconResIds[getCurrentState()]);
                Context context = (Activity) hostActivity;
                ContentResolver contentResolverBr = context.getContentResolver();
                Uri uriFor = Settings.System.getUriFor("screen_brightness");
                observer = (ContentChangeObserver) receiver;
                // The same observer watches both the level and the auto/manual mode, since either
                // can change which brightness icon applies. The single unregister call in unbind
                // drops both registrations.
                contentResolverBr.registerContentObserver(uriFor, true, observer);
                context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, observer);
                break;
            case 3:
                iconView = view;
                state = getCurrentState();
                view.setImageResource(iconResIds[state]);
                // Registration errors are swallowed here, leaving the tile without change
                // notifications.
                try {
                    ((Activity) hostActivity).getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_off_timeout"), true, (ContentChangeObserver) this.receiver);
                } catch (Exception exception) {
                }
                break;
            default:
                iconView = view;
                state = getCurrentState();
                view.setImageResource(iconResIds[state]);
                ((Activity) hostActivity).getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, (ContentChangeObserver) receiver);
                break;
        }
    }

    @Override
    public final void unbind() {
        ContentChangeObserver observer;

        // Modes 3 and above null the field after unregistering, so a second unbind does nothing
        // for them.
        switch (mode) {
            case 0:
                ((Activity) hostActivity).unregisterReceiver((DispatchReceiver) receiver);
                break;
            case 1:
                ((Activity) hostActivity).unregisterReceiver((DispatchReceiver) receiver);
                break;
            case 2:
                ((Activity) hostActivity).getContentResolver().unregisterContentObserver((ContentChangeObserver) receiver);
                break;
            case 3:
                observer = (ContentChangeObserver) receiver;
                if (observer != null) {
                    try {
                        ((Activity) hostActivity).getContentResolver().unregisterContentObserver((ContentChangeObserver) receiver);
                        receiver = null;
                    } catch (Exception exception) {
                    }
                    break;
                }
                break;
            default:
                if ((ContentChangeObserver) receiver != null) {
                    ((Activity) hostActivity).getContentResolver().unregisterContentObserver((ContentChangeObserver) receiver);
                    receiver = null;
                    break;
                }
                break;
        }
    }

    @Override
    public final void toggle() {
        int state;

        switch (mode) {
            case 0:
                // Airplane mode flips between 0 and 1. Any other stored value leaves it unchanged.
                int currentState = getCurrentState();
                if (currentState != 0) {
                    if (currentState == 1) setState(0);
                } else setState(1);
                break;
            case 1:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // state is the target: 1 (enable) when the adapter is off or missing, 0 when it is
                // on.
                state = (adapter == null) ? 1 : adapter.isEnabled() ? 0 : 1;

                adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // With LauncherConfig.blockBluetoothToggle set, the adapter is left alone but
                    // lastState still takes the target.
                    if (!LauncherConfig.blockBluetoothToggle) {
                        if (state == 1) adapter.enable();
                        else adapter.disable();
                    }
                    lastState = state;
                    break;
                }
                break;
            case 2:
                if (canWriteSettings()) {
                    currentState = getCurrentState();
                    // Brightness steps 0, 1, 2, 3 (automatic) and back to 0, each written through
                    // setState. An unrecognised state writes nothing.
                    if (currentState != 0) {
                        if (currentState != 1) {
                            if (currentState != 2) {
                                if (currentState != 3) {
                                    break;
                                }
                                currentState = 0;
                            } else currentState = 3;
                        } else currentState = 2;
                        setState(currentState);
                        break;
                    }
                    currentState = 1;
                    setState(currentState);
                }
                break;
            case 3:
                if (canWriteSettings()) {
                    // Example with six icons: a 30 s timeout reads as index 1, so index 2 writes
                    // 60000 ms. From index 4 the next is 5, which maps to -1 and stores 0. From 5
                    // the modulo wraps to 0, which is 10 s.
                    state = getCurrentState() + 1;
                    int index = state % this.iconResIds.length;

                    int seconds = -1; // Default initialization
                    switch (index) {
                        case 0:
                            seconds = 10;
                            break;
                        case 1:
                            seconds = 30;
                            break;
                        case 2:
                            seconds = 60;
                            break;
                        case 3:
                            seconds = 300;
                            break;
                        case 4:
                            seconds = 600;
                            break;
                        default:
                            seconds = -1;
                            break;
                    }

                    Context context = (Activity) hostActivity;
                    if (seconds < 0) {
                        Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", 0);
                    } else {
                        Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", seconds * 1000);
                    }
                    if (index >= 0 && index < this.iconResIds.length) {
                        iconView.setImageResource(this.iconResIds[index]);
                    }
                    this.lastState = index;
                }
                break;
            default:
                if (canWriteSettings()) {
                    // Auto-rotate flips the raw accelerometer_rotation value between 0 and 1.
                    currentState = getCurrentState();
                    if (currentState != 0) {
                        if (currentState == 1) setState(0);
                    } else setState(1);
                }
                break;
        }
    }

    public int getCurrentState() {
        int state;

        switch (mode) {
            case 0:
                Context context = (Activity) hostActivity;
                ContentResolver contentResolver = context.getContentResolver();
                state = 0;

                try {
                    // The value is read as a string, so a missing value (parseInt of null) or a
                    // non-number falls into the catch and counts as off.
                    int result = Integer.parseInt(Settings.System.getString(contentResolver, "airplane_mode_on"));
                    state = result;
                } catch (NumberFormatException ex) {
                    state = 0;
                }
                return state;

            case 2:
                context = (Activity) hostActivity;

                try {
                    ContentResolver resolver = context.getContentResolver();
                    int mode = Settings.System.getInt(resolver, "screen_brightness_mode");
                    // Automatic mode gives -1 and so state 3. Manual levels split at 96 and 160,
                    // so setState's 64, 128 and 192 read back as 0, 1 and 2.
                    int brightness = (mode != 1) ? Settings.System.getInt(resolver, "screen_brightness") : -1;

                    return (brightness <= 0) ? 3 :
                           (brightness <= 96) ? 0 :
                           (brightness <= 160) ? 1 :
                           (brightness > 160) ? 2 : lastState;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                return lastState;

            case 3:
                context = (Activity) hostActivity;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // The value is in milliseconds. A missing setting becomes -1.
                    state = Settings.System.getInt(resolver, "screen_off_timeout");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    state = -1;
                }

                int seconds = state / 1000;
                // Integer division truncates toward zero, so the -1 from a missing setting gives 0
                // seconds and index 0; only 0 ms or -1000 ms and below yield 5. For example, 45000
                // ms gives 45 s and index 2.
                return (seconds < 0 || state == 0) ? 5 :
                       (seconds <= 10) ? 0 :
                       (seconds <= 30) ? 1 :
                       (seconds <= 60) ? 2 :
                       (seconds <= 300) ? 3 : 4;

            default:
                context = (Activity) hostActivity;
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // Returns the raw setting value, which callers use as an icon index. A missing
                    // setting counts as 1.
                    return Settings.System.getInt(resolver, "accelerometer_rotation");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return 1;
                }
        }
    }

    public void setState(int state) {
        Context context;

        switch (mode) {
            case 0:
                // Airplane mode is written to Settings.System and announced with the AIRPLANE_MODE
                // broadcast, which carries a boolean state extra.
                lastState = state;
                context = (Activity) hostActivity;
                ContentResolver resolver = context.getContentResolver();
                Settings.System.putInt(resolver, "airplane_mode_on", state);

                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", state == 1);
                try {
                    context.sendBroadcast(intent);
                } catch (Exception ex) {
                    // If sending fails, the wireless settings screen opens, with a plain
                    // startActivity when LauncherConfig.tryStartActivity reports failure.
                    if (!LauncherConfig.tryStartActivity(context, new Intent("android.settings.WIRELESS_SETTINGS").setFlags(268435456))) {
                        context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS").setFlags(268435456));
                    }
                }
                break;

            case 2:
                context = (Activity) hostActivity;
                // brightness stays 1 for automatic (state 3). States 1 and 2 leave the mode
                // setting as it is; in toggle's cycle they follow state 0, which sets manual.
                int brightness = 1;

                switch (state) {
                    case 0:
                        Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
                        brightness = 64;
                        break;
                    case 1:
                        brightness = 128;
                        break;
                    case 2:
                        brightness = 192;
                        break;
                    case 3:
                        Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 1);
                        break;
                }

                Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
                Uri uri = Settings.System.getUriFor("screen_brightness");
                // Notifying the brightness URI lets content observers, including the one
                // registered in bindView, see the new value.
                context.getContentResolver().notifyChange(uri, null);

                // Skipped on the "samsung" brand. Otherwise the window uses brightness / 255, for
                // example 128 gives about 0.50, and auto clears the window override.
                if (!TextUtils.equals(Build.BRAND, "samsung")) {
                    WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
                    layoutParams.screenBrightness = state == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0F;
                    ((Activity) context).getWindow().setAttributes(layoutParams);
                }

                this.lastState = state;
                break;

            default:
                context = (Activity) hostActivity;
                // When enabling auto-rotate, the current display rotation is first stored as
                // user_rotation.
                if (state == 1) {
                    int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
                    Settings.System.putInt(context.getContentResolver(), "user_rotation", rotation);
                }
                Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", state == 1 ? 1 : 0);
                lastState = state;
                break;
        }
    }

    /**
     * The sidebar's brightness tile (QuickSettingsView's ACTION_TOUCHER_CHANGE_BRIGHTNESS, received
     * by SwitchService and the launcher): its value is written as setState's brightness case writes
     * a level, a negative value being automatic. Without the permission to write settings its
     * screen opens instead.
     */
    public static void writeBrightness(Context context, int value) {
        if (!Settings.System.canWrite(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // A negative value means automatic, stored as mode 1 with level 1. For example, 200 stays
        // manual and gives a window brightness of 200 / 255, about 0.78.
        int brightness = value < 0 ? 1 : value;
        Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", value < 0 ? 1 : 0);
        Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        context.getContentResolver().notifyChange(Settings.System.getUriFor("screen_brightness"), null);
        // The window override applies only when the context is an Activity and the brand is not
        // samsung.
        if (context instanceof Activity && !TextUtils.equals(Build.BRAND, "samsung")) {
            WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
            layoutParams.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0F;
            ((Activity) context).getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Brightness and screen timeout are system settings: without the permission to write them the
     * system's permission screen opens for this app and nothing changes.
     */
    final boolean canWriteSettings() {
        Context context = (Activity) hostActivity;
        if (Settings.System.canWrite(context)) {
            return true;
        }
        // The package URI opens the permission page for this app. FLAG_ACTIVITY_NEW_TASK lets the
        // page start from the given context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }
}
