/*
 * Computes item offsets for a two-column layout of 120dp tiles by splitting the leftover width
 * into gaps. For example, a width of 1080 at density 3 gives size 360, space 120 and offsetWidth
 * 60, so even positions get left 120 and odd positions get left 60.
 */
package app.folder.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FolderBgSpacingDecoration(val items: ArrayList<*>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val density = Resources.getSystem().displayMetrics.density
        val size = (120 * density).toInt()

        val parentWidth = parent.measuredWidth
        val position = parent.getChildAdapterPosition(view)

        val space = (parentWidth - size * 2) / 3
        val offsetWidth = parentWidth / 2 - size - space
        outRect.left = space - offsetWidth * (position % 2)

        // Positions 0 and 1 get the full gap on top (120 in the example) and later positions get
        // half of it (60).
        if (position < 2) {
            outRect.top = space
        } else {
            outRect.top = space / 2
        }

        // Only the last index passes this test; with 5 items, position 4 gets bottom 120 and
        // position 3 gets 60.
        if (position > items.size - 2) {
            outRect.bottom = space
        } else {
            outRect.bottom = space / 2
        }
    }
}
