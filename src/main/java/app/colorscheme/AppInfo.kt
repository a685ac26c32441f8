package app.colorscheme

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the colour scheme test dialog: one tone's label on its colour. */
class AppInfo(val textView: TextView) : RecyclerView.ViewHolder(textView)
