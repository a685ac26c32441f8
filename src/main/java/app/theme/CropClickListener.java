/*
 * Handles clicks on the wallpaper cropper's buttons. Kind 0 closes the activity; any other kind
 * shows the waiting view and starts the crop work on a new thread.
 */
package app.theme;

import android.view.View;

import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.t.launcher.cool.R;

import app.dispatch.DispatchRunnable;

public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final WallpaperCropperActivity activity;

    public CropClickListener(WallpaperCropperActivity wallpaperCropperActivity, int kind) {
        this.kind = kind;
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                WallpaperCropperActivity  wallpaperCropperActivity = activity;
                // A click is ignored while loadingView is visible, so no second thread starts
                // during that time.
                if (wallpaperCropperActivity.loadingView.getVisibility() != View.VISIBLE) {
                    wallpaperCropperActivity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
                     new Thread (new DispatchRunnable(this,7)).start();
                }
                break;
        }
    }
}
