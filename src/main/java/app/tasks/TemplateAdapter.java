package app.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.editlib.EditInfoActivity;

/**
 * The icon editor's template row: one image per drawable of the activity's holder (reset, icon
 * pack, gallery, then the masks); the selected mask is shown activated. A tap goes to
 * ActionClickListener mode 0 with the item's index.
 */
public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditInfoActivity activity;

    public TemplateAdapter(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.edithilder.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditHolder state = activity.edithilder;
        ImageView image = (ImageView) holder.itemView;
        image.setImageResource((Integer) state.items.get(position));
        image.setActivated(position - state.offset == state.selected && state.selected >= 0);
        image.setOnClickListener(new ActionClickListener(position, 0, state));
    }
}
