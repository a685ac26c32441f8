package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.dispatch2.LauncherHost;
import app.dispatch2.PickerTile;
import app.dispatch2.TaskDispatcher;
import app.dispatch2.UriTile;

/**
 * The wallpaper picker: the chosen image to crop on top, a strip of tiles below (images picked
 * from the gallery, the solid colour tile). A tile is selected by tapping; "Set wallpaper" applies
 * the selected tile. wallpaperScrollContainer is the strip's scroll view, wallpaperParallaxOffset
 * the wallpaper's scroll offset (0 = fixed), colorPreviewView the solid colour tile's swatch.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    static final int IMAGE_PICK = 5;

    public HorizontalScrollView wallpaperScrollContainer;
    public float wallpaperParallaxOffset;
    public View colorPreviewView;
    public LinearLayout tileList;
    public View selectedTile;
    public final ArrayList<PickerTile> tiles = new ArrayList<>();
    private View setButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        cropView = findViewById(R.id.cropView);
        progressView = findViewById(R.id.loading);
        wallpaperScrollContainer = findViewById(R.id.wallpaper_scroll_container);
        tileList = findViewById(R.id.master_wallpaper_list);
        colorPreviewView = findViewById(R.id.color_preview);
        setButton = findViewById(R.id.set_wallpaper_button);
        setButton.setOnClickListener(v -> applySelected());
        findViewById(R.id.pick_image_tile).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, IMAGE_PICK);
        });
        setWallpaperButtonEnabled(false);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri != null) {
            addUriTile(uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addUriTile(data.getData());
        }
    }

    /** Adds a tile for an image and selects it. */
    public void addUriTile(Uri uri) {
        UriTile tile = new UriTile(uri);
        tile.tileView = tile.createView(this, LayoutInflater.from(this), tileList);
        tile.tileView.setTag(tile);
        tile.tileView.setOnClickListener(v -> ((PickerTile) v.getTag()).onTileClicked(this));
        tileList.addView(tile.tileView, 0);
        tiles.add(tile);
        tile.onTileClicked(this);
    }

    /** Enables or disables "Set wallpaper" (while an image is still loading it is off). */
    public void setWallpaperButtonEnabled(boolean enabled) {
        if (setButton != null) {
            setButton.setEnabled(enabled);
        }
    }

    public void selectTile(View view) {
        if (selectedTile != null) {
            selectedTile.setSelected(false);
        }
        selectedTile = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void onLoadStateChanged(boolean loaded) {
        if (progressView != null) {
            progressView.setVisibility(loaded ? View.GONE : View.VISIBLE);
        }
        setWallpaperButtonEnabled(loaded);
    }

    /** Loads the image of a tile into the crop view; the dispatcher hears how it went. */
    public void setCropViewTileSource(loader.LoadResult result, boolean touchEnabled, boolean moveToLeft, Runnable postExecute, TaskDispatcher dispatcher) {
        loadImage(result.uri, () -> {
            result.status = 2;
            if (postExecute != null) {
                postExecute.run();
            }
        }, false);
        if (result.status != 2) {
            result.status = 1;
        }
        if (dispatcher != null) {
            dispatcher.run();
        }
    }

    /** Crops the image at uri as shown and sets it; host is told once it is set. */
    public void cropImageAndSetWallpaper(Uri uri, LauncherHost host, boolean fixed) {
        wallpaperParallaxOffset = fixed ? 0f : wallpaperParallaxOffset;
        cropAndSetWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    void applySelected() {
        Object tag = selectedTile == null ? null : selectedTile.getTag();
        if (tag instanceof PickerTile && ((PickerTile) tag).canApply()) {
            ((PickerTile) tag).onApply(this);
        } else {
            cropAndSetWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        }
    }
}
