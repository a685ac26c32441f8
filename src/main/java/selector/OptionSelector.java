/*
 * Shows ClockOption items as square thumbnails in a RecyclerView and reports taps to the
 * registered listeners. initOptions must be called before anything shows: it picks the starting
 * selection by asking each option whether it is active for the provider, then installs a grid or
 * linear layout manager and the adapter. Each view reads selectedOption when it is bound, so
 * setSelectedOption rebinds every item to move the highlight.
 */
package selector;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import clock.ClockOption;
import clock.ClockProvider;

/**
 * Shows options (clock faces) as thumbnails in a RecyclerView, one of them marked selected, and
 * tells its listeners which one is tapped. horizontal lays them in rows scrolled sideways, rows
 * being how many rows there are.
 */
public final class OptionSelector {
    /** Told the tapped option. */
    public interface Listener {
        void onOptionSelected(Object option);
    }

    public final RecyclerView container;
    public final List options;
    public final boolean horizontal;
    public final int rows;
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Compared by identity with each option when binding; null leaves every item unhighlighted.
     */
    public Object selectedOption;

    public OptionSelector(RecyclerView container, List options, boolean horizontal, int rows) {
        this.container = container;
        this.options = options;
        this.horizontal = horizontal;
        // Clamped so a zero or negative count acts as one row; for example rows 0 gives 1, which
        // makes initOptions choose a LinearLayoutManager.
        this.rows = Math.max(1, rows);
    }

    /** Fills the list; the option the manager has as current starts selected. */
    public void initOptions(ClockProvider manager) {
        // There is no break, so when several options are active the last one wins, and when none
        // is, selectedOption keeps its earlier value.
        for (Object option : options) {
            if (((ClockOption) option).isActive(manager)) {
                selectedOption = option;
            }
        }
        Context context = container.getContext();
        container.setLayoutManager(rows > 1
                ? new GridLayoutManager(context, rows, horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false)
                : new LinearLayoutManager(context, horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        container.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each thumbnail is a 72 dp square padded by a twelfth of its side; at density 2.0
                // that is 144 px with 12 px on each side.
                ImageView view = new ImageView(parent.getContext());
                int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
                view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                view.setPadding(size / 12, size / 12, size / 12, size / 12);
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Object option = options.get(position);
                ImageView view = (ImageView) holder.itemView;
                // Every option must be a ClockOption; anything else fails with a
                // ClassCastException here and in initOptions.
                ClockOption face = (ClockOption) option;
                // The thumbnail loader needs an Activity, so a container whose context is not one
                // gets no image loaded.
                if (face.thumbnail != null && context instanceof Activity) {
                    face.thumbnail.loadIntoView((Activity) context, view, 0xFF9E9E9E);
                }
                view.setContentDescription(face.title);
                view.setSelected(option == selectedOption);
                view.setBackgroundColor(option == selectedOption ? 0xFF354AD9 : 0x00000000);
                view.setOnClickListener(v -> {
                    // Iterates a copy so a listener may add or remove listeners while being told,
                    // without a ConcurrentModificationException.
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onOptionSelected(option);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        });
    }

    /** Marks option as the selected one. */
    public void setSelectedOption(Object option) {
        selectedOption = option;
        // Before initOptions there is no adapter, so only the field changes; initOptions then
        // replaces it if any option is active.
        if (container.getAdapter() != null) {
            container.getAdapter().notifyDataSetChanged();
        }
    }
}
