/*
 * Listens for the end of a layout transition and, once no animation is still running, detaches
 * itself. It then sets the paged view's maxScrollX to the scroll offset of the farthest page. That
 * page is the last one in left-to-right layouts and the first one in right-to-left layouts, and
 * the value is 0 when there are no pages. Both modes do the same arithmetic, one on each of the
 * two PagedView classes.
 */
package com.welrovan

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

/** Recomputes the paged view's maximum scroll once its layout transition has finished. */
class PagedTransitionListener(
    val container: ViewGroup,
    val mode: Int
) : LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, eventType: Int) {
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, eventType: Int) {
        // Mode 0 requires the container to be a com.welrovan PagedView. Any other mode requires
        // the select-view PagedView.
        when (mode) {
            0 -> {
                // endTransition fires once per animated child, so the recomputation waits until
                // the whole transition is idle; removing the listener makes it run only once.
                if (!transition.isRunning) {
                    transition.removeTransitionListener(this)
                    val pagedView = this.container as PagedView
                    val pageCount = pagedView.childCount
                    var maxScroll = 0
                    // With no pages the maximum stays 0.
                    if (pageCount > 0) {
                        // In RTL the farthest page is index 0. For example, 4 pages in LTR use
                        // index 3.
                        val index = if (pagedView.isRtlLayout()) 0 else pageCount - 1
                        maxScroll = pagedView.getScrollForPage(index)
                    }
                    pagedView.maxScrollX = maxScroll
                }
            }
            else -> {
                // Same one-shot recomputation as mode 0, applied to the select-view PagedView.
                if (!transition.isRunning) {
                    transition.removeTransitionListener(this)
                    val pagedView = this.container as com.welrovan.select.view.PagedView
                    val pageCount = pagedView.childCount
                    var maxScroll = 0
                    if (pageCount > 0) {
                        val index = if (pagedView.isRtlLayout()) 0 else pageCount - 1
                        maxScroll = pagedView.getScrollForPage(index)
                    }
                    pagedView.maxScrollX = maxScroll
                }
            }
        }
    }
}
