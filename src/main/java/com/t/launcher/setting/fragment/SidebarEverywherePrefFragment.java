/*
 * Deprecated preference screen for the sidebar drag handle shown outside the launcher, inflated
 * from preference_sidebar_everywhere. onCreate runs the base setup, loads the XML, looks up each
 * preference by key and attaches listeners, then marks the background-colour picker as premium
 * when isCharge is false. The listener classes receive this fragment and an int selector, and they
 * reach its private fields through the static get and set methods. onDestroy clears every stored
 * reference, so those accessors return null afterwards.
 */
package com.t.launcher.setting.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.android.colorpicker.ColorPickerPreference;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.sidebar.ui.SeekBarPreference;
import app.widget4.DragHandleSettingsView;
import launcher.prefs.LauncherPrefs;

@Deprecated
public class SidebarEverywherePrefFragment extends SettingPreFragment {
    private static final String TAG = "SidebarEverywherePrefFragment";
    private Preference mAdjustHandle;
    private SeekBarPreference mDragHandleOpacity;
    /**
     * Assigned only through setGestureView and null until then, which onConfigurationChanged
     * tolerates.
     */
    private DragHandleSettingsView mGestureView;
    private CheckBoxPreference mKKToucherServiceSwitch;
    private CheckBoxPreference pref_drag_handle_transparent;
    private ColorPickerPreference pref_side_bar_background_color;

    /**
     * The static accessors take the fragment explicitly, so helper classes can read and replace
     * these private fields. They return null before a field is assigned and after onDestroy clears
     * it.
     */
    public static SeekBarPreference getDragHandleOpacity(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        return sidebarEverywherePrefFragment.mDragHandleOpacity;
    }

    public static DragHandleSettingsView getGestureView(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        return sidebarEverywherePrefFragment.mGestureView;
    }

    public static CheckBoxPreference getKKToucherServiceSwitch(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        return sidebarEverywherePrefFragment.mKKToucherServiceSwitch;
    }

    public static CheckBoxPreference getDragHandleTransparent(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        return sidebarEverywherePrefFragment.pref_drag_handle_transparent;
    }

    public static void setGestureView(SidebarEverywherePrefFragment sidebarEverywherePrefFragment, DragHandleSettingsView dragHandleSettingsView) {
        sidebarEverywherePrefFragment.mGestureView = dragHandleSettingsView;
    }

    /**
     * Fills the opacity seek bar from stored preferences before its change listener is attached.
     */
    private void initKKToucherPref() {
        SeekBarPreference seekBarPreference = (SeekBarPreference) findPreference("drag_handle_opacity");
        this.mDragHandleOpacity = seekBarPreference;
        if (seekBarPreference != null) {
            int[] gridSize = LauncherPrefs.defaultGridSize;
            // Reads the stored int straight into the bar's value. When the key has never been
            // saved, the bar starts at 30.
            seekBarPreference.value = PreferenceManager.getDefaultSharedPreferences(this.mContext).getInt("drag_handle_opacity", 30);
            // Same listener class as the service switch; selector 1 here tells it apart from
            // selector 0 there.
            this.mDragHandleOpacity.setOnPreferenceChangeListener(new SidebarEverywherePreferenceChangeListener(this, 1));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DragHandleSettingsView dragHandleSettingsView = this.mGestureView;
        // Bounds are recomputed only for a gesture view that exists and is visible. A
        // configuration change while it is hidden or not yet set does nothing here.
        if (dragHandleSettingsView != null && dragHandleSettingsView.visible) {
            dragHandleSettingsView.updateBounds();
        }
    }

    private void initPref() {
        // Assigned without a null check. setupPremiumFeature dereferences it, so the XML must
        // define this key whenever isCharge is false.
        this.pref_side_bar_background_color = (ColorPickerPreference) findPreference("pref_side_bar_background_color");
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
        if (preferenceScreen != null) {
            // Unlike the other listeners, this one is given the nested screen itself rather than
            // the fragment.
            preferenceScreen.setOnPreferenceClickListener(new PreferenceClickHandler(preferenceScreen, 1));
        }
        this.pref_drag_handle_transparent = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
        CheckBoxPreference checkBoxPreference = this.pref_drag_handle_transparent;
        if (checkBoxPreference != null) {
            // Same click listener class as the adjust-handle entry, with selector 0 here and 1
            // there.
            checkBoxPreference.setOnPreferenceClickListener(new SidebarEverywherePreferenceClickListener(this, 0));
        }
        this.mKKToucherServiceSwitch = (CheckBoxPreference) findPreference("drag_handle_enable");
        CheckBoxPreference checkBoxPreference2 = this.mKKToucherServiceSwitch;
        if (checkBoxPreference2 != null) {
            checkBoxPreference2.setOnPreferenceChangeListener(new SidebarEverywherePreferenceChangeListener(this, 0));
        }
        this.mAdjustHandle = findPreference("adjust_handle");
        Preference preference = this.mAdjustHandle;
        if (preference != null) {
            preference.setOnPreferenceClickListener(new SidebarEverywherePreferenceClickListener(this, 1));
        }
        initKKToucherPref();
    }

    private void setupPremiumFeature() {
        // The premium layout and setup are applied only when isCharge is false; otherwise the
        // colour picker keeps its XML layout.
        if (!this.isCharge) {
            this.pref_side_bar_background_color.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), this.pref_side_bar_background_color);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The XML must be loaded before initPref, because findPreference returns null for keys not
        // yet inflated. initPref must also run before setupPremiumFeature, which reads the field
        // that initPref fills.
        addPreferencesFromResource(R.xml.preference_sidebar_everywhere);
        initPref();
        setupPremiumFeature();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown. Any listener still holding this fragment then reads
        // null through the accessors.
        this.pref_side_bar_background_color = null;
        this.mAdjustHandle = null;
        this.mGestureView = null;
        this.mDragHandleOpacity = null;
        this.mKKToucherServiceSwitch = null;
        this.pref_drag_handle_transparent = null;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        int code = SettingsActivity.DEFAULT_CODE;
        if (preference == this.pref_side_bar_background_color) {
            preference.getKey();
            preference.getContext();
        }
        // Whichever preference was clicked, the return value is the base class's handling result.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
