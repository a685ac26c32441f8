/*
 * Shows one preview cell per activity.recentShapes entry, with a square icon sized by itemSize and
 * the cell marked selected when it is the activity's themeInfo. Theme entries take their label and
 * image from the theme bean and a preview request; plain labels take their image from the
 * activity's bitmapCache.
 */
package app.iconedit

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.collection.dalnorio.customview.OptionClickListener
import com.teldarel.edit.lib.IconEditActivity
import com.lib.request.Request
import com.t.launcher.cool.R
import app.util.AppUtils
import databinding.IconPreviewItemBinding

class PreviewAdapter(val activity: IconEditActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Width and icon side in pixels, applied on every bind; at the default 0, cells are zero-sized
     * until it is set.
     */
    var itemSize = 0

    override fun getItemCount(): Int = activity.recentShapes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PreviewViewHolder
        with(holder.binding) {
            label.text = activity.recentShapes[position].name
            // Cleared first so a recycled holder shows no old image when nothing below sets one.
            icon.setImageDrawable(null)
            root.layoutParams.width = itemSize
            icon.layoutParams.width = itemSize
            icon.layoutParams.height = itemSize

            // LabelItem keeps identity equality, so only the exact same object as themeInfo is
            // selected.
            root.isSelected = activity.themeInfo == activity.recentShapes[position]
            if (activity.recentShapes[position] is ThemeItem) {
                val theme = (activity.recentShapes[position] as ThemeItem).theme
                if (theme != null) {
                    var countryCode = AppUtils.getCountryCode()
                    // Country code cn, in any case, picks title_cn; any other code, including
                    // null, picks title.
                    if ("cn".equals(countryCode, ignoreCase = true)) {
                        label.text = theme.title_cn
                    } else {
                        label.text = theme.title
                    }
                }
                val bitmaps: ArrayList<Bitmap?>? = (activity.recentShapes[position] as ThemeItem).bitmaps
                if (bitmaps != null) {
                    icon.setImageBitmap(bitmaps[3])
                }

                // 获取预览图
                val themeInfo = (activity.recentShapes[position] as ThemeItem).theme
                if (themeInfo != null) {
                    // name and preview_url must be non-null here, or the !! throws.
                    Request.loadPreview(activity.applicationContext, icon, themeInfo.name!!, themeInfo.preview_url!!, 0, null)
                }
            } else {
                icon.setImageBitmap(activity.bitmapCache[(activity.recentShapes[position] as LabelItem).name] as Bitmap?)
            }
            icon.setOnClickListener(OptionClickListener(activity, position, holder, this@PreviewAdapter, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<IconPreviewItemBinding>(
            activity.layoutInflater, R.layout.icon_edit_preview_item, parent, false,
            DataBindingUtil.getDefaultComponent()
        )
        return PreviewViewHolder(binding)
    }
}
