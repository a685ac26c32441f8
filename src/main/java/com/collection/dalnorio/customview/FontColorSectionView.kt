/*
 * Builds the text color picker: a horizontal, spaced list of the colors below, inflated through a
 * generated binding, plus a return button wired to that list.
 */
package com.collection.dalnorio.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding
import app.util2.MultiTypeHandler
import app.widget2.ItemClickAction
import com.t.launcher.cool.R

class FontColorSectionView(
    context: Context,
    attr: AttributeSet?,
) : SectionView(context, attr) {

    companion object {
        /**
         * Holds 20 color ints, one per list entry; selectedIndex points into this list.
         */
        @JvmField
        val colors = arrayListOf(
            -1,
            -16777216,
            -103573,
            -98481,
            -6335957,
            -23294,
            -2838729,
            -331052,
            -15104,
            -15145338,
            -8855665,
            -12997463,
            -16718081,
            -14774273,
            -12163140,
            -8625922,
            -3904018,
            -553037,
            -1117194,
            -5657683
        )
    }

    var listener: MultiTypeHandler? = null
    /**
     * -1 means no color is chosen.
     */
    var selectedIndex: Int = -1
    val returnButton: ImageView

    init {
        val binding = ListBinding.inflate(LayoutInflater.from(context), this, true)
        val spacingDecoration = FontColorSpacingDecoration(this)
        binding.listView.run {
            addItemDecoration(spacingDecoration)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside run, this refers to the RecyclerView, so the qualified form is needed to hand
            // the section view to the adapter.
            adapter = FontColorAdapter(this@FontColorSectionView)
        }

        returnButton = findViewById(R.id.return_textColor)
        // ItemClickAction receives the list itself as well as this view.
        returnButton.setOnClickListener(ItemClickAction(1, binding.listView, this))
        if (selectedIndex == 0 || selectedIndex == -1) {
            returnButton.visibility = View.INVISIBLE
        }
        // The last assignment wins, so the button starts out GONE.
        returnButton.visibility = View.GONE
    }
}
