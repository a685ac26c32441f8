/*
 * Builds a one-page pager of quick-setting toggles. The constructor inflates the pager, creates a
 * QuickSettingsView, fills its icon, label and value tables, binds its buttons and labels from the
 * inflated layout, and reads the current Wi-Fi, mobile data, ringer, brightness and airplane state
 * into the buttons. It then registers three broadcast receivers and one content observer stored on
 * that view, and reset reads them back to unregister them. A failure while reading any initial
 * state is swallowed and leaves that button in its default state.
 */
package com.t.slidingmenu;

import app.dialog.ClickDispatcher;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.t.launcher.cool.R;

import app.sidebar2.SystemStateReceiver;
import app.sidebar2.QuickSettingsView;
import app.sidebar2.PageIndicatorListener;

import java.util.ArrayList;

import app.data.FontLoader;
import app.theme.ItemPagerAdapter;

public class ShortcutContainerView extends BaseContainer {
    public final Context context;
    /**
     * The single page; it also owns every receiver and observer that reset removes.
     */
    public final QuickSettingsView shortcutController;
    public ArrayList shortcutPages;
    public final ViewPager viewPager;

    public ShortcutContainerView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.slidingmenu_viewpager, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.shortcut_viewpager);
        this.viewPager = viewPager;
        View rightArrow = findViewById(R.id.shortcut_right_arrow);
        rightArrow.setOnClickListener(new ClickDispatcher(this, 18));
        if (this.shortcutPages == null) {
            this.shortcutPages = new ArrayList();
        }
        // The list is replaced further down, so after construction it holds only the controller.
        this.shortcutPages.clear();
        QuickSettingsView quickSettingsView = new QuickSettingsView(context);
        quickSettingsView.brightnessLevel = 0;
        // Icons align by index with brightnessValues: low, middle, high and auto pair with 64,
        // 128, 192 and -1.
        quickSettingsView.brightnessIcons = new int[]{R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
                R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
        // Stays -1 if the ringer mode is none of the three handled values, and is then passed on
        // as is.
        int ringerIndex = -1;
        quickSettingsView.brightnessValues = new int[]{64, 128, 192, -1};
        quickSettingsView.ringerModeIndex = 0;
        // Ringer icons and labels align by index: 0 mute, 1 sound, 2 vibrate.
        quickSettingsView.ringerIcons = new int[]{R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off,
                R.drawable.switch_ringer_off_vibrate_on};
        quickSettingsView.ringerLabels = new int[]{R.string.ringer_mute, R.string.ringer_sound, R.string.ringer_vibrate};
        // The numeric argument gives each receiver its own mode; which broadcast each one gets is
        // set by the registrations at the end of the constructor.
        quickSettingsView.systemReceiver = new SystemStateReceiver(quickSettingsView, 0);
        quickSettingsView.networkReceiver = new SystemStateReceiver(quickSettingsView, 1);
        quickSettingsView.colorOption = new com.android.customization.model.color.ContentChangeObserver(quickSettingsView, new Handler(), 3);
        quickSettingsView.airplaneReceiver = new SystemStateReceiver(quickSettingsView, 2);
        quickSettingsView.context = context;
        quickSettingsView.handler = null;
        quickSettingsView.root = ((LayoutInflater) context.getSystemService("layout_inflater"))
                .inflate(R.layout.sliding_bar_shortcut_viewpager_fragment1, quickSettingsView);
        quickSettingsView.wifiButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_wifi);
        quickSettingsView.dataButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_data);
        quickSettingsView.volumeButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_ringer);
        quickSettingsView.brightnessButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_moon);
        quickSettingsView.airplaneButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_airplane);
        quickSettingsView.settingsButton = (LinearLayout) quickSettingsView.root.findViewById(R.id.shortcut_layout_more);
        quickSettingsView.volumeIcon = (ImageView) quickSettingsView.root.findViewById(R.id.shortcut_img_ringer);
        quickSettingsView.brightnessIcon = (ImageView) quickSettingsView.root.findViewById(R.id.shortcut_img_moon);
        ImageView moreIcon = (ImageView) quickSettingsView.root.findViewById(R.id.shortcut_img_more);
        quickSettingsView.wifiLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_wifi);
        quickSettingsView.dataLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_data);
        quickSettingsView.ringerLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_ringer);
        quickSettingsView.brightnessLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_moon);
        quickSettingsView.airplaneLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_airplane);
        quickSettingsView.dataUsageLabel = (TextView) quickSettingsView.root.findViewById(R.id.shortcut_text_more);
        // Applied to all six labels only when a saved typeface loads; otherwise the layout's font
        // stays.
        Typeface typeface = FontLoader.loadSavedTypeface(context);
        if (typeface != null) {
            int style = FontLoader.loadStyleCode(context);
            quickSettingsView.wifiLabel.setTypeface(typeface, style);
            quickSettingsView.dataLabel.setTypeface(typeface, style);
            quickSettingsView.ringerLabel.setTypeface(typeface, style);
            quickSettingsView.brightnessLabel.setTypeface(typeface, style);
            quickSettingsView.airplaneLabel.setTypeface(typeface, style);
            quickSettingsView.dataUsageLabel.setTypeface(typeface, style);
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            boolean mobileDataEnabled;
            try {
                // The hidden getMobileDataEnabled is called by reflection; any failure counts as
                // disabled.
                mobileDataEnabled = (Boolean) connectivityManager.getClass().getMethod("getMobileDataEnabled", null)
                        .invoke(connectivityManager, null);
            } catch (Exception e) {
                e.printStackTrace();
                mobileDataEnabled = false;
            }
            // Type 0 is ConnectivityManager.TYPE_MOBILE; the button is selected if data is enabled
            // or the mobile network is connected or connecting. A null NetworkInfo throws and is
            // caught, leaving the button unselected.
            quickSettingsView.dataButton.setSelected(mobileDataEnabled || ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getNetworkInfo(0).isConnectedOrConnecting());
        } catch (Exception e) {
        }
        try {
            // Type 1 is TYPE_WIFI; only a completed connection selects the button.
            quickSettingsView.wifiButton.setSelected(((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1).isConnected());
        } catch (Exception e) {
        }
        try {
            // Ringer modes map to the icon order: mute, sound, vibrate
            int ringerMode = ((AudioManager) context.getApplicationContext().getSystemService("audio")).getRingerMode();
            // AudioManager modes 0 silent, 1 vibrate and 2 normal become indices 0, 2 and 1; for
            // example, normal gives index 1, the sound icon and label.
            if (ringerMode == 0) {
                ringerIndex = 0;
            } else if (ringerMode == 1) {
                ringerIndex = 2;
            } else if (ringerMode == 2) {
                ringerIndex = 1;
            }
            quickSettingsView.ringerModeIndex = ringerIndex;
            quickSettingsView.applyRingerMode(ringerIndex, false);
        } catch (Exception e) {
        }
        try {
            quickSettingsView.onBrightnessChanged(com.bumptech.glide.d_2.getScreenBrightness(context));
            quickSettingsView.brightnessLabel.setSelected(true);
        } catch (Exception e) {
        }
        try {
            // The setting holds the string 1 when airplane mode is on; a missing value throws on
            // equals and is caught.
            quickSettingsView.airplaneButton.setSelected(Settings.System.getString(context.getContentResolver(), "airplane_mode_on").equals("1"));
        } catch (Exception e) {
        }
        // One listener serves all six buttons; only Wi-Fi also handles long presses.
        quickSettingsView.wifiButton.setOnClickListener(quickSettingsView);
        quickSettingsView.volumeButton.setOnClickListener(quickSettingsView);
        quickSettingsView.brightnessButton.setOnClickListener(quickSettingsView);
        quickSettingsView.airplaneButton.setOnClickListener(quickSettingsView);
        quickSettingsView.settingsButton.setOnClickListener(quickSettingsView);
        quickSettingsView.dataButton.setOnClickListener(quickSettingsView);
        quickSettingsView.wifiButton.setOnLongClickListener(quickSettingsView);
        IntentFilter ringerFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED. By these registrations systemReceiver
        // gets ringer changes, networkReceiver airplane-mode changes and airplaneReceiver
        // connectivity changes.
        ContextCompat.registerReceiver(context, quickSettingsView.systemReceiver, ringerFilter, 4);
        IntentFilter airplaneFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        ContextCompat.registerReceiver(context, quickSettingsView.networkReceiver, airplaneFilter, 4);
        // One observer watches both brightness level and brightness mode, including descendant
        // URIs.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, quickSettingsView.colorOption);
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), true, quickSettingsView.colorOption);
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ContextCompat.registerReceiver(context, quickSettingsView.airplaneReceiver, connectivityFilter, 4);
        this.shortcutController = quickSettingsView;
        this.shortcutPages = new ArrayList();
        this.shortcutPages.add(this.shortcutController);
        viewPager.setAdapter(new ItemPagerAdapter(this.shortcutPages, 1));
        viewPager.setOnPageChangeListener(new PageIndicatorListener(rightArrow));
    }

    @Override
    public final void reset() {
        // Unregisters the same objects the constructor registered. Only the observer field is
        // cleared afterwards, while the receiver fields keep their values, and
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so reset is meant to run once per construction.
        SystemStateReceiver systemStateReceiver = this.shortcutController.systemReceiver;
        Context context = this.shortcutController.context;
        if (systemStateReceiver != null) {
            context.unregisterReceiver(systemStateReceiver);
        }
        SystemStateReceiver systemStateReceiver2 = this.shortcutController.networkReceiver;
        if (systemStateReceiver2 != null) {
            context.unregisterReceiver(systemStateReceiver2);
        }
        if (this.shortcutController.colorOption != null) {
            context.getContentResolver().unregisterContentObserver(this.shortcutController.colorOption);
            this.shortcutController.colorOption = null;
        }
        SystemStateReceiver systemStateReceiver3 = this.shortcutController.airplaneReceiver;
        if (systemStateReceiver3 != null) {
            context.unregisterReceiver(systemStateReceiver3);
        }
    }
}
