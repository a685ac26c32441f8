package wallpaper.holder;

import java.util.ArrayList;

/** Receives the wallpapers a section fetched (its own copy of the list). */
public interface HolderCallback {
    void onItemsReady(ArrayList items);
}
