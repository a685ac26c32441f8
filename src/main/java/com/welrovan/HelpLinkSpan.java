/*
 * Text span whose click action depends on mode. Modes 0 and 1 open HelpActivity from a
 * LauncherLoadingTermsView, with show_or_hide_title set to 101 and switch_webview_select set to
 * 205 or 206. Any other mode moves a ChooseLockPattern to its help stage. target must be the type
 * its mode casts to, or onClick throws ClassCastException.
 */
package com.welrovan;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import com.t.launcher.locker.ChooseLockPattern;
import com.t.launcher.locker.DisplayStage;
import com.t.launcher.util.HelpActivity;

public final class HelpLinkSpan extends ClickableSpan {
    public final KeyEvent.Callback target;
    public final int mode;

    public HelpLinkSpan(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.mode) {
            case 0:
                LauncherLoadingTermsView launcherLoadingTermsView = (LauncherLoadingTermsView) this.target;
                intent = new Intent(launcherLoadingTermsView.getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                launcherLoadingTermsView.getContext().startActivity(intent);
                return;
            case 1:
                LauncherLoadingTermsView launcherLoadingTermsView2 = (LauncherLoadingTermsView) this.target;
                intent = new Intent(launcherLoadingTermsView2.getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                launcherLoadingTermsView2.getContext().startActivity(intent);
                return;
            default:
                ((ChooseLockPattern) this.target).updateStage(DisplayStage.HelpScreen);
        }
    }
}
