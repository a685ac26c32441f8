package app.gallery.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.t.notificationtoolbar.CleanToastView;

/**
 * A main-thread handler that passes the messages of one owner's background work back to it; kind
 * picks the owner's type: 13 the clean toast (2 hide it, 3 take it off the window). Other kinds
 * (0 feedback, 2 wallpaper cropper, 11 video wallpapers, 12 local videos) ignore their messages
 * until their owners' handling is written.
 */
public final class ActivityCallback extends Handler {
    public final Object owner;
    public final int kind;

    public ActivityCallback(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 13: {
                CleanToastView toastView = (CleanToastView) owner;
                if (msg.what == 2) {
                    toastView.hideAnimator.start();
                } else if (msg.what == 3) {
                    toastView.visible = false;
                    if (toastView.isAttachedToWindow()) {
                        toastView.windowManager.removeView(toastView);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
