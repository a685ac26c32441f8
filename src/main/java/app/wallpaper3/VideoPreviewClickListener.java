/*
 * Handles clicks on the video preview screen: kind 0 closes the activity and any other kind acts
 * on the apply/download button. If the video is playing, it is applied as the live wallpaper. When
 * this app's wallpaper is not the current one, the path and name go to o_2 and the live wallpaper
 * chooser opens; otherwise a change_video broadcast limited to this package is sent. When the
 * video is not playing, a VideoDownloadTask starts, unless primeTag is 1 and
 * GardeLiaActivity.storageReady is false, in which case PrimeActivity opens.
 */
package app.wallpaper3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.wallpaper.module.o_2;
import com.welrovan.gardelia.VideoPreviewActivity;
import com.welrovan.gardelia.GardeLiaActivity;
import com.welrovan.gardelia.view.DownloadProgressButton;
import app.gardelia.download.VideoDownloadTask;
import com.t.launcher.cool.R;

import java.lang.ref.WeakReference;

public final class VideoPreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoPreviewActivity activity;

    public VideoPreviewClickListener(VideoPreviewActivity videoPreviewActivity, int i) {
        this.kind = i;
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            default:
                VideoPreviewActivity videoPreviewActivity = activity;
                // isPlaying decides between applying the shown video and downloading it.
                if (videoPreviewActivity.videoView.isPlaying()) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(videoPreviewActivity.getApplicationContext());
                    WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                    // A null WallpaperInfo means no live wallpaper is set; that case, or another
                    // package's live wallpaper, takes the chooser path.
                    if (wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(videoPreviewActivity.getPackageName())) {
                        o_2.saveVideoPath(videoPreviewActivity.self, videoPreviewActivity.videoPath);
                        o_2.saveVideoName(videoPreviewActivity.self, videoPreviewActivity.videoName);
                        videoPreviewActivity.wallpaperService.openLiveWallpaperChooser(videoPreviewActivity.self);
                        Toast.makeText(videoPreviewActivity.self, R.string.first_set, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent("change_video");
                        // setPackage restricts delivery to receivers inside this app.
                        intent.setPackage(videoPreviewActivity.getPackageName());
                        videoPreviewActivity.sendBroadcast(intent);
                        o_2.saveVideoPath(videoPreviewActivity.self, videoPreviewActivity.videoPath);
                        o_2.saveVideoName(videoPreviewActivity.self, videoPreviewActivity.videoName);
                        Toast.makeText(videoPreviewActivity.self, R.string.second_set, Toast.LENGTH_LONG).show();
                    }
                    // Both apply branches close the preview afterwards.
                    videoPreviewActivity.finish();
                } else if (videoPreviewActivity.primeTag != 1 || GardeLiaActivity.storageReady) {
                    // Disabling the button keeps a second tap from starting another download while
                    // this one is set up.
                    videoPreviewActivity.downloadButton.setClickable(false);
                    String videoUrl = videoPreviewActivity.videoUrl;
                    String thumbnailUrl = videoPreviewActivity.thumbnailUrl;
                    String videoName = videoPreviewActivity.videoName;
                    DownloadProgressButton downloadProgressButton = videoPreviewActivity.downloadButton;
                    VideoDownloadTask videoDownloadTask = new VideoDownloadTask();
                    videoDownloadTask.context = videoPreviewActivity;
                    videoDownloadTask.videoUrl = videoUrl;
                    videoDownloadTask.thumbUrl = thumbnailUrl;
                    videoDownloadTask.fileName = videoName;
                    videoDownloadTask.progressButton = downloadProgressButton;
                    videoDownloadTask.activityRef = new WeakReference<>(videoPreviewActivity);
                    videoPreviewActivity.downloadTask = videoDownloadTask;
                    // execute gets an empty array; the task's URLs, name, button and activity come
                    // from the fields set above.
                    videoDownloadTask.execute(new String[0]);
                    com.bumptech.glide.f.reportEvent(videoPreviewActivity.getApplicationContext(), "video_wp_click_download");
                } else {
                    // PrimeActivity is resolved by action string within this package; a failure to
                    // start it is caught and only printed.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("PrimeActivity");
                        intent.setPackage(videoPreviewActivity.self.getPackageName());
                        videoPreviewActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

    }
}
