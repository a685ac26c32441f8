/*
 * Handles clicks on theme preferences by mode. Modes 0 and 1 open the theme tab of
 * KKStoreTabHostActivity, and 0 also marks the fragment for refresh. Mode 2 shows an icon-scale
 * seekbar dialog, mode 3 a text-size one, and any other mode starts a font scan. Both seekbar
 * dialogs pass their bar to SeekBarDialogClickListener on confirm: mode 1 for icon scale, 0 for
 * text size. The font scan shows a dialog, ensures FontLoader has a background looper, then posts
 * a request whose progress goes to ScanProgressHandler.
 */
package com.t.launcher.setting.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.t.launcher.cool.R;
import com.welrovan.DialogViewInflater;
import app.jalraro.util.EffectUtils;
import launcher.prefs.LauncherPrefs;
import app.theme.ActionClickListener;
import app.data.FontLoader;
import app.data.LauncherState;
import handler.FontHandler;

public final class ThemePreClickListener implements Preference.OnPreferenceClickListener {

    public final int mode;
    public final ThemePreFragment fragment;

    public ThemePreClickListener(ThemePreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final ThemePreFragment f = fragment;
        switch (mode) {
            case 0:
                {
                    f.needsRefresh = true;
                    KKStoreTabHostActivity.launch(f.mContext, "THEME");
                }
                return false;

            case 1:
                KKStoreTabHostActivity.launch(f.mContext, "THEME");
                return false;

            case 2:
                {
                    final Activity activity = f.getActivity();
                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity,
                            EffectUtils.getMaterialDialogTheme(activity));
                    @SuppressLint("InflateParams") View view =
                            DialogViewInflater.inflateView(alertDialog, R.layout.preference_seekbar_drawericonsize, null);
                    final SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
                    final TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
                    // The bar uses the same 50 offset as the dock dialog: a scale of 1.0 shows
                    // 100% at progress 50.
                    int value = (int) (LauncherPrefs.getIconScale(activity) * 100);
                    valueText.setText(value + "%");
                    bar.setProgress(value - 50);
                    bar.setOnSeekBarChangeListener(new SeekBarTextListener(valueText, 9));
                    alertDialog
                            .setTitle(R.string.pref_all_icon_scale_title)
                            .setView(view)
                            .setPositiveButton(R.string.confirm,
                                    new SeekBarDialogClickListener(f, activity, bar, 1))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                return false;

            case 3:
                {
                    final Activity activity = f.getActivity();
                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity,
                            EffectUtils.getMaterialDialogTheme(activity));
                    @SuppressLint("InflateParams") View view =
                            DialogViewInflater.inflateView(alertDialog, R.layout.preference_seekbar_drawericonsize, null);
                    final SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
                    final TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
                    final TextView tipText = (TextView) view.findViewById(R.id.drawerIconSizetextHint);
                    tipText.setText(R.string.pref_text_size_hint);
                    // The text-size bar has no offset and tops out at 150, so progress equals
                    // percent: 1.0 sets progress 100.
                    bar.setMax(150);
                    int value = (int) (PreferenceManager.getDefaultSharedPreferences(activity).
                            getFloat("pref_theme_all_text_size", 1.0f) * 100);
                    valueText.setText(value + "%");
                    bar.setProgress(value);
                    bar.setOnSeekBarChangeListener(new SeekBarTextListener(valueText, 10));
                    alertDialog
                            .setTitle(R.string.pref_theme_all_text_size_title)
                            .setView(view)
                            .setPositiveButton(R.string.confirm, new SeekBarDialogClickListener(f, activity, bar,
                                    0))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                return false;

            default:
                {
                    // Exceptions from building or showing the scan dialog are swallowed; the click
                    // returns false either way.
                    try {
                        showFontScanDialog();
                    } catch (Exception e) {
                        // failures while opening the scan dialog are ignored
                    }
                }
                return false;
        }
    }

    public void showFontScanDialog() {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so no dialog is shown and no scan starts.
        if (activity == null) {
            return;
        }
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity,
                EffectUtils.getMaterialDialogTheme(activity));
        @SuppressLint("InflateParams") View view = DialogViewInflater.inflateView(alertDialog, R.layout.theme_scan_font_dialog, null);
        final TextView dialogHint = (TextView) view.findViewById(R.id.theme_scan_font_pakge);
        final TextView dialogHint2 = (TextView) view.findViewById(R.id.theme_scan_font_count);
        // The found-font count starts at 0 until the handler reports progress.
        dialogHint2.setText(fragment.getString(R.string.pref_theme_scan_font_count, 0));

        FontLoader loader = FontLoader.getInstance();
        // Cancel goes to ActionClickListener with mode 13, and any dismissal goes to
        // FlagResetDismissListener. Both act on the same loader.
        alertDialog.setTitle(R.string.pref_theme_scan_font_title)
                .setView(view)
                .setNegativeButton(R.string.cancel, new ActionClickListener(loader, 13))
                .setOnDismissListener(new FlagResetDismissListener(loader));

        // The dialog is shown before the scan is queued, so ScanProgressHandler always gets a live
        // dialog.
        AlertDialog dialog = alertDialog.show();

        Context mContext = fragment.mContext;
        ScanProgressHandler progressHandler = new ScanProgressHandler(this, dialogHint, dialogHint2, dialog);
        // the font scan runs on a shared background looper, created on first use
        synchronized (FontLoader.class) {
            if (loader.looper == null) {
                HandlerThread thread = new HandlerThread("fonthandler");
                thread.start();
                loader.looper = thread.getLooper();
            }
        }
        // Enabled before the message is posted, so the loader is already active when the handler
        // runs.
        loader.enabled = true;
        // A new FontHandler is made for each scan, but it runs on the shared looper.
        Handler handler = new FontHandler(loader, loader.looper);
        // Message 0 carries a LauncherState holding the context and the progress handler.
        Message message = handler.obtainMessage(0);
        LauncherState request = new LauncherState();
        request.context = mContext;
        request.handler = progressHandler;
        message.obj = request;
        handler.sendMessage(message);
    }

}
