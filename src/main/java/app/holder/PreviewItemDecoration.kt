/*
 * Adds spacing around cells of the theme preview grid, with a bottom gap scaled to the screen
 * width so it grows with the device.
 */
package app.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemePreviewActivity

class PreviewItemDecoration(
    val activity: ThemePreviewActivity
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call leaves outRect at zero, so every position outside 4..7 gets no offsets.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        // The gap is 20% of the screen width, truncated; for example, 1080 px gives 216 px.
        val bottom = (activity.dm.widthPixels * 0.2).toInt()
        // Extra bottom space below the second row of the grid
        when (position) {
            in 4..7 ->
                outRect.set(
                    0,
                    10,
                    0,
                    bottom
                )
        }
    }
}
