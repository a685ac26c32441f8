/*
 * Waits for the first pre-draw pass so that quoteRecycler has a measured width. It then scrolls
 * quoteEmojiRecycler to position and adds one FourColumnSpacingDecoration sized to that width.
 */
package com.welrovan.widget

import android.view.ViewTreeObserver
import app.databinding.EditQuoteBinding as QuoteWidgetParts

class PreDrawDecorationInstaller(
    private val widgetSetting: QuoteWidgetParts,
    private val position: Int,
    private val gap: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val width: Int = widgetSetting.quoteRecycler.measuredWidth
        val layoutManager = widgetSetting.quoteEmojiRecycler.layoutManager
        // Position 0 is already the start, so no scroll is needed. Scrolling requires a layout
        // manager to be set.
        if (position > 0) {
            layoutManager!!.scrollToPosition(position)
        }
        widgetSetting.quoteRecycler.addItemDecoration(
            FourColumnSpacingDecoration(
                width, gap
            )
        )
        // Removing the listener keeps later frames from adding more decorations, whose offsets
        // would stack.
        widgetSetting.quoteRecycler.getViewTreeObserver().removeOnPreDrawListener(this)
        return true
    }
}
