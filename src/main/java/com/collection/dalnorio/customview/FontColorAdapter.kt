/*
 * Shows the FontColorSectionView.colors palette as rounded swatches and marks the one at the
 * section's selectedIndex with a visible check image. Each bind builds a new MaterialShapeDrawable
 * filled with the color at that position. A tap on the swatch goes to an ItemClickListener of kind
 * 1, which changes selectedIndex, pushes the index into the edit model and asks this adapter to
 * rebind the old and new rows.
 */
package com.collection.dalnorio.customview

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R

class FontColorAdapter(val fontColorSection: FontColorSectionView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return FontColorSectionView.colors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the custom layout for the font item view
        val layoutParams = fontColorSection.getContext()
        val itemView = LayoutInflater.from(layoutParams)
            .inflate(R.layout.edititem_font_item, parent, false)
        return FontColorViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as FontColorViewHolder

        val selectedImage = holder.selectedImage
        // The check is hidden first because holders are recycled; only the selected row turns it
        // back on below.
        selectedImage.visibility = View.GONE
        val itemClickListener = ItemClickListener(fontColorSection, position, this, 1)
        val attachedShape = holder.shapeImage
        attachedShape.setOnClickListener(itemClickListener)

        // Outline the first swatch
        if (position == 0) {
            attachedShape.setStrokeColorResource(R.color.gray_shallow)
            attachedShape.setStrokeWidthResource(R.dimen.dp_1)
        } else {
            // A zero width removes an outline left on a recycled holder that once showed position
            // 0.
            attachedShape.setStrokeWidth(0f)
        }
        val shapePathModel = ShapeAppearanceModel.builder()
        // All four corners use the dp_16 dimension, so each swatch is a rounded square or a
        // circle, depending on the image size.
        shapePathModel.setAllCornerSizes(fontColorSection.getResources().getDimension(R.dimen.dp_16))
        val shapeDrawable = MaterialShapeDrawable(shapePathModel.build())
        shapeDrawable.setFillColor(ColorStateList.valueOf(FontColorSectionView.colors.get(position)))
        attachedShape.setImageDrawable(shapeDrawable)

        // An index that matches no row, such as a negative one, leaves every check hidden.
        if (fontColorSection.selectedIndex == position) {
            selectedImage.visibility = View.VISIBLE
            selectedImage.clearColorFilter()
        }

    }

}
