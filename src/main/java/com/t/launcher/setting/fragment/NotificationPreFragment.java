package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.t.launcher.hide.ChoseNotificationAppActivity;
import com.welrovan.FeatureFlags;
import com.welrovan.LauncherAppWidgetHost;
import com.welrovan.DialogViewInflater;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.SettingsActivity;
import com.bumptech.glide.d_2;
import app.jalraro.util.EffectUtils;
import app.theme.DismissClickListener;
import launcher.prefs.LauncherPrefs;

public class NotificationPreFragment extends SettingPreFragment implements Preference.OnPreferenceChangeListener {
    public static CheckBoxPreference missedCallPreference;
    public static CheckBoxPreference smsPreference;
    public CheckBoxPreference whatsappPreference;
    public LauncherAppWidgetHost widgetHost;
    public Preference gmailPreference;
    public CheckBoxPreference k9mailPreference = null;
    public CheckBoxPreference samsungEmailPreference = null;
    public Preference appsCountPreference = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110) {
            if (resultCode == Activity.RESULT_CANCELED) {
                this.whatsappPreference.setChecked(false);
                return;
            }
            int appWidgetId = data.getIntExtra("appWidgetId", -1);
            AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(mContext).getAppWidgetInfo(appWidgetId);
            if (appWidgetInfo == null || appWidgetInfo.provider == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
            } else if (appWidgetInfo.configure != null) {
                Intent configureIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configureIntent.setComponent(appWidgetInfo.configure);
                configureIntent.putExtra("appWidgetId", appWidgetId);
                startActivityForResult(configureIntent, 2);
            } else if (appWidgetInfo.provider.getPackageName().equals("com.whatsapp")) {
                int[] gridSize = LauncherPrefs.defaultGridSize;
                DialogViewInflater.saveWidgetId(mContext, appWidgetId, "pref_more_unread_whatsapp_id");
                this.whatsappPreference.setChecked(true);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_notify);
        missedCallPreference = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        if (missedCallPreference != null) {
            missedCallPreference.setOnPreferenceChangeListener(this);
        }
        smsPreference = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        if (smsPreference != null) {
            smsPreference.setOnPreferenceChangeListener(this);
        }
        this.gmailPreference = findPreference("pref_gmail_unread");
        this.k9mailPreference = (CheckBoxPreference) findPreference("pref_more_unread_k9mail_count");
        this.samsungEmailPreference = (CheckBoxPreference) findPreference("pref_more_unread_samsung_email_count");
        this.whatsappPreference = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        if (this.whatsappPreference != null) {
            this.whatsappPreference.setOnPreferenceChangeListener(this);
        }
        this.appsCountPreference = findPreference("pref_more_apps_count");
        Preference preference = this.appsCountPreference;
        if (preference != null) {
            preference.setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));
        }
        if (missedCallPreference != null) {
            missedCallPreference.setOnPreferenceChangeListener(this);
        }
        if (smsPreference != null) {
            smsPreference.setOnPreferenceChangeListener(this);
        }
        if (!isCharge) {
            missedCallPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), missedCallPreference);
            smsPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), smsPreference);
            this.gmailPreference.setLayoutResource(R.layout.preference_layout_pro);
            this.samsungEmailPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), this.samsungEmailPreference);
            this.whatsappPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), this.whatsappPreference);
            this.appsCountPreference.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupPremiumPreference(getActivity(), this.appsCountPreference);
        }
        if (!d_2.isPackageInstalled(mContext, "com.google.android.gm")) {
            this.gmailPreference.setEnabled(false);
        }
        if (!d_2.isPackageInstalled(mContext, "com.android.email")) {
            this.samsungEmailPreference.setEnabled(false);
            this.samsungEmailPreference.setChecked(false);
        }
        if (!d_2.isPackageInstalled(mContext, "com.whatsapp")) {
            this.whatsappPreference.setEnabled(false);
            this.whatsappPreference.setChecked(false);
        }
        if (!d_2.isPackageInstalled(mContext, "com.fsck.k9")) {
            this.k9mailPreference.setEnabled(false);
            this.k9mailPreference.setChecked(false);
        }
        if (!d_2.isPackageInstalled(mContext, "com.android.email") &&
                this.samsungEmailPreference != null) {
            getPreferenceScreen().removePreference(this.samsungEmailPreference);
        }
        if (!d_2.isPackageInstalled(mContext, "com.fsck.k9") && this.k9mailPreference != null) {
            getPreferenceScreen().removePreference(this.k9mailPreference);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean booleanValue = (Boolean) newValue;
        int counter = -1;
        if (booleanValue) {
            String key = preference.getKey();
            switch (key) {
                case "pref_more_unread_sms_count":
                    counter = 0;
                    break;
                case "pref_more_unread_k9mail_count":
                    counter = 1;
                    break;
                case "pref_more_unread_whatsapp_count":
                    counter = 2;
                    break;
                case "pref_more_missed_call_count":
                    counter = 3;
                    break;
                default:
                    break;
            }
            if (counter == 0) {
                // Counters need notification access; without it explain why, then reset the switch
                if (!EffectUtils.isNotificationListenerEnabled(getActivity())) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(),
                            EffectUtils.getMaterialDialogTheme(getActivity()));
                    if (FeatureFlags.notificationSettingsAvailable) {
                        builder.setMessage(R.string.dialog_more_apps_count_content)
                                .setPositiveButton(R.string.go_to_set, new NotificationDialogListener(this, 1));
                    } else {
                        builder.setMessage(R.string.notify_unavailable)
                                .setNegativeButton(R.string.ok, new DismissClickListener(4));
                    }
                    builder.show().setOnDismissListener(new NotificationDismissListener(1));
                } else {
                    ChoseNotificationAppActivity.start(getActivity(),
                            LauncherPrefs.getNotificationPref(this.mContext, "pref_more_unread_sms_count_string"),
                            "pref_more_unread_sms_count_string");
                }
                CheckBoxPreference checkBoxPreference = smsPreference;
                if (checkBoxPreference != null) {
                    checkBoxPreference.setChecked(false);
                    return false;
                }
            } else if (counter == 1) {
                ChoseNotificationAppActivity.start(getActivity(),
                        LauncherPrefs.getNotificationPref(this.mContext, "pref_more_unread_gmail_count_string"),
                        "pref_more_unread_gmail_count_string");
            } else if (counter == 2) {
                new MaterialAlertDialogBuilder(getActivity(), EffectUtils.getMaterialDialogTheme(getActivity()))
                        .setTitle(R.string.notice)
                        .setMessage(R.string.unread_tips_select_widget)
                        .setPositiveButton(R.string.unread_tips_next, new NotificationDialogListener(this, 2))
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, new NotificationDialogListener(this, 3))
                        .show();
            } else if (counter == 3) {
                if (!EffectUtils.isNotificationListenerEnabled(getActivity())) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(),
                            EffectUtils.getMaterialDialogTheme(getActivity()));
                    if (FeatureFlags.notificationSettingsAvailable) {
                        builder.setMessage(R.string.dialog_more_apps_count_content)
                                .setPositiveButton(R.string.go_to_set, new NotificationDialogListener(this, 0));
                    } else {
                        builder.setMessage(R.string.notify_unavailable)
                                .setNegativeButton(R.string.ok, new DismissClickListener(3));
                    }
                    builder.show().setOnDismissListener(new NotificationDismissListener(0));
                } else {
                    ChoseNotificationAppActivity.start(getActivity(),
                            LauncherPrefs.getNotificationPref(this.mContext, "pref_more_missed_call_count_string"),
                            "pref_more_missed_call_count_string");
                }
                CheckBoxPreference checkBoxPreference = missedCallPreference;
                if (checkBoxPreference != null) {
                    checkBoxPreference.setChecked(false);
                    return false;
                }
            }
        } else if (preference == this.whatsappPreference) {
            int[] gridSize = LauncherPrefs.defaultGridSize;
            int widgetId = PreferenceManager.getDefaultSharedPreferences(this.mContext)
                    .getInt("pref_more_unread_whatsapp_id", -1);
            if (this.widgetHost == null) {
                LauncherAppWidgetHost host = this.widgetHost = new LauncherAppWidgetHost(this.mContext, 1025);
                try {
                    host.startListening();
                } catch (Exception | Error e) {
                    // the host is only needed to release the widget id below
                }
            }
            this.widgetHost.deleteAppWidgetId(widgetId);
            DialogViewInflater.saveWidgetId(this.mContext, -1, "pref_more_unread_whatsapp_id");
        }
        return true;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.notification_counter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        CheckBoxPreference checkBoxPreference = this.samsungEmailPreference;
        if (checkBoxPreference != null) {
            checkBoxPreference.onPause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
