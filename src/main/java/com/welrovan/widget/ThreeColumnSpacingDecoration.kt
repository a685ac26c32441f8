/*
 * Spaces a three-column grid of 60 dp cells so the gaps across a row are equal. The outer rows get
 * a full gap and the gaps between rows are halved.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThreeColumnSpacingDecoration(private val wallpaperItems: ArrayList<*>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect, view: View, parent: RecyclerView, recyclerView: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, recyclerView)
        val state = (60 * Resources.getSystem().getDisplayMetrics().density).toInt()
        val itemWidth = parent.measuredWidth
        val itemPosition = parent.getChildAdapterPosition(view)
        val padding = (itemWidth - (state * 3)) / 4
        // Example: width 1080 at density 3 gives a cell of 180 and padding of 135, so columns 0 to
        // 2 get left offsets of 135, 90 and 45.
        rect.left = padding - ((itemWidth / 3) - state - padding) * (itemPosition % 3)
        if (itemPosition < 3) {
            rect.top = padding
        } else {
            rect.top = padding / 2
        }
        // Positions above size minus 3 get the full bottom gap. With 7 items that means positions
        // 5 and 6.
        rect.bottom = if (itemPosition > wallpaperItems.size - 3) {
            padding
        } else {
            padding / 2
        }
    }
}
