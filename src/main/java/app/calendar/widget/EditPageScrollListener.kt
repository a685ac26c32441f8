/*
 * Keeps an edit screen's selected item in step with a paged RecyclerView. When scrolling settles
 * on a new page, it writes that page's index into the host activity and redraws the indicator
 * adapter. It then points the activity's dynamic fragment at the matching config. snapHelper and
 * editCallback must be set before the first scroll-state change. editCallback's secondary is cast
 * to EditActivity and its primary to IndicatorAdapter.
 */
package app.calendar.widget

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.EditWidgetConfig
import app.dispatch3.IndicatorAdapter
import app.util2.MultiTypeHandler
import com.collection.dalnorio.edit.EditActivity

class EditPageScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Last position this listener applied. It is reloaded from the activity's selectedIndex on
     * every state change, so an outside change is not mistaken for a swipe.
     */
    var currentPosition = 0
    lateinit var snapHelper: PagerSnapHelper

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val centerView: View? = snapHelper.findSnapView(recyclerView.layoutManager)
        // When no snap view is found, pos stays 0, so an idle state with no visible child selects
        // the first page.
        var pos = 0
        if (centerView!=null) {
            pos = recyclerView.getChildAdapterPosition(centerView)
        }
        val callback = editCallback
        // A dot tap moves the activity's selectedIndex (and its sections) without settling here.
        if (callback != null) currentPosition = (callback.secondary as EditActivity).selectedIndex
        if(callback!=null&&newState== RecyclerView.SCROLL_STATE_IDLE&&currentPosition!=pos) {
            val activity=callback.secondary as EditActivity
            activity.selectedIndex=pos
            (callback.primary as IndicatorAdapter).notifyDataSetChanged()
            // A position past the end of items still updates selectedIndex and the indicator, but
            // leaves the view model and fragment untouched.
            if (pos<activity.items.size) {
                activity.viewModel.selectedItem().value =
                    activity.items[pos] as EditWidgetConfig
                val fragment = activity.dynamicFragment!!
                val config = activity.items[pos] as EditWidgetConfig
                val viewModel = activity.viewModel
                fragment.config = config
                fragment.viewModel = viewModel
                fragment.refresh()
                val dataPath = (activity.items[pos] as EditWidgetConfig).dataPath
            }
            currentPosition=pos
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    var editCallback: MultiTypeHandler?=null
}
