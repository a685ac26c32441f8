/*
 * Gives each RecyclerView child offsets so that 120dp tiles sit in two columns with gaps between
 * them, using the same arithmetic as FolderBgSpacingDecoration.
 */
package app.folder.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.ItemDecoration的派生类，用于为RecyclerView的每个子项添加间距
 */
class FolderExpandSpacingDecoration(val items: ArrayList<*>) : RecyclerView.ItemDecoration() {

    /**
     * 在子项绘制之前调用的方法，用于设置子项之间的间距
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // 获取显示密度
        val density = Resources.getSystem().displayMetrics.density
        // 计算基础项大小
        val size = (120 * density).toInt()

        // 获取父容器宽度
        val parentWidth = parent.measuredWidth
        // 获取当前子项的位置
        val position = parent.getChildAdapterPosition(view)

        // 计算间距
        val space = (parentWidth - size * 2) / 3
        // 根据位置计算左侧偏移量
        val offsetWidth = parentWidth / 2 - size - space
        // With a width of 900 at density 2 (size 240), space is 140 and offsetWidth is 450 - 240 -
        // 140 = 70, so position 2 gets left 140 and position 3 gets left 140 - 70 = 70.
        outRect.left = space - offsetWidth * (position % 2)

        // 设置顶部间距
        if (position < 2) {
            outRect.top = space
        } else {
            outRect.top = space / 2
        }

        // 设置底部间距
        if (position > items.size - 2) {
            outRect.bottom = space
        } else {
            outRect.bottom = space / 2
        }
    }
}
