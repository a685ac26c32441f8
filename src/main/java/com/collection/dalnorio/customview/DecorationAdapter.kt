/*
 * Feeds a RecyclerView of decoration previews owned by a DecorationView and gives the row at the
 * view's selectedPosition the selected background. The item count comes from
 * DecorationView.decorationResIds, but each image comes from DecorationView.decorationPreviews at
 * the same index, so the previews list needs at least as many entries. A tap goes to an
 * ItemClickListener of kind 0, which updates selectedPosition, persists and broadcasts the choice,
 * and rebinds the whole list.
 */
package com.collection.dalnorio.customview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class DecorationAdapter(val view: DecorationView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return DecorationView.decorationResIds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the item layout
        val layoutParams = view.context
        val itemLayout = LayoutInflater.from(layoutParams).inflate(R.layout.edititem_decoration_item, parent, false)
        return DecorationViewHolder(itemLayout)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as DecorationViewHolder

        // Bind data to the views within the item layout
        val decoration = DecorationView.decorationPreviews[position]

        val preview = holder.previewImage
        preview.setImageResource(decoration)
        // This is read fresh on every bind, so the rows only change background once the adapter is
        // asked to rebind them.
        val selectedPosition = view.selectedPosition

        // Check if the current item is selected and update the background accordingly
        if (selectedPosition == position) {
            holder.selectedView.setBackgroundResource(R.drawable.decoration_selected_bg)
        } else {
            holder.selectedView.setBackgroundResource(R.drawable.decoration_unselected_bg)
        }

        // Tint the first item black
        if (position == 0) {
            preview.setColorFilter(Color.BLACK)
        } else {
            // This clears the filter so a recycled holder that last showed row 0 does not stay
            // black.
            preview.clearColorFilter()
        }
        // A new listener is made on each bind so that it captures this row's position.
        holder.itemView
            .setOnClickListener(ItemClickListener(view, position, this, 0))

    }
}
