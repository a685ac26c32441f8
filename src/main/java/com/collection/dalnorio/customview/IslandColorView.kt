/*
 * Builds the island color picker: it inflates its layout, fails fast if the list or title view is
 * missing, and shows the colors in a spaced horizontal list through an adapter that is handed this
 * view. The stored color is read back from a private preferences file and turned into a list
 * position. The editor for that file is kept for later writes.
 */
package com.collection.dalnorio.customview

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.t.launcher.cool.R

class IslandColorView(
    context: Context,
    attr: AttributeSet?,
) : SectionView(context, attr) {

    companion object {
        /**
         * Holds the same 20 values as the text color list, except that the first two are swapped,
         * so the default color below sits at index 0.
         */
        @JvmField
        val colorValues = arrayListOf(
            -16777216,
            -1,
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

    var selectedIndex: Int = -1
    val prefsEditor: SharedPreferences.Editor

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.edititem_color, this, false)
        addView(view)

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.color_view)
        // The title is looked up only when the list exists, so a missing list is the one reported.
        val titleView = if (recyclerView != null) {
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_title)
        } else {
            null
        }
        if (recyclerView == null || titleView == null) {
            val missedId = if (recyclerView == null) R.id.color_view else R.id.rl_title
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missedId))
        }
        view as LinearLayout

        recyclerView.addItemDecoration(IslandColorSpacingDecoration(this))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = IslandColorAdapter(this)

        val sharedPreferences = context.getSharedPreferences("IslandColorView", Context.MODE_PRIVATE)
        prefsEditor = sharedPreferences.edit()

        val defaultColor = -16777216
        val savedColor = sharedPreferences.getInt("color", defaultColor)
        // A stored color that is not in colorValues gives -1, so no item is selected; with nothing
        // stored, the default maps to index 0.
        selectedIndex = colorValues.indexOf(savedColor)
    }
}
