/*
 * Copies the wallpapers a fetch delivers into the fragment's list, marks loading finished, hides
 * the indicator and refreshes the adapter.
 */
package wallpaper.holder;

import java.util.ArrayList;

/** Puts the fetched wallpapers into the list fragment and ends its loading state. */
public final class WallpaperFetchReceiver implements HolderCallback {
    public final WallpaperListFragment fragment;

    public WallpaperFetchReceiver(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsReady(ArrayList items) {
        // Clearing first makes a repeated delivery replace the list instead of appending to it.
        fragment.wallpapers.clear();
        fragment.wallpapers.addAll(items);
        fragment.loadFinished = true;
        // Either view object may be null; the list and the flag change regardless.
        if (fragment.loadingIndicator != null) {
            fragment.loadingIndicator.hide();
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
