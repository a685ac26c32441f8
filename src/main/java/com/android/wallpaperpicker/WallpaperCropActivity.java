package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

import app.image.SizedImageSource;

import java.io.IOException;

/**
 * Crops an image (the intent's data) to the screen and sets it as the wallpaper: the image fills
 * the screen and is moved to choose the part kept; "Set wallpaper" crops and sets it.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public CropView cropView;
    public View progressView;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper);
        cropView = findViewById(R.id.cropView);
        progressView = findViewById(R.id.loading);
        View set = findViewById(R.id.set_wallpaper_button);
        if (set != null) {
            set.setOnClickListener(v -> cropAndSetWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
        }
        if (getIntent() != null && getIntent().getData() != null) {
            loadImage(getIntent().getData(), null, true);
        }
    }

    /** Shows the image at uri to crop; then runs onLoaded, if given. */
    public void loadImage(Uri uri, Runnable onLoaded, boolean finishOnFailure) {
        imageUri = uri;
        Bitmap bitmap = null;
        if (uri != null) {
            // Scaled down by powers of two while it still covers the screen, so a large photo
            // neither runs out of memory nor exceeds what a canvas draws.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            bitmap = new SizedImageSource(this, uri).decodeSampled(metrics.widthPixels, metrics.heightPixels);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.wallpaper_load_fail, Toast.LENGTH_SHORT).show();
            if (finishOnFailure) {
                finish();
            }
            return;
        }
        cropView.setImage(bitmap);
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /** Sets the visible part of the image as the wallpaper of which (WallpaperManager flags). */
    public void cropAndSetWallpaper(int which) {
        Bitmap bitmap = cropView.e.bitmap;
        RectF crop = cropView.getCrop();
        if (bitmap == null || crop.isEmpty()) {
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (int) crop.left, (int) crop.top, (int) crop.width(), (int) crop.height());
        try {
            WallpaperManager.getInstance(this).setBitmap(cropped, null, true, which);
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, R.string.set_wallpaper_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
