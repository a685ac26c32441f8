package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

import util.DimenUtils;

/**
 * The drawer's top bar buttons: kind 0 the microphone (voice search), kind 1 the search button
 * (the drawer's own app search, Launcher.searchView, over the drawer's apps), kind 2 the menu
 * button (ends the drawer guide, then opens the menu).
 */
public final class TabHostClickListener implements View.OnClickListener {
    public final AppsCustomizeTabHost host;
    public final int kind;

    public TabHostClickListener(AppsCustomizeTabHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = host.getContext();
        switch (kind) {
            case 0:
                DimenUtils.startActivitySafely(context, new Intent("android.speech.action.WEB_SEARCH")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 1: {
                Launcher launcher = Launcher.getLauncher(context);
                AppsSearchView searchView = launcher.searchView;
                searchView.setApps(new ArrayList(launcher.appsPagedView.allAppItems));
                searchView.setVisibility(View.VISIBLE);
                searchView.searchEdit.requestFocus();
                break;
            }
            default:
                if (!host.guideActive) {
                    host.guideActive = true;
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putBoolean("pref_show_drawer_guide_view", false).apply();
                }
                host.menuButton.togglePopup(v);
                break;
        }
    }
}
