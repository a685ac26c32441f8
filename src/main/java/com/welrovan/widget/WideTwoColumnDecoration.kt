/*
 * Lays out the template tiles of SmileQuoteDialogFragment in two columns of 150 dp with equal side
 * and middle gaps. The last tiles are found from the length of quoteTypes, not from the adapter.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WideTwoColumnDecoration(private val editFragment: SmileQuoteDialogFragment) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect, view: View, parent: RecyclerView, recyclerView: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, recyclerView)
        val state = (150 * Resources.getSystem().getDisplayMetrics().density).toInt()
        val itemWidth = parent.measuredWidth
        val itemPosition = parent.getChildAdapterPosition(view)
        val padding = (itemWidth - (state * 2)) / 3
        // Example: width 1080 at density 3 gives a cell of 450 and padding of 60, so column 0 gets
        // left 60 and column 1 gets left 30.
        rect.left = padding - ((itemWidth / 2) - state - padding) * (itemPosition % 2)
        if (itemPosition < 2) {
            rect.top = padding
        } else {
            rect.top = padding / 2
        }
        // quoteTypes has 5 entries, so only position 4 gets the full bottom gap.
        rect.bottom = if (itemPosition > editFragment.quoteTypes.size - 2) {
            padding
        } else {
            padding / 2
        }
    }
}
