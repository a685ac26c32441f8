package grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.SettingsSource;
import app.wallpaper.WallpaperTile;
import selection.SelectionListener;

/**
 * Shows a list of options (WallpaperTile) in a RecyclerView and keeps which are selected: each
 * option's tile is inflated from its own layout and bound by the option; a tap selects it, marks
 * it activated and tells the listeners. Kind 2 (colours) pages the options in a grid of
 * color_section_row_line rows.
 */
public final class ColorSchemeSelector {
    public final RecyclerView container;
    public final List options;
    public final boolean useGrid;
    public final int kind;
    public List selectedOptions = new ArrayList();
    public final ArrayList<SelectionListener> listeners = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public SettingsSource manager;

    public ColorSchemeSelector(RecyclerView container, List options, boolean useGrid, int kind) {
        this.container = container;
        this.options = new ArrayList(options);
        this.useGrid = useGrid;
        this.kind = kind;
    }

    /** Marks the options the manager reports active as selected and fills the list. */
    public void bindManager(SettingsSource manager) {
        this.manager = manager;
        if (selectedOptions.isEmpty()) {
            for (Object option : options) {
                if (((WallpaperTile) option).isActive(manager)) {
                    selectedOptions.add(option);
                }
            }
        }
        adapter = new RecyclerView.Adapter() {
            @Override
            public int getItemViewType(int position) {
                return ((WallpaperTile) options.get(position)).getLayoutResId();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                WallpaperTile option = (WallpaperTile) options.get(position);
                holder.itemView.setActivated(selectedOptions.contains(option));
                option.bindThumbnailTile(holder.itemView);
                holder.itemView.setOnClickListener(v -> select(option));
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        };
        if (container.getLayoutManager() == null) {
            int columns = container.getResources().getInteger(R.integer.options_grid_num_columns);
            if (kind == 2) {
                int rows = container.getResources().getInteger(R.integer.color_section_row_line);
                container.setLayoutManager(new PageGridLayoutManager(rows, columns, 1));
            } else if (useGrid) {
                container.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(container.getContext(), columns));
            } else {
                container.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.HORIZONTAL, false));
            }
        }
        container.setAdapter(adapter);
    }

    /** Selects one option (the listeners decide what a repeated tap does) and redraws the tiles. */
    public void select(Object option) {
        if (!options.contains(option)) {
            throw new IllegalArgumentException("Invalid option");
        }
        if (kind != 2) {
            selectedOptions = new ArrayList();
            selectedOptions.add(option);
        }
        for (SelectionListener listener : new ArrayList<>(listeners)) {
            listener.onSelected((WallpaperTile) option);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
