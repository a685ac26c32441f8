/*
 * Holds one background tile's image and its selection marker, both looked up once when the row
 * view is created.
 */
package com.collection.dalnorio.customview

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class BackgroundViewHolder2(val view: View) : RecyclerView.ViewHolder(view) {
    val bgItem: ImageView = view.findViewById(R.id.bg_item)
    val bgItemSelected: ImageView = view.findViewById(R.id.bg_item_selected)
}
