/*
 * Sets horizontal gaps between carousel images so that the first and last items can sit centred
 * against the spacing width. Middle items get fixed 20 px gaps on both sides.
 */
package app.prime.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemDecoration that adds padding to carousel items.
 */
public final class CarouselItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This is the width used for centring. ImageCarouselAdapter passes the smaller screen
     * dimension here.
     */
    public final int spacing;
    public final ImageCarouselAdapter adapter;

    public CarouselItemDecoration(ImageCarouselAdapter pager, int padding) {
        super();
        adapter = pager;
        spacing = padding;
    }

    @Override
	public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int index = parent.getChildAdapterPosition(view);
        final int width = view.getLayoutParams().width;
		// The end items get half of the leftover space as outer padding. For example, spacing 1080
		// and item width 560 give (1080 - 560) / 2 = 260. All other items use 20.
		final int padding = index == 0 ? (spacing - width) / 2 : index == this.adapter.imageIds.length - 1 ? (spacing - width) / 2 : 20;
        // Apply padding differently for the first, last, and middle items
		if (index == 0) outRect.left = padding;
        else {
	        outRect.left = 20;
	        if (index == adapter.imageIds.length - 1) {
	        	outRect.right = padding;
	        	// The last item returns early so that its outer right padding is not overwritten
	        	// by the 20 px gap below.
	        	return;
	        }
        }
        outRect.right = 20;
    }
}
