package com.welrovan.widget

import androidx.recyclerview.widget.RecyclerView
import decorations.QuoteSpacingDecoration
import decorations.QuoteStaggerDecoration

/**
 * index picks the decoration: 0 two columns, 1 three columns, 2 QuoteSpacingDecoration, anything
 * else QuoteStaggerDecoration. Each run adds another decoration, so repeated runs stack offsets.
 */
class DecorationAttacher(
    private val wallpaperRecyclerView: RecyclerView,
    private val wallpaperItems: ArrayList<WallpaperItem>,
    private val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            0 -> wallpaperRecyclerView.addItemDecoration(TwoColumnSpacingDecoration(wallpaperItems))
            1 -> wallpaperRecyclerView.addItemDecoration(ThreeColumnSpacingDecoration(wallpaperItems))
            2 -> wallpaperRecyclerView.addItemDecoration(QuoteSpacingDecoration(wallpaperItems))
            else -> wallpaperRecyclerView.addItemDecoration(QuoteStaggerDecoration(wallpaperItems))
        }
    }
}
