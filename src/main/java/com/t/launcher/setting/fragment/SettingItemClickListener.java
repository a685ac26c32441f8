/*
 * Handles clicks on the main settings rows, one instance per row, switching on the action number
 * given by MainSettingFragment. Action 0 calls openSystemSettings. Action 1 gathers up to four
 * sample shortcuts and opens the icon shape screen. Action 2 either asks the user to set a lock
 * pattern or verifies the existing one, 3 runs markRated, and 4 opens PrimeActivity or shows a
 * toast. Cases 0 to 4 return false, and any other action returns the result of e_2.d0.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.pinyin.ShortcutInfo2;
import com.welrovan.AppInfo;
import com.welrovan.DeviceProfile;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherModel;
import com.t.launcher.cool.R;
import com.t.launcher.locker.UnlockPatternActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.prime.PrimeActivity;
import app.jalraro.util.EffectUtils;
import app.theme.ActionClickListener;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;

public final class SettingItemClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final MainSettingFragment fragment;

    public SettingItemClickListener(MainSettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MainSettingFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                com.bumptech.glide.f.openSystemSettings(fragment.getActivity());
                return false;
            }
            case 1:
                // The icon size comes from the DeviceProfile held as the app state's dispatcher
                // target and is passed on as extra_iconsize.
                int iconSize = ((DeviceProfile) LauncherAppState.getInstance(fragment.getActivity()).dispatcher.target).iconSizePx;

                ArrayList<ShortcutInfo2> listFinal = new ArrayList<>();
                ArrayList<ShortcutInfo2> glu = ShortcutInfo2.allInfos;
                // When f.H accepts the shared allInfos list, a shuffled copy supplies at most four
                // entries. For example, a list of 10 yields 4 random ones and a list of 2 yields
                // both.
                if (com.bumptech.glide.f.H(glu)) {
                    // shuffle a copy so the shared list keeps its order
                    ArrayList<ShortcutInfo2> list = new ArrayList<>(glu);
                    // random
                    Collections.shuffle(list);
                    // choose 4 item from glu
                    listFinal.addAll(list.subList(0, Math.min(4, list.size())));
                }

                // When fewer than four are found, the list is topped up in order from the loaded
                // apps, skipping any without a component. For example, 2 shortcuts plus the first
                // 2 apps with a component make 4. The loop also stops when the apps run out, so
                // fewer than four can be sent.
                if (listFinal.size() < 4) {
                    LauncherModel m = LauncherAppState.getInstance(fragment.getActivity()).model;
                    // fill up from the apps
                    for (int i = 0; listFinal.size() < 4 && i < ((ArrayList) m.loaderInfo.data).size(); i++) {
                        AppInfo item = (AppInfo) ((ArrayList) m.loaderInfo.data).get(i);
                        if (item.componentName == null) {
                            // no component
                            continue;
                        }
                        item.componentName.getPackageName();
                        listFinal.add(new ShortcutInfo2((String) item.title,
                                item.iconBitmap,
                                item.user.userHandle,
                                item.intent,
                                item.componentName));
                    }
                }

                Context context = fragment.mContext;
                // set data for icon shape activity
                IconShapeSettingActivity.shortcuts = listFinal;
                Intent k = new Intent();
                k.setComponent(new ComponentName(context, IconShapeSettingActivity.class));
                k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                k.putExtra("extra_color_mode", false);
                k.putExtra("extra_iconsize", iconSize);
                k.putExtra("extra_show_flower", false);
                context.startActivity(k);
                return false;
            case 2: {
                String lockPattern = LauncherPrefs.getChangeUnlockPattern(fragment.getActivity());
                // A null or empty stored pattern means no lock is set. The dialog's confirm button
                // hands off to ActionClickListener action 9, and cancel just closes the dialog.
                if (lockPattern == null || lockPattern.isEmpty()) {
                    // no lock set
                    Activity activity = fragment.getActivity();
                    new MaterialAlertDialogBuilder(activity,
                            EffectUtils.getMaterialDialogTheme(activity))
                            .setTitle(R.string.notice)
                            .setMessage(R.string.dialog_security_and_privacy_message)
                            .setPositiveButton(R.string.confirm, new ActionClickListener(activity, 9))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    return false;
                } else {
                    // self check lock
                    UnlockPatternActivity.launch(fragment.getActivity(), null, null, 1102);
                    return false;
                }
            }
            case 3: {
                AboutPreFragment.markRated(fragment.getActivity());
                return false;
            }
            case 4:
                Activity activity = fragment.getActivity();
                // This only acts when hosted in SettingsActivity. Elsewhere the click does nothing
                // and still returns false.
                if (activity instanceof SettingsActivity) {
                    if (com.bumptech.glide.d_2.T(fragment.getActivity())) {
                        Toast.makeText(activity, R.string.primed_user, Toast.LENGTH_SHORT).show();
                    } else {
                        PrimeActivity.launch(activity);
                    }
                }
                return false;
        }
        // Reached only for actions outside 0 to 4, such as 5 from the color mode row for non-prime
        // users; the d0 result becomes the click result.
        return com.bumptech.glide.e_2.d0(fragment.getActivity());
    }
}
