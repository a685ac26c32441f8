/*
 * Sets item offsets for ThemePreviewAdapter's list, choosing the scheme from the adapter's
 * spanMode: either a left gap for the single row, or column offsets that spread fixed-width cells
 * evenly across the grid.
 */
package com.collection.dalnorio.customview

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val adapter: ThemePreviewAdapter) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val itemWidth = view.layoutParams.width
        // Equal gap between the columns and at both edges
        val spacing = (parent.measuredWidth - itemWidth * spanCount) / (spanCount + 1)
        when (adapter.spanMode) {
            1 -> {
                // Single row: 16dp before the first item and 8dp before each later one.
                outRect.left = (if (position == 0) {
                    value(16f)
                } else {
                    value(8f)
                }).toInt()
            }
            4, 8, 2 -> {
                val index = position % spanCount
                // This moves each item to spacing*(index+1) + itemWidth*index from the parent's
                // edge, measured from the start of its column's cell. Example: width 1080, 3
                // columns and itemWidth 291 give spacing 51 and left offsets 51, 33 and 15, which
                // place the items at 51, 393 and 735.
                outRect.left = spacing * (index + 1) + itemWidth * index - parent.measuredWidth / spanCount * index
                outRect.right = 0
                outRect.top = value(8f).toInt()
                outRect.bottom = outRect.top
            }
        }
    }

    /**
     * Converts dp to pixels with the system display density.
     */
    private fun value(dpi: Float): Float {
        return dpi * Resources.getSystem().displayMetrics.density
    }
}
