/*
 * Shows IslandColorView.colorValues as rounded swatches, reusing the font item layout and
 * FontColorViewHolder, and marks the swatch at the view's selectedIndex. Binding the selected row
 * also writes its color to the view's prefsEditor under "color" and sends a "ColorValue" broadcast
 * limited to this app's package. A tap goes to an ItemClickListener of kind 2, which only changes
 * selectedIndex and rebinds the old and new rows, so the save and broadcast happen during that
 * rebind.
 */
package com.collection.dalnorio.customview

import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R

class IslandColorAdapter(val islandColorSection: IslandColorView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return IslandColorView.colorValues.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the custom layout for the font item view
        val inflaterParams = islandColorSection.context
        val itemView = LayoutInflater.from(inflaterParams)
            .inflate(R.layout.edititem_font_item, parent, false)
        return FontColorViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FontColorViewHolder
        val selectedImage = holder.selectedImage
        // The check is hidden first because holders are recycled; only the selected row shows it
        // again.
        selectedImage.visibility = View.GONE
        val itemClickListener = ItemClickListener(islandColorSection, position, this, 2)
        val attachedShape = holder.shapeImage
        attachedShape.setOnClickListener(itemClickListener)

        // Outline the second swatch
        if (position == 1) {
            attachedShape.setStrokeColorResource(R.color.gray_shallow)
            attachedShape.setStrokeWidthResource(R.dimen.dp_1)
        } else {
            // A zero width clears an outline left by a recycled holder that once showed position
            // 1.
            attachedShape.setStrokeWidth(0f)
        }
        val shapePathModel = ShapeAppearanceModel.builder()
        shapePathModel.setAllCornerSizes(islandColorSection.getResources().getDimension(R.dimen.dp_16))
        val shapeDrawable = MaterialShapeDrawable(shapePathModel.build())
        val colorValue = IslandColorView.colorValues.get(position)
        shapeDrawable.setFillColor(ColorStateList.valueOf(colorValue))
        attachedShape.setImageDrawable(shapeDrawable)

        if (islandColorSection.selectedIndex == position) {
            selectedImage.visibility = View.VISIBLE
            selectedImage.clearColorFilter()

            //Save the value to preferences
            val editor = islandColorSection.prefsEditor
            // commit() writes synchronously, and it runs every time the selected row is bound,
            // including when scrolling brings it back on screen.
            editor.putInt("color", colorValue).commit()

            //Also broadcast the new color value
            val broadcastIntent = Intent("ColorValue")
            broadcastIntent.putExtra("color", colorValue)
            // Setting the package limits delivery to receivers inside this app.
            broadcastIntent.setPackage(islandColorSection.context.getPackageName())
            islandColorSection.context.sendBroadcast(broadcastIntent)
        }

    }

}
