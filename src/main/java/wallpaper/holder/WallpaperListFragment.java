/*
 * Shows the wallpapers of the section held in wallpaperSource as a three-column grid of
 * thumbnails, where tapping an item opens that wallpaper's preview. onCreateView inflates the
 * layout and wires an anonymous adapter that reads the shared wallpapers list by position. When a
 * section is set, it shows the loading indicator and starts the fetch with a
 * WallpaperFetchReceiver holding this fragment. The adapter reads wallpapers only when it binds,
 * so whatever fills that list must notify adapter before the grid shows the change.
 */
package wallpaper.holder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.WallpaperInfo;
import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.image.ImageSource;
import sections.WallpaperSection;

/**
 * The wallpapers of one section in a grid of thumbnails; a tap opens the wallpaper's preview.
 * The section is fetched when the view is made and again when its packages change.
 */
public class WallpaperListFragment extends Fragment {
    /**
     * Must be set before the view is created; when it is null, onCreateView skips the fetch and
     * the grid stays empty.
     */
    public WallpaperSection wallpaperSource;
    /**
     * Backs the adapter directly: position i binds wallpapers.get(i) and the item count is the
     * list's size.
     */
    public final ArrayList<WallpaperInfo> wallpapers = new ArrayList<>();
    public boolean loadFinished;
    /**
     * Assigned in onCreateView, so it is null until the view exists.
     */
    public ContentLoadingProgressBar loadingIndicator;
    /**
     * Kept as a field so code outside onCreateView can notify it; null until the view is created.
     */
    public RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        RecyclerView list = view.findViewById(R.id.wallpaper_grid);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_list_item, parent, false);
                // The holder keeps no view references, so the thumbnail is looked up on every
                // bind.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                WallpaperInfo info = wallpapers.get(position);
                ImageView thumbnail = holder.itemView.findViewById(R.id.wallpaper_thumbnail);
                // A live wallpaper has no thumbnail (null) and shows none.
                ImageSource asset = info.getThumbnailAsset(requireContext());
                // Without this check a null asset would be dereferenced, so the item keeps
                // whatever image view state it had.
                if (asset != null) {
                    asset.loadIntoView(requireActivity(), thumbnail, Color.GRAY);
                }
                // The listener is set again on every bind so that a recycled item opens the
                // wallpaper it now shows, not the one it showed before.
                holder.itemView.setOnClickListener(v -> info.startPreviewActivity(requireActivity(), null, 0));
            }

            @Override
            public int getItemCount() {
                return wallpapers.size();
            }
        };
        list.setAdapter(adapter);
        if (wallpaperSource != null) {
            loadingIndicator.show();
            // Passes the application context rather than the fragment's own context.
            wallpaperSource.fetchWallpapers(requireContext().getApplicationContext(), new WallpaperFetchReceiver(this), false);
        }
        return view;
    }
}
