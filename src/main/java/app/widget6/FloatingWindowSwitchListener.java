/*
 * Swaps which floating view the owner's window service shows. Mode 0 replaces the info view with
 * the music view and cancels queued message 1. Any other mode does the reverse and queues message
 * 1 again. Both views are added with the owner's layout params and resized after being added.
 */
package app.widget6;

import android.view.View;

import com.collection.dalnorio.widgets.FloatingWindowService;

public final class FloatingWindowSwitchListener implements View.OnClickListener {
    public final FloatingEventReceiver owner;
    public final int mode;

    public FloatingWindowSwitchListener(FloatingEventReceiver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            this.owner.windowService.windowManager.removeView(this.owner.windowService.infoView);
            this.owner.windowService.windowManager.addView(this.owner.windowService.musicView, this.owner.layoutParams);
            FloatingWindowService.updateViewSize(this.owner.windowService, this.owner.windowService.musicView);
            // Message 1 is cancelled while the music view is shown and queued again only when the
            // info view returns.
            this.owner.windowService.handler.removeMessages(1);
        } else {
            this.owner.windowService.windowManager.removeView(this.owner.windowService.musicView);
            this.owner.windowService.windowManager.addView(this.owner.windowService.infoView, this.owner.layoutParams);
            FloatingWindowService.updateViewSize(this.owner.windowService, this.owner.windowService.infoView);
            this.owner.windowService.handler.sendEmptyMessage(1);
        }
    }
}
