/*
 * Binds the statically held loadedThemes list into square grid cells, each showing a title and an
 * image. It also builds the decoration and layout manager that the grid uses.
 */
package app.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.cool.R
import com.welrovan.theme.store.ThemePreviewActivity
import databinding.ThemePreviewItemBinding

class ThemePreviewAdapter(
    val activity: ThemePreviewActivity,
    val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val itemDecoration = PreviewItemDecoration(activity)
    /**
     * Four columns, with reverseLayout true, so position 0 is laid out at the bottom and rows
     * stack upward.
     */
    val gridLayoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, true)

    /**
     * Reads the shared companion list, so the count changes as soon as that list changes.
     */
    override fun getItemCount() = ThemePreviewActivity.loadedThemes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).apply {
            itemView.layoutParams.also {
                // Cells are square, at 90% of the screen width split four ways; for example, 1080
                // px gives 243 px per side.
                it.height = (activity.dm.widthPixels * 0.9 / 4).toInt()
                it.width = (activity.dm.widthPixels * 0.9 / 4).toInt()
                // Setting the params back on the view makes it pick up the new size.
                itemView.layoutParams = it
            }
            val loadedThemes = ThemePreviewActivity.loadedThemes
            info.titleText.text = loadedThemes[position].title
            // The themed icon is shown when one exists; otherwise the plain icon is used.
            val img = loadedThemes[position].themedIcon
            info.previewImage.setImageBitmap(
                if (img != null) loadedThemes[position].themedIcon else loadedThemes[position].icon
            )
        }
    }

    /**
     * The binding is stored on the holder's info field, where onBindViewHolder reads its views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DataBindingUtil.inflate<ThemePreviewItemBinding>(
            LayoutInflater.from(context),
            R.layout.theme_preview_item, parent, false
        ).run { ItemViewHolder(root).also { viewHolder -> viewHolder.info = this } }
}
