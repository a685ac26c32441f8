/*
 * Handles clicks on the local video wallpaper screen, with type picking the action. Type 0 deletes
 * the video and its thumbnail, type 1 just closes, and any other type applies the video as live
 * wallpaper the same way the preview screen does. Every action finishes the activity.
 */
package app.wallpaper3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.wallpaper.module.o_2;
import com.welrovan.gardelia.WallpaperSetActivity;
import app.gardelia.ui.LocalVideoFragment;
import com.t.launcher.cool.R;

import java.io.File;

public final class WallpaperSetClickListener implements View.OnClickListener {

    public final int type;
    public final WallpaperSetActivity activity;

    public WallpaperSetClickListener(WallpaperSetActivity wallpaperSetActivity, int i) {
        this.type = i;
        this.activity = wallpaperSetActivity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperSetActivity videoSetActivity = activity;
        switch (this.type) {
            case 0:
                // videoUrl is used as a file path; a missing path or a directory reports
                // delete_no_existent.
                File file1 = new File(videoSetActivity.videoUrl);
                if (!file1.exists() || !file1.isFile()) {
                    Toast.makeText(videoSetActivity, R.string.delete_no_existent, Toast.LENGTH_LONG).show();
                } else if (file1.delete()) {
                    Toast.makeText(videoSetActivity, R.string.delete_success, Toast.LENGTH_LONG).show();
                    // The cached entry is removed only after a successful delete, using
                    // videoPosition, so that position must still match the list.
                    LocalVideoFragment.cachedItems.remove(videoSetActivity.videoPosition);
                } else {
                    Toast.makeText(videoSetActivity, R.string.delete_fail, Toast.LENGTH_LONG).show();
                }
                // The thumbnail sits beside the video with .jpg in place of .mp4, so a/b.mp4
                // becomes a/b.jpg. It is removed whatever happened to the video, and a failed
                // delete is ignored.
                File file2 = new File(videoSetActivity.videoUrl.replace(".mp4", ".jpg"));
                if (file2.exists() && file2.isFile()) {
                    file2.delete();
                }
                videoSetActivity.finish();
                return;
            case 1:
                videoSetActivity.finish();
                return;
            default:
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(videoSetActivity.getApplicationContext());
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                // A null WallpaperInfo means no live wallpaper is set; that case, or another
                // package's live wallpaper, sends the user to the chooser after the path and name
                // go to o_2.
                if (wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(videoSetActivity.getPackageName())) {
                    o_2.saveVideoPath(videoSetActivity, videoSetActivity.videoUrl);
                    o_2.saveVideoName(videoSetActivity, videoSetActivity.videoName);
                    videoSetActivity.wallpaperService.openLiveWallpaperChooser(videoSetActivity);
                    Toast.makeText(videoSetActivity, R.string.first_set, Toast.LENGTH_LONG).show();
                } else {
                    // When this app's wallpaper is already current, a change_video broadcast
                    // restricted to this package is sent instead of reopening the chooser.
                    Intent intent = new Intent("change_video");
                    intent.setPackage(videoSetActivity.getPackageName());
                    videoSetActivity.sendBroadcast(intent);
                    o_2.saveVideoPath(videoSetActivity, videoSetActivity.videoUrl);
                    o_2.saveVideoName(videoSetActivity, videoSetActivity.videoName);
                    Toast.makeText(videoSetActivity, R.string.second_set, Toast.LENGTH_LONG).show();
                }
                videoSetActivity.finish();
        }

    }
}
