/*
 * Supplies carousel pages, each showing one drawable resource id. Building the adapter also adds a
 * CarouselItemDecoration to the given RecyclerView. Each item's height comes from the parent's
 * measured height and its width from a fixed ratio of that height.
 */
package app.prime.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for the image carousel in the PrimeActivity.
 */
public final class ImageCarouselAdapter extends RecyclerView.Adapter {
    public final int imageIds[];

    public ImageCarouselAdapter(RecyclerView recyclerView, int[] imageIds) {
        super();
        final Context context = recyclerView.getContext();
        this.imageIds = imageIds;
        final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        final int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // The smaller of the screen's width and height becomes the decoration's spacing, so the
        // padding is the same in either orientation.
        final int minScreenDimension = Math.min(widthPixels, heightPixels);
        recyclerView.addItemDecoration(new CarouselItemDecoration(this, minScreenDimension));
    }

    @Override
	public final int getItemCount() { return imageIds.length; }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Items take the parent's full measured height, and their width is 56 % of it. For
        // example, 1000 px tall gives 560 px wide. A parent that has not been measured yet gives
        // items of 0 by 0.
        final int h = parent.getMeasuredHeight();
        final ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams((int)(h*0.56F),h);
        imageView.setLayoutParams(layoutParams);
        final ImageViewHolder imageHolder = new ImageViewHolder(imageView);
        // The holder constructor does not set image, so it is assigned here before the holder is
        // returned.
        imageHolder.image = imageView;
        return imageHolder;
    }

    @Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = ((ImageViewHolder) holder).image;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageIds[position]);
    }
}
