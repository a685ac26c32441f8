/*
 * Sets horizontal gaps around each photo item. The first item gets dp_18 on the left and dp_9 on
 * the right, the last the reverse, and every other item dp_9 on both sides, so neighbours are two
 * dp_9 apart and the row ends carry dp_18.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class PhotoItemDecoration extends RecyclerView.ItemDecoration {

    public final RollPhotoView adapter;

    public PhotoItemDecoration(RollPhotoView mediaPlayerAdapter) {
        this.adapter = mediaPlayerAdapter;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RollPhotoView adapter = this.adapter;
        // The last index comes from the RollPhotoView's photos list. With a single photo, position
        // 0 matches first, so its right side gets dp_9.
        if (childAdapterPosition == 0) {
            rect.left = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_18);
            rect.right = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_9);
        } else if (childAdapterPosition == adapter.photos.size() - 1) {
            rect.left = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_9);
            rect.right = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        } else {
            rect.left = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_9);
            rect.right = adapter.getResources().getDimensionPixelOffset(R.dimen.dp_9);
        }
    }
}
