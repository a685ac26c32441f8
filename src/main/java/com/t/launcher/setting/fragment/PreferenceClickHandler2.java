/*
 * Dispatches preference clicks for several screens through one action number, and the meaning of
 * target and payload changes with it. The activity constructor fixes action 2, with the activity
 * as target and a wrapped listener as payload. The other constructor stores a fragment or activity
 * as payload and a preference as target. Each branch casts those fields to the type it expects, so
 * a mismatched pair throws ClassCastException.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.theme.OptionClickListener;
import app.jalraro.util.EffectUtils;
import com.collection.dalnorio.customview.SeekBarListener;
import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.theme.ColorThemeConfigActivity;

public final class PreferenceClickHandler2 implements Preference.OnPreferenceClickListener {
    public final int action;
    public final Object target;
    public final Object payload;


    public PreferenceClickHandler2(Activity activity, Preference.OnPreferenceClickListener listener) {
        this.action = 2;
        this.target = activity;
        this.payload = listener;
    }

    public PreferenceClickHandler2(Object fragment,Preference pref,int action) {
        this.action = action;
        this.payload = fragment;
        this.target = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0:
                // The check box state is copied to pref_persistent_search_bar. commit writes it
                // synchronously before the click returns false.
                if (((CheckBoxPreference) target).isChecked()) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(((DesktopPreFragment)payload).getActivity());
                    defaultSharedPreferences.edit().putBoolean("pref_persistent_search_bar", true).commit();
                } else {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(((DesktopPreFragment)payload).getActivity());
                    defaultSharedPreferences.edit().putBoolean("pref_persistent_search_bar", false).commit();
                }
                return false;
            case 1:
                CheckBoxPreference pref = (CheckBoxPreference)target;
                // A checked box turns infinite scrolling off, and the click result comes from
                // haveNotGoogleNowOrGoogleSearch; an unchecked box returns false.
                if (pref.isChecked()) {
                    Context context = ((SidebarInLauncherPreFragment)payload).mContext;
                    DialogViewInflater.putBooleanPref(context, "pref_destop_enable_infinite_scrolling", false);
                    return SidebarInLauncherPreFragment.haveNotGoogleNowOrGoogleSearch(((SidebarInLauncherPreFragment)payload).mContext, pref);
                }
                return false;
            case 2:
                preference.getKey();
                // The wrapped listener runs, and decides the result, only when the check on the
                // activity returns false. Otherwise, or when there is no listener, the click
                // returns true.
                if (!com.bumptech.glide.e_2.d0((Activity) target)) {
                    Preference.OnPreferenceClickListener listener = (Preference.OnPreferenceClickListener) payload;
                    if (listener != null) {
                        return listener.onPreferenceClick(preference);
                    }
                }
                return true;
            default:
                ColorThemeConfigActivity activity = (ColorThemeConfigActivity)payload;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity));
                View dialogLayout = DialogViewInflater.inflateDialogView(builder, R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar = dialogLayout.findViewById(R.id.drawerIconSizeseekBar);
                TextView seekbarText = dialogLayout.findViewById(R.id.drawerIconSizetextView);

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // Bar position is twice the percent above 60. The default 0.85f gives 85 and
                // progress (85 - 60) * 2 = 50, while a stored 0.60f gives 0.
                int percent = (int) (sharedPrefs.getFloat("pref_color_app_icon_scale", 0.85f) * 100);
                seekbarText.setText(percent + "%");
                seekBar.setProgress((percent - 60) * 2);
                // SeekBarListener gets the label with mode 5. Confirm passes the shared
                // preferences, the bar and the target preference to OptionClickListener in mode 4.
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(seekbarText, 5));

                builder.setTitle(R.string.pref_icon_scale_title)
                        .setView(dialogLayout)
                        .setPositiveButton(R.string.confirm, //确定按键响应函数
                                new OptionClickListener(sharedPrefs, seekBar, ((Preference) target),4))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                builder.show();
                break;

        }
        return true;
    }
}
