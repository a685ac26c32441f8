/*
 * Builds the top-level settings list from preference_headers. It wires rows to
 * SettingItemClickListener actions 0 to 5 and the default-launcher checkbox to
 * ThemePreChangeListener. On creation it shows a pro layout on some rows when d_2.T is false,
 * drops the remove-ad row in some cases and tints row icons white in dark color mode. Each resume
 * refreshes the default-launcher checkbox while needsRefresh is set and starts
 * BringToFrontActivity at most once a second. A confirmed unlock pattern returns through
 * onActivityResult and opens the security and privacy screen.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.midelor.launcherguide.BringToFrontActivity;
import com.welrovan.FeatureFlags;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CheckBoxPreference;
import com.t.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.util.Slog;
import launcher.prefs.LauncherPrefs;

public final class MainSettingFragment extends SettingPreFragment {
    /**
     * Starts true so the first onResume fills the default-launcher summary and check. onResume
     * then clears it, so later resumes skip that work until the field is set back to true.
     */
    public boolean needsRefresh = true;
    public CheckBoxPreference defaultLauncherPref;
    /**
     * Keys of the rows whose icons are tinted white in dark mode. Keys missing from the screen and
     * rows without an icon are skipped.
     */
    public final String[] prefKeys = new String[]{"pref_set_default_launcher", "remove_ad",
            "desktop", "drawer", "dock", "folder", "theme", "color_mode", "counter", "gesture",
            "pref_common_security_and_privacy", "more", "about", "pref_rate"};

    /**
     * Time of the last BringToFrontActivity launch. The initial 0 lets the first resume launch it
     * at once.
     */
    public long lastBringToFrontTime = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 is the request code SettingItemClickListener case 2 passes to
        // UnlockPatternActivity, so only a confirmed pattern from that row opens the screen.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1102) {
            // pattern confirmed, open the security and privacy settings
            Context activity = getActivity();
            activity.startActivity(new Intent(activity, CommonSecurityAndPrivacyPrefActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_headers);

        // check pro status
        boolean isPrimeUser = com.bumptech.glide.d_2.T(getActivity());

        defaultLauncherPref = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        if (defaultLauncherPref != null) {
            defaultLauncherPref.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 4));
        }

        Preference sysSetting = findPreference("sys_setting");
        if (sysSetting != null) {
            sysSetting.setOnPreferenceClickListener(new SettingItemClickListener(this, 0));
        }
        Preference iconShape = findPreference("pref_enable_icon_shape");
        if (iconShape != null) {
            iconShape.setOnPreferenceClickListener(new SettingItemClickListener(this, 1));
        }

        Preference securityPref = findPreference("pref_common_security_and_privacy");
        // isPrimeUser is read once above and reused for the security, color mode, counter and
        // gesture rows.
        if (securityPref != null && !isPrimeUser) {
            securityPref.setLayoutResource(R.layout.preference_header_with_divider_pro);
        }
        securityPref.setOnPreferenceClickListener(new SettingItemClickListener(this, 2));

        Preference formRateUs = findPreference("pref_rate");
        if (formRateUs != null) {
            formRateUs.setOnPreferenceClickListener(new SettingItemClickListener(this, 3));
        }

        Preference removeAds = findPreference("remove_ad");
        if (removeAds != null) {
            // The row is removed rather than wired when either the ad-free flag or d_2.T is true.
            if (FeatureFlags.adFree || com.bumptech.glide.d_2.T(getActivity())) {
                // remove remove ads
                getPreferenceScreen().removePreference(removeAds);
            } else {
                removeAds.setOnPreferenceClickListener(
                        new SettingItemClickListener(this, 4));
            }
        }

        PreferenceScreen colorMode = (PreferenceScreen) findPreference("color_mode");
        if (colorMode != null && !isPrimeUser) {
            colorMode.setLayoutResource(R.layout.preference_header_with_divider_pro);
            // color_mode gets action 5 only for non-prime users. SettingItemClickListener has no
            // case 5, so those clicks end in its final e_2.d0 call, while prime users get the
            // PreferenceScreen's default handling.
            colorMode.setOnPreferenceClickListener(
                    new SettingItemClickListener(this, 5));

        }

        PreferenceScreen counter = (PreferenceScreen) findPreference("counter");
        if (counter != null && !isPrimeUser) {
            counter.setLayoutResource(R.layout.preference_header_with_divider_pro);
        }

        PreferenceScreen gesture = (PreferenceScreen) findPreference("gesture");
        if (gesture != null && !isPrimeUser) {
            gesture.setLayoutResource(R.layout.preference_header_with_divider_pro);
        }

        boolean isNowDarkTheme;
        // TextUtils.equals tolerates a null color mode, which just counts as not dark.
        if (FeatureFlags.tintIconsInDarkMode && TextUtils.equals("dark",
                LauncherPrefs.getColorMode(mContext))) {
            isNowDarkTheme = true;
        } else {
            isNowDarkTheme = false;
        }

        if (isNowDarkTheme) {
            for (String key : this.prefKeys) {
                Preference po = findPreference(key);
                if (po != null) {
                    Drawable icon = po.getIcon();
                    if (icon == null) {
                        continue;
                    }
                    // wrap returns a drawable DrawableCompat can tint on every supported API
                    // level. The wrapped copy is set back on the row so the tint shows.
                    Drawable icon2 = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(icon2, Color.WHITE);
                    po.setIcon(icon2);
                }
            }
        }
    }

    @Override  // android.app.Fragment
    public final void onResume() {
        super.onResume();
        if (needsRefresh && defaultLauncherPref != null) {
            Slog.log("default_launcher", "default_launcher2_3_1");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = mContext.getPackageManager();
            // With a default home app set, resolveActivity returns that app. With none, the match
            // comes from package android, which the branch below handles.
            ResolveInfo info = pm.resolveActivity(intent, 0);

            String localName = null, summary = null;
            if (info.activityInfo != null) {
                if (info.activityInfo.packageName.equals("android")) {// no default launcher
                    localName = getString(R.string.more_no_default_selected);
                } else {
                    localName = SettingsActivity.getDefaultHomeLabel(mContext,
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.packageName);
                }
            }
            if (localName != null) {

                summary = mContext.getResources().getString(R.string.pref_set_default_summary, localName);
            }
            defaultLauncherPref.setSummary(summary);

            // The checkbox is ticked only when the resolved label equals application_name. For
            // example, this app's own label checks it, while the more_no_default_selected text
            // unchecks it.
            if (getResources().getString(R.string.application_name).equals(localName)) {
                defaultLauncherPref.setChecked(true);
            } else {
                defaultLauncherPref.setChecked(false);
            }
            needsRefresh = false;
            defaultLauncherPref.syncSwitch();
        }

        // try bring to front, at most once a second
        if (System.currentTimeMillis() - lastBringToFrontTime > 1000) {
            Context context = getActivity();
            Intent intent = new Intent(context, BringToFrontActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
            lastBringToFrontTime = System.currentTimeMillis();
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.kk_setting);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ListView listview = view.findViewById(android.R.id.list);
        // A transparent divider hides the lines between rows in the list from BasePreFragment's
        // layout.
        listview.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }
}
