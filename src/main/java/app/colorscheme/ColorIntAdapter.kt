/*
 * Shows a list of nullable color ints as swatches in a RecyclerView, one TextView per value,
 * labeled from KeyColorView.TONES and filled with the color.
 */
package app.colorscheme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.wallpaper.util.BottomColorSchemeHelper.KeyColorView
import com.t.launcher.cool.R

class ColorIntAdapter(val values: ArrayList<Int?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView : View = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_scheme_dialog_test_layout_item_iv, parent, false)
        // The layout's root must be a TextView, or this cast fails.
        return AppInfo(itemView as TextView)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView = (holder as AppInfo).textView
        // Labels follow the position while colors run backward: with 13 values, row 0 gets
        // TONES[0] and values[12], and a null value paints 0, which is transparent.
        textView.text = KeyColorView.TONES[position].toString()
        // Colors are shown in reverse order of the list
        textView.setBackgroundColor(values[values.size - position - 1] ?: 0)
    }

}
