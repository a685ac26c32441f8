package com.t.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.t.launcher.cool.R;
import com.t.launcher.gesture.AppChooserActivity;

/**
 * Gesture settings. Each gesture row opens the chooser in preference mode, which stores an action
 * id under the row's key ("6" = an app, kept as "package;class;title;" under key + "_string"). The
 * summaries show what each gesture does now.
 */
public class GesturePreFragment extends SettingPreFragment implements Preference.OnPreferenceClickListener {
    public static final String[] GESTURE_KEYS = {"pref_guesture_swipe_down", "pref_guesture_swipe_up",
            "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_gesture);
        for (String key : GESTURE_KEYS) {
            Preference preference = findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceClickListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] values = getResources().getStringArray(R.array.pref_guesture_action_values);
        String[] names = getResources().getStringArray(R.array.pref_guesture_action_entries);
        for (String key : GESTURE_KEYS) {
            Preference preference = findPreference(key);
            if (preference == null) {
                continue;
            }
            String action = PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, null);
            CharSequence summary = null;
            if ("6".equals(action)) {
                String app = PreferenceManager.getDefaultSharedPreferences(mContext).getString(key + "_string", "");
                String[] parts = app.split(";");
                summary = parts.length >= 3 ? parts[2] : null;
            } else if (action != null) {
                for (int i = 0; i < values.length; i++) {
                    if (TextUtils.equals(values[i], action)) {
                        summary = names[i];
                    }
                }
            }
            preference.setSummary(summary);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppChooserActivity.showAppChooserAcivity(getActivity(), preference.getKey(), 0);
        return true;
    }
}
