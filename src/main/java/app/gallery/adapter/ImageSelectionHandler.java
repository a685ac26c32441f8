package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.VideoGridAdapter;
import adapter.VideoGridHolder;
import app.click.ActionClickListener;
import app.gallery.ui.ImageSelectionListener;
import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * The picture selector's grid: one cell per picture of the shown folder, marked when picked. A tap
 * on a picture not picked yet offers it in the confirm panel (ActionClickListener kind 11); a tap
 * on a picked one takes it out of the picks. listener keeps the selector's lists in step.
 */
public class ImageSelectionHandler extends RecyclerView.Adapter<VideoGridHolder> {
    public final Context context;
    public final ArrayList images;
    public final int maxCount;
    public final ArrayList<Image> selectedImages = new ArrayList<>();
    public ImageSelectionListener listener;

    public ImageSelectionHandler(Context context, ArrayList images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
    }

    /** Picks a picture if it is not picked and the limit allows it (maxCount 0 or less: none). */
    public void selectImage(Image image) {
        if (selectedImages.contains(image) || maxCount > 0 && selectedImages.size() >= maxCount) {
            return;
        }
        selectedImages.add(image);
        image.isSelected = true;
        if (listener != null) {
            listener.updateSelection(image, true, selectedImages.size());
        }
    }

    /** Takes a picture out of the picks (the picked strip removed it) and unmarks its cell. */
    public void unselectImage(Image image) {
        selectedImages.remove(image);
        image.isSelected = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoGridHolder(LayoutInflater.from(context).inflate(R.layout.selector_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoGridHolder holder, int position) {
        Image image = (Image) images.get(position);
        Glide.with(context).load(image.uri != null ? image.uri : image.path).centerCrop().into(holder.imageView);
        boolean picked = selectedImages.contains(image);
        VideoGridAdapter.setItemSelected(holder, picked);
        if (picked) {
            holder.itemView.setOnClickListener(view -> {
                selectedImages.remove(image);
                image.isSelected = false;
                if (listener != null) {
                    listener.updateSelection(image, false, selectedImages.size());
                }
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
        } else {
            holder.itemView.setOnClickListener(new ActionClickListener(11, this, image));
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }
}
