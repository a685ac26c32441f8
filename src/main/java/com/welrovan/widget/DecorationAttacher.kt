package com.welrovan.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * index picks the decoration: 1 three columns, any other two columns (2 folder backgrounds, 3 folder
 * decorations). Each run adds another decoration, so repeated runs stack offsets.
 */
class DecorationAttacher(
    private val wallpaperRecyclerView: RecyclerView,
    private val wallpaperItems: ArrayList<*>,
    private val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            0 -> wallpaperRecyclerView.addItemDecoration(TwoColumnSpacingDecoration(wallpaperItems))
            1 -> wallpaperRecyclerView.addItemDecoration(ThreeColumnSpacingDecoration(wallpaperItems))
            2 -> wallpaperRecyclerView.addItemDecoration(TwoColumnSpacingDecoration(wallpaperItems))
            else -> wallpaperRecyclerView.addItemDecoration(TwoColumnSpacingDecoration(wallpaperItems))
        }
    }
}
