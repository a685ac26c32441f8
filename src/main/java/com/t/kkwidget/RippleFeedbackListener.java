/*
 * Handles ripple clicks on the search widget. Both switch branches are identical: each gives
 * haptic feedback on the ripple view and starts SearchWidgetView.startLauncherSearch with the
 * owner and the stored context. The mode value therefore does not change the behaviour.
 */
package com.t.kkwidget;

import android.content.Context;

import com.example.search.view.RippleView;

import ui.quickaction.RippleListener;

public final class RippleFeedbackListener implements RippleListener {
    public final Context context;
    public final int mode;
    public final SearchWidgetView owner;

    @Override
    public final void onRippleClick(final RippleView rippleView) {
        switch (this.mode) {
            case 0: {
                rippleView.performHapticFeedback(1);
                SearchWidgetView.startLauncherSearch(this.owner, this.context);
                return;
            }
            default: {
                rippleView.performHapticFeedback(1);
                SearchWidgetView.startLauncherSearch(this.owner, this.context);
                return;
            }
        }
    }

    public RippleFeedbackListener(final SearchWidgetView searchWidgetView, final Context context, final int mode) {
        this.mode = mode;
        this.owner = searchWidgetView;
        this.context = context;
    }
}
