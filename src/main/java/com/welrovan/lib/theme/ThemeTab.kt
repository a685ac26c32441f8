/*
 * A horizontal strip of tabs built at run time. Each addTab inflates one ThemeTabItem, and
 * selectTab marks one child as selected.
 */
package com.welrovan.lib.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.t.launcher.cool.R

import databinding.TabItemLayoutBinding

class ThemeTab(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun addTab(id: Int, tabName: String, onClickListener: OnClickListener?) {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val inflater = LayoutInflater.from(context)
        // The root of the inflated tab layout must be a ThemeTabItem, or the cast below throws
        // ClassCastException.
        val newView: View = TabItemLayoutBinding.inflate(inflater, null, false).root
        // This goes to ThemeTabItem.setId, so the value is stored as the item's tabId.
        newView.id = id
        val tabItem = newView as ThemeTabItem
        tabItem.tabName = tabName
        tabItem.binding?.tabText?.text = tabName

        newView.setOnClickListener(onClickListener)
        this.addView(newView, params)
    }

    /**
     * Children are matched by position, not by tab id; an index outside 0 until childCount leaves
     * every tab unselected.
     */
    fun selectTab(index: Int) {
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).isSelected = i == index
        }
    }
}
