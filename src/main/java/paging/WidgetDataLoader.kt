package paging

import com.t.launcher.cool.R
import com.teldarel.edit.lib.IconEditActivity
import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager

/** Lights the icon editor's page dot of the shape page scrolled to and numbers it in the shapes' title. */
class WidgetDataLoader : PageGridLayoutManager.PageListener {
    lateinit var activity: IconEditActivity

    override fun onPageSizeChanged(pageSize: Int) {
    }

    override fun onPageSelect(pageIndex: Int) {
        val dots = activity.binding.indicatorLayout
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).isSelected = i == pageIndex
        }
        activity.binding.shapeTitle.text = activity.getString(R.string.icon_shape_section_title_up_to, pageIndex + 1, dots.childCount)
    }
}
