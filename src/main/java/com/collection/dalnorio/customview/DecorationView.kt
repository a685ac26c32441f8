/*
 * Builds the decoration picker: it inflates its layout, checks that the grid and the title are
 * present, and lays the choices out five per row through an adapter that is handed this view. The
 * chosen position is restored from a private preferences file. The editor for that file is kept on
 * the view so that later choices can be stored.
 */
package com.collection.dalnorio.customview

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.t.launcher.cool.R

class DecorationView(
    context: Context,
    attr: AttributeSet?,
) : SectionView(context, attr) {

    companion object {
        /**
         * Holds 13 entries, aligned by index with decorationPreviews, whose entry 0 is the empty
         * island.
         */
        @JvmField
        val decorationResIds = arrayListOf(
            R.array.shape,
            R.array.decoration_snail,
            R.array.decoration_love,
            R.array.decoration_bean,
            R.array.decoration_demon,
            R.array.decoration_swing,
            R.array.decoration_astronaut,
            R.array.decoration_jellyfish,
            R.array.decoration_tiger,
            R.array.decoration_witch,
            R.array.decoration_girl,
            R.array.decoration_lightning,
            R.array.decoration_rocket
        )

        @JvmField
        val decorationPreviews = arrayListOf(
            R.drawable.island_none,
            R.drawable.island_snail00,
            R.drawable.island_love00,
            R.drawable.island_bean00,
            R.drawable.island_demon00,
            R.drawable.island_swing0,
            R.drawable.island_astronaut00,
            R.drawable.island_jellyfish00,
            R.drawable.island_tiger00,
            R.drawable.island_witch1,
            R.drawable.island_girl00,
            R.drawable.island_lightning00,
            R.drawable.island_rocket00
        )
    }

    /**
     * Stays -1 only until init reads the stored value, which defaults to 0.
     */
    var selectedPosition: Int = -1
    val prefsEditor: SharedPreferences.Editor

    init {
        // Passing this as root with attachToRoot false lets the inflater build layout params for
        // the root before addView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.edititem_decoration, this, false)
        addView(view)

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.decoration_view)
        // The title is looked up only when the grid exists, so a missing grid is the one reported.
        val titleView = if (recyclerView != null) {
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_title)
        } else {
            null
        }
        if (recyclerView == null || titleView == null) {
            val missedId = if (recyclerView == null) R.id.decoration_view else R.id.rl_title
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missedId))
        }
        // Throws ClassCastException if the root of the layout is not a LinearLayout.
        view as LinearLayout

        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = DecorationAdapter(this)

        val sharedPreferences = context.getSharedPreferences("DecorationView", Context.MODE_PRIVATE)
        prefsEditor = sharedPreferences.edit()

        selectedPosition = sharedPreferences.getInt("decoration", 0)
    }
}
