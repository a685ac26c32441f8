/*
 * Spreads a four-column grid across a known width by shrinking the left offset column by column so
 * the gaps come out even, and gives every row a 6 dp top gap.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FourColumnSpacingDecoration(private val width: Int, private val gap: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        recyclerView: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, recyclerView)
        val emojiWidth = (this.width - (this.gap * 4)) / 4
        val paddingLeft = (this.width - (this.gap * 4)) / 5
        // Example: width 1000 and gap 10 give emojiWidth 240 and paddingLeft 192, so columns 0 to
        // 3 get left offsets of 192, 144, 96 and 48.
        rect.left = paddingLeft - ((emojiWidth - paddingLeft) * (parent.getChildAdapterPosition(
            view
        ) % 4))
        rect.top = (6 * Resources.getSystem().getDisplayMetrics().density).toInt()
    }
}
