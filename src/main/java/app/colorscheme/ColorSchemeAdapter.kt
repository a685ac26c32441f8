/*
 * Lists the five color groups of a ColorPalette in a RecyclerView, each drawn by a KeyColorView
 * row with the group's name and colors. The row count is fixed by COLOR_SCHEME_COUNT, and the
 * position alone picks the group.
 */
package app.colorscheme

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.wallpaper.util.BottomColorSchemeHelper.KeyColorView

import palette.ColorPalette

class ColorSchemeAdapter(val colorSource: ColorPalette) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorSchemeViewHolder(KeyColorView(parent.context, null))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as ColorSchemeViewHolder).keyColorView
        // Every bound row is set to full width and 200 high; the height is raw pixels, so rows
        // look shorter on denser screens.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 200
        )
        // Positions 0 to 3 map to accent1, accent2, accent3 and neutral1; any other position,
        // which with a count of 5 can only be 4, shows neutral2.
        when (position) {
            0 -> view.bindColors("accent1", colorSource.accent1)
            1 -> view.bindColors("accent2", colorSource.accent2)
            2 -> view.bindColors("accent3", colorSource.accent3)
            3 -> view.bindColors("neutral1", colorSource.neutral1)
            else -> view.bindColors("neutral2", colorSource.neutral2)
        }
    }

    override fun getItemCount(): Int {
        return COLOR_SCHEME_COUNT
    }

    companion object {
        const val COLOR_SCHEME_COUNT = 5
    }
}
