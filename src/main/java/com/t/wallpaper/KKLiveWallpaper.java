package com.t.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import app.sidebar.MultiListAdapter;
import com.t.launcher.cool.R;
import com.welrovan.ItemClickHandler;

/**
 * Offers the live wallpaper app ("com.t.wallpaper"): a grid of its wallpapers (MultiListAdapter
 * kind 10); a tap opens its store page (ItemClickHandler
 * kind 3), and closes this screen.
 */
public class KKLiveWallpaper extends Activity {
    public static final int[] icons = {R.drawable.kk_live_wallpaper_icon};
    public static final int[] names = {R.string.kk_live_wallpaper_name};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_live_wallpaper);
        GridView grid = findViewById(R.id.kk_wallpaper_grid);
        grid.setAdapter(new MultiListAdapter(this, 10));
        grid.setOnItemClickListener(new ItemClickHandler(this, 3));
    }
}
