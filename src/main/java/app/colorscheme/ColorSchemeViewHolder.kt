package app.colorscheme

import androidx.recyclerview.widget.RecyclerView
import com.android.wallpaper.util.BottomColorSchemeHelper.KeyColorView

/** A row of the colour scheme dialog: one palette's tones. */
class ColorSchemeViewHolder(val keyColorView: KeyColorView) : RecyclerView.ViewHolder(keyColorView)
