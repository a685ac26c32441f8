/*
 * Builds the shape picker: it checks its layout for the title and list views, shows the shapes in
 * a horizontal list, and starts a worker that fills the shared shapeBitmaps list the adapter
 * reads. The selected position comes back from a private preferences file, whose editor is kept on
 * the view.
 */
package com.collection.dalnorio.customview

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.TaggedHolder
import com.welrovan.ClingDismissThread
import com.t.launcher.cool.R

class ShapeView(
    context: Context,
    attr: AttributeSet?,
) : SectionView(context, attr) {

    companion object {
        /**
         * Holds 13 shape drawables; the adapter puts one extra no-shape tile in front, so list
         * position p maps to entry p-1.
         */
        @JvmField
        val shapeResIds = arrayListOf(
            R.drawable.island_shade_circle,
            R.drawable.island_shade_heart,
            R.drawable.island_shade_star,
            R.drawable.island_shade_apple,
            R.drawable.island_shade_cat,
            R.drawable.island_shade_cotton,
            R.drawable.island_shade_dart,
            R.drawable.island_shade_diamond,
            R.drawable.island_shade_waterdrop,
            R.drawable.island_shade_flower,
            R.drawable.island_shade_hexagon,
            R.drawable.island_shade_pentagon,
            R.drawable.island_shade_rhombus
        )

        @JvmField
        val shapeBitmaps = ArrayList<Bitmap>()
    }

    /**
     * 0 selects the no-shape tile.
     */
    var selectedPosition: Int = -1
    val binding: TaggedHolder
    val prefsEditor: SharedPreferences.Editor

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.edititem_shape, this, false)
        addView(view)

        val titleView = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_title)
        // The list is looked up only when the title exists, so a missing title is the one
        // reported.
        val shapeView = if (titleView != null) {
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.shape_view)
        } else {
            null
        }
        if (titleView == null || shapeView == null) {
            val missedId = if (titleView != null) R.id.shape_view else R.id.rl_title
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missedId)}")
        }
        binding = TaggedHolder(26, view as LinearLayout, shapeView)

        shapeView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        shapeView.adapter = ShapeAdapter(this)
        // Shape bitmaps are rendered off the UI thread
        shapeBitmaps.clear()
        // The clear above is needed because the list is shared: each new view would otherwise
        // append another 13 bitmaps after the old ones.
        ClingDismissThread(ShapeBitmapLoader(this), 2).start()

        val sharedPreferences = context.getSharedPreferences("ShapeView", Context.MODE_PRIVATE)
        prefsEditor = sharedPreferences.edit()

        // Read after the adapter is set but before any layout pass binds a row, so the first bind
        // already shows the stored selection.
        selectedPosition = sharedPreferences.getInt("selected_position", 0)
    }
}
