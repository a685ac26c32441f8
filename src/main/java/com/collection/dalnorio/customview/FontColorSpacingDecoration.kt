/*
 * Adds a right-hand gap of the dp_12 dimension after every item in the font color list and leaves
 * the other offsets as the base ItemDecoration sets them.
 */
package com.collection.dalnorio.customview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class FontColorSpacingDecoration(val fontColorView: FontColorSectionView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = fontColorView.resources.getDimension(R.dimen.dp_12).toInt()
    }
}
