/*
 * Renders each activity.shapeItems entry as a square icon of side iconSize2. The item's path,
 * scaled and filled in a palette colour, is painted over one background for the normal state and
 * another for the selected state. Both bitmaps go into a StateListDrawable, so setting isSelected
 * on the view switches between them without redrawing. A size label from the item's index sits
 * under the icon, and clicks go to OptionClickListener in mode 2.
 */
package app.iconedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.collection.dalnorio.customview.OptionClickListener
import com.teldarel.edit.lib.IconEditActivity
import com.t.launcher.cool.R
import databinding.IconShapeItemBinding
import java.util.Objects

class ShapeAdapter(val activity: IconEditActivity, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)!!

    override fun getItemCount(): Int = activity.shapeItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder as ShapeViewHolder
        // The colour index cycles through three palette slots and shifts by three from item 12:
        // item 4 uses 1, item 13 uses 4.
        val paletteColor = IconEditActivity.paletteColors[i % 3 + if (i >= 12) 3 else 0]
        with(holder.binding) {
            val icon = icon
            val path = activity.shapeItems[i].theme.iconPath.path
            val drawable = StateListDrawable()
            val bitmap = Bitmap.createBitmap(activity.iconSize2, activity.iconSize2, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            paint.color = paletteColor.toInt()
            val matrix = Matrix()
            // A path spanning 0 to 100 is fitted inside an 18-pixel margin: with iconSize2 136,
            // scale is 1.0 and the path spans 18 to 118.
            val scale: Float = (activity.iconSize2 - 2 * 18.toFloat()) / 100f
            matrix.setScale(scale, scale)
            matrix.postTranslate(18f, 18f)
            val dst = Path()
            dst.addPath(path, matrix)

            // 底色
            val activeIcon = ResourcesCompat.getDrawable(activity.resources, R.drawable.icon_shape_base_bg, null)
            activeIcon!!.bounds = Rect(0, 0, activity.iconSize2, activity.iconSize2)
            activeIcon.draw(canvas)
            canvas.drawPath(dst, paint)

            // 选中色
            val bitmap2 = Bitmap.createBitmap(activity.iconSize2, activity.iconSize2, Bitmap.Config.ARGB_8888)
            // The same canvas is pointed at the second bitmap, so the same path and paint draw the
            // selected version.
            canvas.setBitmap(bitmap2)
            val selectIcon = ResourcesCompat.getDrawable(activity.resources, R.drawable.icon_shape_base_select_bg, null)
            selectIcon!!.bounds = Rect(0, 0, activity.iconSize2, activity.iconSize2)
            selectIcon.draw(canvas)
            canvas.drawPath(dst, paint)
            // The selected state is added before the empty state set, which matches every state.
            // StateListDrawable uses the first match, so the reverse order would never show the
            // selected bitmap.
            drawable.addState(
                intArrayOf(android.R.attr.state_selected),
                BitmapDrawable(bitmap2)
            )

            // 无选中色
            drawable.addState(intArrayOf(), BitmapDrawable(bitmap))
            icon.setImageDrawable(drawable)
            icon.isSelected = activity.selectedShape == activity.shapeItems[i]
            // 仅求值，结果未使用
            activity.selectedShape == activity.shapeItems[i]
            Objects.toString(activity.selectedShape)
            // Indexes 2, 4 and 8 get their own size labels; every other index, including the 1 of
            // the default selection, shows 1x1.
            val sizeResId = when (activity.shapeItems[i].index) {
                2 -> R.string.shape_size_1x2
                4 -> R.string.shape_size_2x1
                8 -> R.string.shape_size_2x2
                else -> R.string.shape_size_1x1
            }
            label.setText(sizeResId)
            root.setOnClickListener(OptionClickListener(activity, i, holder, this@ShapeAdapter, 2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val defaultComponent = DataBindingUtil.getDefaultComponent()
        val binding = DataBindingUtil.inflate<IconShapeItemBinding>(
            inflater, R.layout.icon_edit_shape_item, parent, false, defaultComponent
        )
        return ShapeViewHolder(binding)
    }
}
