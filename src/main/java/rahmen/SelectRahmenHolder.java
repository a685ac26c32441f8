package rahmen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.photoframe.SelectRahmenActivity;
import com.t.launcher.cool.R;

import app.click.ActionClickListener;

/**
 * The frames of SelectRahmenActivity's grid, one preview per entry of its frameItems. A tap stores
 * the frame for the widget and goes on to the photo (ActionClickListener kind 13).
 */
public final class SelectRahmenHolder extends RecyclerView.Adapter<SelectRahmenHolder.FrameViewHolder> {

    public static final class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public FrameViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.rahmen_preview);
        }
    }

    public final SelectRahmenActivity activity;

    public SelectRahmenHolder(SelectRahmenActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.frameItems.size();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rahmen_item, parent, false);
        // Three previews a row between four spacings, each as tall as the screen's shape gives.
        int width = (activity.screenWidth - activity.itemSpacing * 4) / 3;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width > 0 && activity.screenWidth > 0) {
            params.width = width;
            params.height = width * activity.screenHeight / activity.screenWidth;
        }
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        RahmenItem item = (RahmenItem) activity.frameItems.get(position);
        holder.preview.setImageResource(item.previewResId);
        holder.itemView.setOnClickListener(new ActionClickListener(13, this, item));
    }
}
