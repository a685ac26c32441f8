/*
 * Shows a video named in the intent extras with set, delete and back buttons, whose clicks go to
 * WallpaperSetClickListener with modes 2, 0 and 1. onCreate sizes the bottom spacer and gives the
 * top buttons their margin. Playback starts from video_url in each onResume and stops in onPause.
 */
package com.welrovan.gardelia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.module.o_2;
import com.welrovan.gardelia.service.GardeLiaService;
import com.t.launcher.cool.R;

import app.wallpaper3.MutePreparedListener;
import app.wallpaper3.ReplayCompletionListener;
import app.wallpaper3.WallpaperSetClickListener;

public class WallpaperSetActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public Button setButton;
    public ImageView deleteButton;
    public ImageView backButton;
    public String videoUrl;
    public int videoPosition;
    public String videoName;
    public GardeLiaService wallpaperService;
    public VideoView videoView;

    public View bottomBlank;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set);

        wallpaperService = new GardeLiaService();
        videoView = findViewById(R.id.video_view);
        setButton = findViewById(R.id.set_button);
        deleteButton = findViewById(R.id.iv_delete);
        backButton = findViewById(R.id.iv_back);

        bottomBlank = findViewById(R.id.bottom_blank);

        // 状态栏透明
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Same spacer rule as the preview: sized by o_2.getNavigationBarHeight when o_2.hasNavigationBar holds, except on Xiaomi
        // devices with a nonzero force_fsg_nav_bar.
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
        videoUrl = intent.getStringExtra("video_url");
        videoName = intent.getStringExtra("video_name");
        // The position extra defaults to 0 when the intent carries none.
        videoPosition = intent.getIntExtra("video_position", 0);

        setTopMargin(deleteButton);
        setTopMargin(backButton);

        // One listener class serves all three buttons, and the int selects set (2), delete (0) or
        // back (1).
        setButton.setOnClickListener(new WallpaperSetClickListener(this, 2));
        deleteButton.setOnClickListener(new WallpaperSetClickListener(this, 0));
        backButton.setOnClickListener(new WallpaperSetClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Playback is restarted on every resume, because onPause stopped it. A missing or empty
        // URL leaves the view idle.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
            videoView.setOnPreparedListener(new MutePreparedListener(1));
            videoView.setOnCompletionListener(new ReplayCompletionListener(this, 1));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home action closes the activity; any other item goes to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void setTopMargin(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The 24 is in pixels, and the cast requires the view to sit in a RelativeLayout.
        lp.topMargin = 24;
        view.setLayoutParams(lp);
    }
}
