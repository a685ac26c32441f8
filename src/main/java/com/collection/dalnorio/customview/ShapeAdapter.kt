/*
 * Feeds the shape picker: position 0 is the no-shape tile, and each later position shows the
 * prepared bitmap for the shapeResIds entry one lower, with a selection marker on the view's
 * selectedPosition.
 */
package com.collection.dalnorio.customview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R

class ShapeAdapter(val shapeView: ShapeView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val context = shapeView.context
        return PreviewViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.edititem_shape_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val previewHolder = holder as PreviewViewHolder
        val previewView = previewHolder.previewView
        if (position == 0) {
            previewView.setImageResource(R.drawable.island_none)
            previewView.setColorFilter(-0x1000000)
        } else {
            // Holders are reused, so a filter set for position 0 must be cleared before a shape is
            // shown.
            previewView.colorFilter = null
            val shapeBitmaps = ShapeView.shapeBitmaps
            // Bitmaps arrive from a background loader, so until entry position-1 exists the image
            // is left as it was; for example, position 3 waits for shapeBitmaps[2].
            if (shapeBitmaps.size > position - 1) {
                previewView.setImageBitmap(shapeBitmaps[position - 1])
            }
        }

        previewHolder.selectedView.visibility = if (position == shapeView.selectedPosition) View.VISIBLE else View.GONE
        previewHolder.itemView.setOnClickListener(
            ItemClickListener(shapeView, this, position)
        )
    }

    override fun getItemCount(): Int {
        // One extra leading item for "no shape"
        return ShapeView.shapeResIds.size + 1
    }
}
