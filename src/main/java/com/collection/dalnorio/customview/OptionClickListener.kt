/*
 * Handles taps on rows of three different pickers, and type decides how host, primary and
 * secondary are cast: 0 for the border list, 1 for the recent-shape previews of the icon editor,
 * and any other value for its shape list. Each branch records the new choice on the host, marks
 * the tapped holder as selected, and asks the adapter to rebind so that the old choice is redrawn.
 * If type does not match the objects passed in, the casts fail with ClassCastException.
 */
package com.collection.dalnorio.customview

import android.view.KeyEvent
import android.view.View
import app.iconedit.PreviewAdapter
import app.iconedit.PreviewViewHolder
import app.iconedit.ShapeAdapter
import app.iconedit.ShapeViewHolder
import com.teldarel.edit.lib.IconEditActivity
import java.util.regex.Pattern

class OptionClickListener(
    val host: KeyEvent.Callback?,
    val targetIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {

            0 -> {
                val sectionView = host as BorderSectionView
                val adapter = primary as BackgroundColorAdapter
                val holder = secondary as BackgroundViewHolder2

                val matcher = Pattern.compile("\\d+").matcher(sectionView.selectedValue.toString())
                val selectedNumber = if (matcher.find(0)) matcher.group().toIntOrNull() else null

                // The listener hears the index before selectedIndex changes, so previousIndex
                // below still holds the old choice.
                sectionView.listener?.onItemSelected(targetIndex)
                val previousIndex = sectionView.selectedIndex
                if (previousIndex != targetIndex) {
                    // Rebinding the old row clears its highlight; this is skipped when the same
                    // row is tapped again.
                    adapter.notifyItemChanged(previousIndex)
                }
                if (targetIndex != 0) {
                    holder.bgItemSelected.run {
                        visibility = View.VISIBLE
                        clearColorFilter()
                    }
                }
                sectionView.selectedIndex = targetIndex
                sectionView.returnButton.run {
                    // Index 0 (no border) and -1 (nothing chosen) hide the return button; for
                    // example, tapping index 3 shows it.
                    if (targetIndex == 0) visibility = View.INVISIBLE
                    else if (targetIndex == -1) visibility = View.INVISIBLE
                    else visibility = View.VISIBLE
                }
            }

            1 -> {
                val activity = host as IconEditActivity
                val holder = primary as PreviewViewHolder
                val adapter = secondary as PreviewAdapter
                val recentShapes = activity.recentShapes
                // Found before themeInfo is replaced, so it names the row that must be redrawn
                // unselected.
                val index = recentShapes.indexOf(activity.themeInfo)

                activity.themeInfo = recentShapes[targetIndex]
                activity.updatePreview(activity.selectedShape!!)
                holder.binding.root.isSelected = true

                adapter.notifyItemChanged(index)
            }

            else -> {
                val activity = host as IconEditActivity
                val holder = primary as ShapeViewHolder
                val adapter = secondary as ShapeAdapter
                val shapeItems = activity.shapeItems
                // Tapping the shape that is already chosen does nothing.
                if (shapeItems[targetIndex] != activity.selectedShape) {
                    val previousShape = activity.selectedShape
                    activity.updatePreview(shapeItems[targetIndex])
                    holder.binding.previewView.isSelected = true
                    if (previousShape != null) {
                        shapeItems.indexOf(previousShape)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
