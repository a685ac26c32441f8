package app.gallery.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.gardelia.ui.LocalVideoFragment;
import com.welrovan.gardelia.GardeLiaActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;

import com.t.launcher.cool.R;
import com.t.notificationtoolbar.CleanToastView;

/**
 * A main-thread handler that passes the messages of one owner's background work back to it; kind
 * picks the owner's type: 13 the clean toast (2 hide it, 3 take it off the window), 12 the local
 * video list's refresh, 11 the video wallpaper screen's two loads, 2 the wallpaper cropper's failed
 * crop. Kind 0 (feedback) ignores its messages until its owner's handling is written.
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
            case 12: {
                // LocalVideoFragment's refresh (VideoListLoadTask mode 0): 887 when no video was
                // found, 888 when the list is loaded.
                LocalVideoFragment fragment = (LocalVideoFragment) owner;
                fragment.refreshing = false;
                fragment.refreshLayout.setRefreshing(false);
                if (msg.what == 888) {
                    LocalVideoFragment.cachedItems = fragment.loadTask.videos;
                    fragment.bindAdapter();
                } else if (msg.what == 887 && fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), R.string.mine_empty, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 11: {
                // GardeLiaActivity's loads: the local videos (VideoListLoadTask mode 1: 1000 none,
                // 1001 found) make the screen initialized for the "Mine" tab; the store's list
                // (StoreLoadTask: 1 loaded, 0 failed) ends the loading dialog and opens the store.
                GardeLiaActivity activity = (GardeLiaActivity) owner;
                if (msg.what == 1000 || msg.what == 1001) {
                    LocalVideoFragment.cachedItems = msg.what == 1001 ? activity.localLoadTask.videos : null;
                    activity.initialized = true;
                    return;
                }
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismissDialog();
                }
                if (msg.what == 1 && activity.storeTab.isChecked()) {
                    activity.showStoreFragment();
                }
                return;
            }
            case 2:
                // The crop failed (1001): the loading view that the set button showed goes away
                // and the controls come back.
                ((WallpaperCropperActivity) owner).setLoading(false);
                return;
            default:
                return;
        }
    }
}
