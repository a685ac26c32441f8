/*
 * Handles taps for two unrelated callers, chosen by action: 0 applies a quote template picked in
 * SmileQuoteDialogFragment, and any other value toggles an item of a BottomActionBar. For a
 * template, the widget view is moved or resized inside the fragment's cellLayout. The chosen type
 * is then written into the bean and saved as JSON under the view's cardId, and both the view and
 * the template list redraw. For the bar, the old selection is cleared first, then the tapped
 * action is selected unless it was already selected. After that the obj3 listener runs, and any
 * saved sheet state is applied last.
 */
package com.welrovan.widget

import android.view.View
import app.actionbar.BottomAction
import com.android.wallpaper.widget.BottomActionBar
import com.bumptech.glide.e_2
import com.google.gson.Gson
import com.welrovan.CellLayout
import com.t.launcher.cool.R
import app.util.AppUtils
import clock.ClockCache

class ActionClickListener(
    private val obj1: Any?,
    private val obj2: Any?,
    private val action: Int,
    private val obj3: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (action == 0) {
            obj1 as SmileQuoteDialogFragment
            val type = obj2 as String
            val adapter = obj3 as QuoteTemplateAdapter
            // When the view has no bean yet, a new SmileQuoteBean is filled and saved below, but
            // it is not assigned back to the view here.
            val quoteBean = obj1.composeWidgetView.bean ?: SmileQuoteBean()
            val info = obj1.itemInfo
            // Only a 2x2 widget that switches to a wide template needs a new free area.
            // SmileQuoteDialogFragment.onDismiss copies the spans into itemInfo, so during one
            // open sheet info may still hold the spans it had when the sheet opened.
            if (info.spanX == 2 && info.spanY == 2 && type != "quote") {
                val nearestCell = obj1.cellLayout.findNearestArea(
                    obj1.composeWidgetView.x.toInt(),
                    (obj1.composeWidgetView.y + 200).toInt(),
                    4, 2, obj1.composeWidgetView, true, null
                )
                val cellX = nearestCell[0]
                val cellY = nearestCell[1]
                // A negative cell means no 4x2 area was found, so only the toast appears and the
                // widget, bean and saved theme stay as they were.
                if (cellX < 0 || cellY < 0) {
                    e_2.J(obj1.context, R.string.out_of_space, 0).show()
                    return
                }
                obj1.cellLayout.removeView(obj1.composeWidgetView)
                val layoutParams = CellLayout.LayoutParams(cellX, cellY, 4, 2)
                obj1.cellLayout.addViewToCellLayout(
                    obj1.composeWidgetView,
                    -1,
                    obj1.composeWidgetView.id,
                    layoutParams,
                    true
                )
            } else {
                obj1.cellLayout.removeView(obj1.composeWidgetView)
                // Every other case keeps the same top-left cell: the plain quote type is 2x2 and
                // every other type is 4x2.
                val spanX = if (type == "quote") 2 else 4
                val layoutParams = CellLayout.LayoutParams(info.cellX, info.cellY, spanX, 2)
                obj1.cellLayout.addViewToCellLayout(
                    obj1.composeWidgetView,
                    -1,
                    obj1.composeWidgetView.id,
                    layoutParams,
                    true
                )
            }
            quoteBean.type = type
            val json = Gson().toJson(quoteBean)
            ClockCache.colorGroups
            AppUtils.setWeatherWidgetTheme(obj1.requireContext(), obj1.composeWidgetView.cardId, json)
            obj1.composeWidgetView.updateView()
            // Redraws the selectedMark, which QuoteTemplateAdapter shows only where a tile's type
            // equals the bean's type.
            adapter.notifyDataSetChanged()
            return
        }
        val bar = obj1 as BottomActionBar
        val prevItem = bar.selectedAction
        val behavior = bar.sheetBehavior
        // Example: if action A is shown selected and A is tapped, A is deselected here and item
        // still equals A, so the selection ends as null. Tapping B instead selects B.
        if (prevItem != null && (bar.buttons[prevItem] as View).isSelected) {
            bar.setActionSelected(bar.selectedAction, false)
            if (bar.hasSheetContent(bar.selectedAction)) {
                behavior.changeState(4)
            }
        } else {
            bar.selectedAction = null
        }
        val item = bar.selectedAction
        val current = obj2 as BottomAction
        // Clicking the current item again clears bar.selectedAction, so a second click toggles it
        // off.
        if (current == item) {
            bar.selectedAction = null
        } else {
            bar.selectedAction = current
            bar.lastSelectedAction = current
            bar.setActionSelected(current, true)
            if (bar.hasSheetContent(bar.selectedAction)) {
                behavior.changeState(3)
            }
        }
        (obj3 as View.OnClickListener).onClick(view)
        // This runs after the obj3 listener, so a saved state overrides the state set by
        // changeState above.
        val savedLevels = behavior.savedStates
        if (savedLevels.isNotEmpty()) {
            val firstLevel = savedLevels.first as Int
            behavior.state = firstLevel
            behavior.stateRestored = true
        }
    }
}
