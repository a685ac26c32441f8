/*
 * Shows each drawable in BorderSectionView.borderIcons as a tappable tile and marks the tile at
 * the section view's selectedIndex. Taps go to an OptionClickListener, which is given this adapter
 * and the holder.
 */
package com.collection.dalnorio.customview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class BackgroundColorAdapter(private val sectionView: BorderSectionView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return BorderSectionView.borderIcons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BackgroundViewHolder2
        val res = BorderSectionView.borderIcons[position]!!.toInt()
        viewHolder.bgItem.setImageResource(res)
        // The marker shows only for the selected position, and never for position 0. Every other
        // case hides it, which also clears state left in a recycled holder.
        if (sectionView.selectedIndex == position) {
            if (position != 0) {
                viewHolder.bgItemSelected.visibility = View.VISIBLE
                viewHolder.bgItemSelected.clearColorFilter()
            } else {
                viewHolder.bgItemSelected.visibility = View.INVISIBLE
            }
        } else {
            viewHolder.bgItemSelected.visibility = View.INVISIBLE
        }
        // The listener is set again on every bind, so it always carries this row's current
        // position.
        viewHolder.bgItem.setOnClickListener(OptionClickListener(sectionView,
                position, this, viewHolder, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(sectionView.context).inflate(R.layout.edititem_bg_item, parent, false)
        return BackgroundViewHolder2(view)
    }
}
