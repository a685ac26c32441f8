/*
 * Spaces the border choices apart by giving every item in the list a right-hand gap, read from the
 * owning section view's resources.
 */
package com.collection.dalnorio.customview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class BorderItemDecoration(val sectionView: BorderSectionView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // getDimension returns a pixel value as a float, and toInt truncates it.
        outRect.right = sectionView.resources.getDimension(R.dimen.dp_8).toInt()
    }
}
