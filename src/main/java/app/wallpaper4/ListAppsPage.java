package app.wallpaper4;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.wallpaper2.WallpaperItem;

/** One page of the picker's wallpaper lists: its items and the adapter that shows them. */
public final class ListAppsPage {
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
}
