/*
 * Feeds a RecyclerView one card per string of the feature array: the strings are read when the
 * adapter is attached, and each bound card shows its string as its title.
 */
package app.corner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/** What the premium screen offers, one card each (R.array.prime_pro_features). */
public final class PrimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty rather than null, so the count is 0 before attachment.
     */
    private String[] features = new String[0];

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        features = recyclerView.getResources().getStringArray(R.array.prime_pro_features);
        // Without this the recycler would keep the count of 0 it saw before the strings arrived.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prime_pro_feature_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.prime_feature_title)).setText(features[position]);
    }

    @Override
    public int getItemCount() {
        return features.length;
    }
}
