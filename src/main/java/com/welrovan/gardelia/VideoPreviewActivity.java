/*
 * Previews one video described by intent extras and shows either a download label or a
 * set-as-wallpaper label on its button. onCreate loads the thumbnail and checks for a local copy
 * under the external files dir; when one exists, it plays that copy and marks it playable.
 * downloadReceiver listens for the in-app "download_video" broadcast from onCreate to onDestroy.
 * Playback stops in onPause and restarts in onResume while isPlayable holds. onDestroy cancels a
 * download that is still running and deletes its file.
 */
package com.welrovan.gardelia;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.o_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.f;
import com.welrovan.gardelia.service.GardeLiaService;
import com.welrovan.gardelia.view.DownloadProgressButton;
import com.t.launcher.cool.R;

import app.receivers.DispatchReceiver;

import java.io.File;

import app.wallpaper3.VideoPreviewClickListener;
import app.wallpaper3.MutePreparedListener;
import app.wallpaper3.VideoPreviewErrorListener;
import app.wallpaper3.ReplayCompletionListener;

import app.gardelia.download.VideoDownloadTask;

public class VideoPreviewActivity extends AppCompatActivity {

    /**
     * onDestroy checks this task and, if it is still RUNNING, cancels it and removes the partial
     * file.
     */
    public VideoDownloadTask downloadTask;

    /**
     * Packs the arguments into the extras that onCreate reads back; position and primeTag travel
     * as ints.
     */
    public static void start(Context context, int position, String thumbUrl, String videoUrl, String videoName, int primeTag) {
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putExtra("thumbnail_url", thumbUrl)
                .putExtra("video_url", videoUrl)
                .putExtra("video_position", position)
                .putExtra("video_name", videoName)
                .putExtra("video_prime_tag", primeTag);
        context.startActivity(intent);
    }

    public static final int DEFAULT_VALUE = 0;
    public String thumbnailUrl;
    public String videoUrl;

    public String videoPath;
    public DownloadProgressButton downloadButton;
    public GardeLiaService wallpaperService;
    public VideoView videoView;
    public ImageView backButton;
    public int primeTag;
    public String videoName;
    public View bottomBlank;
    /**
     * Set in onCreate from whether the local file exists, and onResume replays only while it is
     * true.
     */
    public Boolean isPlayable = false;
    public final int defaultThumbnailRes = R.drawable.ic_video_default;
    public ImageView thumbnailView;
    public VideoPreviewActivity self;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview);

        wallpaperService = new GardeLiaService();

        self = this;
        videoView = findViewById(R.id.video_view);
        downloadButton = findViewById(R.id.download);
        thumbnailView = findViewById(R.id.thumbnail);
        backButton = findViewById(R.id.iv_back);
        bottomBlank = findViewById(R.id.bottom_blank);
        // 状态栏透明
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // bottomBlank takes the height o_2.getNavigationBarHeight returns when o_2.hasNavigationBar holds. The exception is a
        // Xiaomi-branded device whose force_fsg_nav_bar setting is nonzero; a missing setting
        // counts as 0.
        if (o_2.hasNavigationBar(getResources())) {
            if (!TextUtils.equals("Xiaomi", Build.BRAND) ||
                    Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                int naviHeight = o_2.getNavigationBarHeight(this);
                ViewGroup.LayoutParams lp = bottomBlank.getLayoutParams();
                lp.height = naviHeight;
                bottomBlank.setLayoutParams(lp);
            }
        }

        Intent intent = getIntent();
        // Missing string extras come back null; missing int extras default to 0.
        thumbnailUrl = intent.getStringExtra("thumbnail_url");
        videoUrl = intent.getStringExtra("video_url");
        intent.getIntExtra("video_position", 0);
        videoName = intent.getStringExtra("video_name");
        primeTag = intent.getIntExtra("video_prime_tag", 0);


        // Without a URL no image request is made; while the request is loading, the default
        // drawable is shown.
        if (thumbnailUrl != null)
            ((com.bumptech.glide.RequestBuilder) Glide.with(this).load(thumbnailUrl).placeholder(defaultThumbnailRes)).into(thumbnailView);

        setTopMargin(backButton);

        // The file lives at <external files dir>/GardeLia/<videoName>.mp4. deleteLocalFile
        // builds the same path, so both must stay in step. A missing name yields "null.mp4".
        videoPath = getExternalFilesDir(null).getPath() + "/" +
                "GardeLia" + File.separator + videoName + ".mp4";
        File videoFile = new File(videoPath);
        // An existing file switches to the video view, relabels the button and starts playback.
        // Otherwise the thumbnail stays visible and the button offers a download.
        if (videoFile.exists()) {
            thumbnailView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            downloadButton.currentText = getString(R.string.set_to_wallpaper);
            // currentText is set directly as a field, so invalidate is needed to redraw the button
            // with the new label.
            downloadButton.invalidate();
            playVideo(videoPath);
            isPlayable = true;
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            downloadButton.currentText = getString(R.string.click_to_download);
            downloadButton.invalidate();
            isPlayable = false;
        }

        backButton.bringToFront();
        // The back button gets mode 0 and the download button gets mode 1 of the same listener
        // class.
        backButton.setOnClickListener(new VideoPreviewClickListener(this, 0));
        downloadButton.toEnable = false;
        downloadButton.setOnClickListener(new VideoPreviewClickListener(this, 1));
        IntentFilter filter = new IntentFilter("download_video");
        // Registered as not exported, so broadcasts from other apps do not reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        f.reportEvent(getApplicationContext(), "video_wp_click_one_preview");
    }

    /**
     * Rebuilds the same path as onCreate and overwrites videoPath. It deletes only a regular file,
     * so a missing path or a directory is left alone.
     */
    public final void deleteLocalFile() {
        videoPath = getExternalFilesDir(null) + "/" +
                "GardeLia" + File.separator + videoName + ".mp4";
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            if (videoFile.isFile()) {
                videoFile.delete();
            }
        }
    }

    /**
     * The error listener goes on before the path is set. Each call replaces all three listeners
     * with new instances, so repeated calls from onResume do not stack them.
     */
    public final void playVideo(String videoPath) {
        videoView.setOnErrorListener(new VideoPreviewErrorListener(this));
        // 播放
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MutePreparedListener(0));
        videoView.setOnCompletionListener(new ReplayCompletionListener(this, 0));
    }

    public final DispatchReceiver downloadReceiver = new DispatchReceiver(this, 9);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Deleting the file of an unfinished download keeps the exists() check in onCreate from
        // treating a partial video as playable.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            deleteLocalFile();
        }

        unregisterReceiver(downloadReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            // stopPlayback releases the player; onResume starts it again from videoPath.
            videoView.stopPlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Needs both a computed path and the playable flag; a video that is not yet downloaded
        // stays as the thumbnail.
        if (!TextUtils.isEmpty(videoPath) && isPlayable) {
            playVideo(videoPath);
        }
    }

    public void setTopMargin(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The 24 is in pixels because layout params take pixel values, and the cast requires the
        // view's parent to be a RelativeLayout.
        lp.topMargin = 24;
        view.setLayoutParams(lp);
    }
}
