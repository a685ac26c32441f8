/*
 * Shows a list of items in a RecyclerView grid whose direction and span count depend on how wide
 * the items are. The constructor picks a starting span count from the screen orientation. setItems
 * then builds the adapter, measures one sample item and chooses the final grid, leaving itemWidth
 * and itemPadding in public fields.
 */
package com.t.launcher.jalraro;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.DeviceProfile;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;

import java.util.ArrayList;

import effects.JalraRoAdapter;

public class JalraRoContainerView extends RecyclerView
{
    public static final int DEFAULT_FLAGS;
    public int columnCount;
    public int itemWidth;
    public int itemPadding;
    public ArrayList items;
    public JalraRoAdapter adapter;

    public JalraRoContainerView(@NonNull final Context context, @Nullable final AttributeSet set)
    {
        this(context, set, 0);
    }

    /**
     * Configuration orientation 2 is landscape, which starts with one span, while portrait starts
     * with two. setItems may overwrite this later.
     */
    public JalraRoContainerView(@NonNull final Context context, @Nullable final AttributeSet set, final int n)
    {
        super(context, set, n);
        if (context.getResources().getConfiguration().orientation == 2)
        {
            this.columnCount = 1;
            return;
        }
        this.columnCount = 2;
    }

    public final void setItems(final ArrayList items, final int n)
    {
        // Passing the same list instance again does nothing, so the adapter and layout are not
        // rebuilt.
        if (this.items == items)
        {
            return;
        }
        this.items = items;
        this.setAdapter(this.adapter = new JalraRoAdapter(this, this.getContext(), this.items, n));
        this.setLayoutManager(new GridLayoutManager(this.getContext(), this.columnCount, 0, false));
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // A view holder is created only to measure one item, and the AT_MOST specs (mode
        // Integer.MIN_VALUE) bound it by the screen size.
        final View itemView = this.adapter.createItemViewHolder(this).itemView;
        final int widthPixels = displayMetrics.widthPixels;
        itemView.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, Integer.MIN_VALUE));
        this.itemWidth = itemView.getMeasuredWidth();
        final int totalWidth = this.items.size() * this.itemWidth;
        int columnCount = 0;
        int orientation = 0;
        // When all items side by side take less than two screen widths, the span count becomes how
        // many items fit across: 5 items of 300 px on a 1080 px screen give 1500 < 2160 and 1080 /
        // 300 = 3 spans.
        if (totalWidth < widthPixels * 2)
        {
            this.columnCount = widthPixels / this.itemWidth;
            final DeviceProfile profile = Launcher.getLauncher(this.getContext()).getDeviceProfile();
            if (!profile.isLandscape)
            {
                // Portrait gives a vertical grid, and the padding is half of what is left of 26%
                // of the screen height after the title height: (520 - 120) / 2 = 200 for a 2000 px
                // screen with a 120 px title.
                this.itemPadding = ((int) (0.26f * profile.heightPx) - this.getContext().getResources().getDimensionPixelSize(R.dimen.overview_pane_title_height)) / 2;
                columnCount = this.columnCount;
                orientation = 1;
            }
            else
            {
                // Landscape with few items gives a single-span horizontal grid, and itemWidth and
                // itemPadding reset to 0.
                this.columnCount = 1;
                this.itemWidth = 0;
                this.itemPadding = 0;
                columnCount = this.columnCount;
                orientation = 0;
            }
        }
        else
        {
            // With too many items the constructor's span count is kept and orientation stays 0, a
            // horizontal grid.
            columnCount = this.columnCount;
        }
        this.setLayoutManager(new GridLayoutManager(this.getContext(), columnCount, orientation, false));
    }

    static
    {
        DEFAULT_FLAGS = 0;
    }
}
