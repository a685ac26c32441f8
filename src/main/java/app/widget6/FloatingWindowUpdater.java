/*
 * Makes the root floating view the one on screen. run detaches the info view if it is attached,
 * adds the root view with the owner's layout params if it is not already attached, and then
 * positions and sizes it through layoutViewByPercent. In every case it cancels queued message 1 on
 * the service's handler. Both values of mode lead to the same steps. The four stored numbers are
 * passed unchanged to the layout call, and all window state lives in the owner's window service.
 */
package app.widget6;

import com.collection.dalnorio.widgets.FloatingWindowService;

public final class FloatingWindowUpdater implements Runnable {
    /**
     * posX, posY, width and height are forwarded as given to layoutViewByPercent.
     */
    public final int posX;
    public final int posY;
    public final int width;
    public final int height;
    public final FloatingEventReceiver owner;
    public final int mode;

    public FloatingWindowUpdater(
            FloatingEventReceiver owner,
            int posX, int posY, int width, int height,
            int mode) {
        this.mode = mode;
        this.owner = owner;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            // The attachment checks matter because WindowManager throws when removing a view that
            // is not attached or adding one that already is.
            if (this.owner.windowService.infoView != null && this.owner.windowService.infoView.isAttachedToWindow()) {
                this.owner.windowService.windowManager.removeView(this.owner.windowService.infoView);
            }

            // With no root view, layout is skipped, but message 1 is still cancelled below.
            if (this.owner.windowService.rootView != null) {
                if (!this.owner.windowService.rootView.isAttachedToWindow()) {
                    this.owner.windowService.windowManager.addView(this.owner.windowService.rootView, this.owner.layoutParams);
                }

                FloatingWindowService.layoutViewByPercent(this.owner.windowService,
                        this.posX, this.posY, this.width, this.height, this.owner.windowService.rootView);
            }

            this.owner.windowService.handler.removeMessages(1);
        } else {
            if (this.owner.windowService.infoView != null && this.owner.windowService.infoView.isAttachedToWindow()) {
                this.owner.windowService.windowManager.removeView(this.owner.windowService.infoView);
            }

            if (this.owner.windowService.rootView != null) {
                if (!this.owner.windowService.rootView.isAttachedToWindow()) {
                    this.owner.windowService.windowManager.addView(this.owner.windowService.rootView, this.owner.layoutParams);
                }

                FloatingWindowService.layoutViewByPercent(this.owner.windowService,
                        this.posX, this.posY, this.width, this.height, this.owner.windowService.rootView);
            }

            this.owner.windowService.handler.removeMessages(1);
        }
    }
}
