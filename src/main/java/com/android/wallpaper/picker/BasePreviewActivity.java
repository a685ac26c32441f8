/*
 * Opens a preview of the wallpaper passed in the intent by adding a preview fragment chosen by the
 * wallpaper's type, and finishes at once when there is none. onResume and onPause keep a public
 * flag saying whether the activity is in the foreground; the back button always shows and closes
 * the activity.
 */
package com.android.wallpaper.picker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.t.launcher.cool.R;

import app.wallpaper4.LivePreviewFragment;
import app.wallpaper4.PreviewFragment;
import app.wallpaper4.ToolbarHost;

/**
 * Shows the preview of the wallpaper in the "wallpaper" extra: a live wallpaper's or an image's.
 * isActivityResumed tells the previews whether a dialog can be shown now.
 */
public class BasePreviewActivity extends AppCompatActivity implements ToolbarHost {
    public boolean isActivityResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        WallpaperInfo wallpaper = getIntent().getParcelableExtra("wallpaper");
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null && wallpaper != null) {
            Fragment fragment = wallpaper instanceof LiveWallpaperInfo ? new LivePreviewFragment() : new PreviewFragment();
            Bundle args = new Bundle();
            args.putParcelable("wallpaper", wallpaper);
            fragment.setArguments(args);
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        } else if (wallpaper == null) {
            // This also runs on recreation, so a missing extra always ends the activity.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed = true;
    }

    @Override
    protected void onPause() {
        isActivityResumed = false;
        super.onPause();
    }

    @Override
    public boolean shouldShowBack() {
        return true;
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
