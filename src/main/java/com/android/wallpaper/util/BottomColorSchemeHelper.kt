/*
 * Provides KeyColorView, a frame that inflates a titled horizontal list and shows a title above a
 * row of color ints through ColorIntAdapter. bindColors refills the same list the adapter was
 * built over and then notifies it, so the row shows the new entries.
 */
package com.android.wallpaper.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.iconpicker.binding.TitledRecyclerBinding
import app.colorscheme.ColorIntAdapter

class BottomColorSchemeHelper {
    class KeyColorView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {
        /**
         * The adapter holds this list, so bindColors clears and refills it rather than replacing
         * it.
         */
        val colors = java.util.ArrayList<Int?>()
        val adapter = ColorIntAdapter(colors)

        val binding: TitledRecyclerBinding = TitledRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
        fun bindColors(title: String?, colorList: java.util.ArrayList<Int?>) {
            this.colors.clear()
            this.colors.addAll(colorList)

            binding.titleView.text = title
            adapter.notifyDataSetChanged()
        }

        companion object {
            @JvmField
            val TONES: kotlin.Array<Int?> =
                kotlin.arrayOf<Int?>(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99)
        }

        /**
         * A horizontal LinearLayoutManager with no reversal lays the colors out as one scrolling
         * row.
         */
        init {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            binding.recyclerView.setAdapter(adapter)
            binding.recyclerView.setLayoutManager(layoutManager)
        }
    }
}
