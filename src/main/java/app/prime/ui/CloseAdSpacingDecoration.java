package app.prime.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t.prime.PrimeCloseAdActivity;

/**
 * An ItemDecoration that adds horizontal spacing to items in a RecyclerView.
 */
public final class CloseAdSpacingDecoration extends RecyclerView.ItemDecoration {
    public final PrimeCloseAdActivity activities;

    public CloseAdSpacingDecoration(PrimeCloseAdActivity activity) {
		super();
        this.activities = activity;
    }

    /**
     * The first item keeps the default left offset. Every later item gets spacingPx on its left,
     * so the gap appears only between items.
     */
    @Override
	public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State adapter) {
        super.getItemOffsets(outRect, view, parent, adapter);
        // Add spacing to every item except the first one
        if (parent.getChildLayoutPosition(view) > 0) outRect.left = activities.spacingPx;
    }
}
