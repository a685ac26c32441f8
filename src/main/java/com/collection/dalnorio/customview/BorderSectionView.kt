/*
 * Builds the border picker: a titled, horizontal row of border choices, filled by an adapter that
 * is handed this view, plus a return button. The selection state lives in selectedIndex and
 * listener. The click handler for border rows reads and updates that state, and it shows the
 * return button only when a real border, at an index above 0, is chosen.
 */
package com.collection.dalnorio.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks.DispatchingClickListener
import app.util2.MultiTypeHandler
import com.t.launcher.cool.R

class BorderSectionView(
    context: Context,
    attr: AttributeSet?,
) : SectionView(context, attr) {

    companion object {
        /**
         * Paired by position with borderIcons: both lists hold 14 entries, and entry 0 is the
         * no-border choice.
         */
        @JvmField
        val borderNames = arrayListOf(
            "border_none",
            "img_border6_",
            "img_border7_",
            "img_border8_",
            "img_border9_",
            "img_border10_",
            "img_border11_",
            "img_border12_",
            "img_border13_",
            "img_border14_",
            "img_border15_",
            "img_border16_",
            "img_border17_",
            "img_border18_"
        )

        @JvmField
        val borderIcons = arrayListOf(
            R.drawable.icon_none,
            R.drawable.icon_border1,
            R.drawable.icon_border2,
            R.drawable.icon_border3,
            R.drawable.icon_border4,
            R.drawable.icon_border5,
            R.drawable.icon_border6,
            R.drawable.icon_border7,
            R.drawable.icon_border8,
            R.drawable.icon_border9,
            R.drawable.icon_border10,
            R.drawable.icon_border11,
            R.drawable.icon_border12,
            R.drawable.icon_border13
        )
    }

    val itemsView: RecyclerView

    var selectedValue: String? = null
    /**
     * -1 means nothing is chosen yet and 0 is the no-border entry; both keep the return button
     * hidden.
     */
    var selectedIndex: Int = -1
    /**
     * Receives the tapped index through onItemSelected before the selection state changes.
     */
    var listener: MultiTypeHandler? = null
    val returnButton: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.edititem_bg, this, true)
        val titleTextView = findViewById<TextView>(R.id.tv_title)
        titleTextView.text = resources.getString(R.string.border)

        itemsView = findViewById(R.id.rv_editable_items)
        itemsView.addItemDecoration(BorderItemDecoration(this))
        itemsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemsView.adapter = BackgroundColorAdapter(this)

        returnButton = findViewById(R.id.return_background)
        // selectedIndex is still -1 during construction, so the button always starts invisible.
        if (selectedIndex == 0 || selectedIndex == -1) {
            returnButton.visibility = View.INVISIBLE
        }
        returnButton.setOnClickListener(DispatchingClickListener(this, 2))
    }
}
