/*
 * Spaces a two-column grid of 120 dp cells so both outer margins match the middle gap. There is a
 * full gap above the first row and below the last items, and half gaps in between.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TwoColumnSpacingDecoration(private val wallpaperItems: ArrayList<*>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect, view: View, parent: RecyclerView, recyclerView: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, recyclerView)
        val state = (120 * Resources.getSystem().getDisplayMetrics().density).toInt()
        val itemWidth = parent.measuredWidth
        val itemPosition = parent.getChildAdapterPosition(view)
        val padding = (itemWidth - (state * 2)) / 3
        // Example: width 1080 at density 3 gives a cell of 360 and padding of 120, so column 0
        // gets left 120 and column 1 gets left 60.
        rect.left = padding - ((itemWidth / 2) - state - padding) * (itemPosition % 2)
        if (itemPosition < 2) {
            rect.top = padding
        } else {
            rect.top = padding / 2
        }
        // Positions above size minus 2 get the full bottom gap. With 5 items that is position 4,
        // and with 6 items it is position 5.
        rect.bottom = if (itemPosition > wallpaperItems.size - 2) {
            padding
        } else {
            padding / 2
        }
    }
}
