package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.ImageClickListener;
import app.gallery.ui.VideoSelectionListener;
import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The video selector's grid: one cell per video of the shown folder, marked when picked. A tap
 * picks the video (ImageClickListener type 1 checks the limit and tells selectListener); the
 * picked strip takes it out again through removeSelectedImage.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridHolder> {
    public final Context context;
    public final ArrayList images;
    public final int maxCount;
    public final ArrayList<Image> selectedImages = new ArrayList<>();
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public int lastPosition = -1;
    public VideoSelectionListener selectListener;
    public RecyclerView recyclerView;

    public VideoGridAdapter(Context context, ArrayList images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
    }

    /** Shows a cell as picked or not. */
    public static void setItemSelected(VideoGridHolder holder, boolean selected) {
        holder.selectMark.setImageResource(selected ? R.drawable.picker_selected : R.drawable.picker_unselected);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /** Takes a video out of the picks (the picked strip removed it) and unmarks its cell. */
    public void removeSelectedImage(Image image) {
        selectedImages.remove(image);
        image.isSelected = false;
        int position = images.indexOf(image);
        selectedPositions.remove(Integer.valueOf(position));
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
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
        setItemSelected(holder, image.isSelected);
        holder.itemView.setOnClickListener(new ImageClickListener(this, image, position));
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }
}
