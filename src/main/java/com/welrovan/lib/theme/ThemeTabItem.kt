/*
 * A single tab: a text label over an underline view, inflated through data binding into this
 * FrameLayout. setSelected repaints both parts, either with the theme's primary color or with the
 * idle look. The tab's id is held in its own field rather than in the view id. ThemeTab creates
 * these and drives selection.
 */
package com.welrovan.lib.theme

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.t.launcher.cool.R

import databinding.ThemeTabItemBinding

class ThemeTabItem : FrameLayout {
    var tabId = 0
    var tabName: String? = null
        set(name) {
            field = name
            binding?.tabText?.setText(name)
        }

    val binding: ThemeTabItemBinding?

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_tab_item, this, true)

        // tabName is still null here, because ThemeTab only assigns it after inflation, so the
        // label starts empty.
        binding?.tabText?.setText(tabName)
    }


    /**
     * The underline background is set again on each call before the filter is applied, so the tint
     * always starts from the plain drawable.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            val color = resources.getColor(R.color.theme_color_primary)
            if (binding != null) {
                binding.tabText.setTextColor(color)
                val lineView = binding.tabLine
                lineView.setBackgroundResource(R.drawable.tab_item_line)
                val drawable = lineView.background
                drawable!!.clearColorFilter()
                // MULTIPLY by the primary color tints the line's pixels to that color.
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
        } else {
            if (binding != null) {
                binding.tabText.setTextColor(0xFF666667.toInt())
                val lineView = binding.tabLine
                lineView.setBackgroundResource(R.drawable.tab_item_line)
                val drawable = lineView.background
                drawable!!.clearColorFilter()
                // With MULTIPLY, the all-zero color multiplies every channel, alpha included, by
                // zero, so the unselected line draws fully transparent.
                drawable.setColorFilter(0, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    // The tab id is kept apart from the view's own id
    override fun getId(): Int {
        return tabId
    }

    override fun setId(id: Int) {
        tabId = id
    }
}
