/*
 * Handles preference clicks in two modes selected at construction; the target's type depends on
 * the mode. Mode 0 expects a NotificationPreFragment: it either explains that notification access
 * is needed or, when access is already granted, opens MoreAppsCountActivity. Any other mode
 * expects a PreferenceScreen and restyles the dialog that shows the nested screen, adding
 * up-navigation to its action bar. The return value tells the framework whether the click was
 * fully handled.
 */
package com.t.launcher.setting.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;
import com.t.launcher.setting.MoreAppsCountActivity;

import app.jalraro.util.EffectUtils;
import app.theme.ActionClickListener;
import app.theme.DismissClickListener;
import app.ui.click.ClickDispatcher;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
  public final Object target;
  public final int mode;

  public PreferenceClickHandler(Object target,int mode){
    this.mode = mode;
    this.target = target;
  }

    @Override
    public boolean onPreferenceClick(Preference preference) {
      switch (mode) {
        case 0:
          NotificationPreFragment fragment = (NotificationPreFragment) target;
          if (!EffectUtils.isNotificationListenerEnabled(fragment.getActivity())) {
            MaterialAlertDialogBuilder builder =
                    new MaterialAlertDialogBuilder(fragment.getActivity(), EffectUtils.getMaterialDialogTheme(fragment.getActivity()));
            builder.setTitle(R.string.pref_more_apps_count_title);
            // Without notification access support there is nothing to grant, so the dialog only
            // offers an OK button that goes to DismissClickListener with code 5. Otherwise a
            // go-to-settings button goes to ActionClickListener with this handler and code 12.
            if (!LauncherConfig.notificationAccessSupported)
              builder.setMessage(R.string.notify_unavailable)
                      .setNegativeButton(R.string.ok, new DismissClickListener(5));
            else
              builder.setMessage(R.string.dialog_more_apps_count_content)
                      .setPositiveButton(R.string.go_to_set, new ActionClickListener(this, 12));
            builder.show();
          } else {
            Intent intent = new Intent(fragment.getActivity(), MoreAppsCountActivity.class);
            fragment.startActivity(intent);
          }
          // True marks the click as consumed in both access cases.
          return true;
        default:
          PreferenceScreen screen = (PreferenceScreen) target;
          // getDialog() must already return the nested screen's dialog, since its result is used
          // here and below without a check.
          ActionBar bar = screen.getDialog().getActionBar();
          if (bar != null) {
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
          }
          Dialog dialog = screen.getDialog();

          ListView v = (ListView) dialog.findViewById(android.R.id.list);
          if (v != null) {
            // Zeroing the left and right padding lets the list span the dialog's full width while
            // keeping its vertical padding.
            v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
          }

          View homeBtn = dialog.findViewById(android.R.id.home);
          if (homeBtn != null) {
            // One ClickDispatcher, built with the dialog and code 1, is attached to whichever view
            // is chosen below.
            ClickDispatcher dispatcher = new ClickDispatcher(dialog, 1);

            ViewParent homeBtnContainer = homeBtn.getParent();

            // Make the whole up-navigation area clickable where possible
            if (homeBtnContainer instanceof FrameLayout) {
              ViewGroup containerParent = (ViewGroup) homeBtnContainer.getParent();
              if (containerParent instanceof LinearLayout) {
                containerParent.setOnClickListener(dispatcher);
              } else {
                FrameLayout frameLayout = (FrameLayout) homeBtnContainer;
                frameLayout.setOnClickListener(dispatcher);
              }
            } else {
              homeBtn.setOnClickListener(dispatcher);
            }
          }
          // False lets the framework's usual handling of the screen click continue.
          return false;
      }
    }
}
