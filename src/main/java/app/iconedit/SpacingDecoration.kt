/*
 * Gives items alternating side gaps by layout position: even positions get spacing on the right,
 * odd on the left, and every item gets spacing below.
 */
package app.iconedit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0
            outRect.right = spacing
        } else {
            outRect.right = 0
            outRect.left = spacing
        }
        outRect.bottom = spacing
    }

}
