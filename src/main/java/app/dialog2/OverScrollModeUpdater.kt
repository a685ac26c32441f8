/*
 * Used as a function value, this refreshes a dialog scroll view's dividers and sets its
 * over-scroll mode so the edge effect shows only when the content overflows.
 */
package app.dialog2

import android.view.View
import com.afollestad.materialdialogs.internal.main.DialogScrollView

object OverScrollModeUpdater : (DialogScrollView) -> Unit {
        override fun invoke(view: DialogScrollView) {
            val dialogScrollView: DialogScrollView = view

            dialogScrollView.invalidateDividers()

            // This is null when the view has no child, but the childCount branch is checked first,
            // so the height comparison only runs when a child exists.
            val contentView = dialogScrollView.getChildAt(0)
            dialogScrollView.overScrollMode = when {
                dialogScrollView.childCount == 0 -> View.OVER_SCROLL_NEVER
                dialogScrollView.measuredHeight == 0 -> View.OVER_SCROLL_NEVER
                contentView.measuredHeight <= dialogScrollView.height -> View.OVER_SCROLL_NEVER
                else -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        }
    }
