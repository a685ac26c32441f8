/*
 * Shows EffectInfo entries as thumbnail-and-title rows and marks the selection in one of two ways.
 * In key mode it compares a single selectedKey to each item's path; when selectedKey is null, it
 * checks selectedIds against each path parsed as an integer. A click passes the item's path to
 * listener.accept, and the key selection moves and the list redraws only when accept returns true.
 * The thumbnail size is read from the layout in onCreateViewHolder and reapplied on every bind.
 */
package app.click;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class PictureEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ArrayList items;
    public StringPredicate listener;
    public String selectedKey;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves this field,
     * items and selectedKey null.
     */
    public ArrayList selectedIds;
    private int thumbWidth;
    private int thumbHeight;

    public PictureEffectAdapter(String selectedKey, ArrayList items) {
        this.selectedIds = new ArrayList();
        this.items = items;
        this.selectedKey = selectedKey;
    }

    public PictureEffectAdapter() {
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorPickerViewHolder holder1 = (ColorPickerViewHolder) holder;
        EffectInfo item = (EffectInfo) items.get(position);
        // item.order is used as the drawable resource id.
        holder1.thumbnail.setImageResource(item.order);
        holder1.titleView.setText(item.name);
        ViewGroup.LayoutParams thumbLp = holder1.thumbnail.getLayoutParams();
        // The size is reset on each bind because the enlarged item below changes the params of a
        // view that may be recycled.
        thumbLp.width = thumbWidth;
        thumbLp.height = thumbHeight;
        if (selectedKey != null) {
            if (TextUtils.equals(selectedKey, item.path)) {
                holder1.background.setVisibility(View.VISIBLE);
            } else {
                holder1.background.setVisibility(View.GONE);
            }
            // The item whose name equals the more_string resource gets a 50 dp thumbnail, no title
            // and no mark; at density 2 that is 100 px.
            if (TextUtils.equals(item.name, holder1.itemRoot.getContext().getResources().getString(R.string.more_string))) {
                ViewGroup.LayoutParams lp = holder1.thumbnail.getLayoutParams();
                int size = (int) (50 * Resources.getSystem().getDisplayMetrics().density);
                lp.width = size;
                size = (int) (50 * Resources.getSystem().getDisplayMetrics().density);
                lp.height = size;
                holder1.titleView.setText("");
                holder1.background.setVisibility(View.GONE);
            }
        } else if (selectedIds != null) {
            // In id mode each path is parsed to an Integer and looked up in selectedIds.
            int id = Integer.parseInt(item.path);
            try {
                if (selectedIds.contains(id)) {
                    holder1.background.setVisibility(View.VISIBLE);
                } else {
                    holder1.background.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        // item.selected controls the subtitle, which shows item.title when true.
        if (item.selected) {
            holder1.subtitleView.setVisibility(View.VISIBLE);
            holder1.subtitleView.setText(item.title);
        } else {
            holder1.subtitleView.setVisibility(View.GONE);
        }

        holder1.itemRoot.setTag(position);
    }

    public final void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int position = (int) (v.getTag());
            String key = ((EffectInfo) items.get(position)).path;
            if (listener != null && listener.accept(key)) {
                // In id mode the click changes no state here, and the redraw shows whatever
                // selectedIds holds.
                if (selectedKey != null) {
                    selectedKey = key;
                }
                notifyDataSetChanged();
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.picture_effect_adapter_item, parent, false);
        ColorPickerViewHolder holder = new ColorPickerViewHolder(itemView);
        holder.thumbnail = (ImageView) itemView.findViewById(R.id.iv_item);
        // Each new holder overwrites the shared thumbnail size; every row inflates the same
        // layout, so the value read is the freshly inflated size.
        thumbWidth = holder.thumbnail.getLayoutParams().width;
        thumbHeight = holder.thumbnail.getLayoutParams().height;
        holder.background = (ImageView) itemView.findViewById(R.id.iv_select);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_item);
        holder.itemRoot = itemView.findViewById(R.id.fl_item);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.text_custom);
        holder.itemRoot.setOnClickListener(this);
        return holder;
    }
}
