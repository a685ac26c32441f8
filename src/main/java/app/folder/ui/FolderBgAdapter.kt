/*
 * Binds a list of folder background choices into 120dp square preview tiles for a RecyclerView. It
 * hands each tile's click to a WidgetBgClickListener along with the folder and the dialog.
 * onCreateViewHolder inflates a binding without a parent. onBindViewHolder then sets the tile
 * size, shows either a bundled placeholder or a loaded preview, and attaches the click handler.
 */
package app.folder.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import databinding.SmileQuoteItemBinding
import com.welrovan.BindingViewHolder
import com.welrovan.Folder
import com.t.launcher.folder.FolderBgBean
import com.welrovan.widget.WidgetBgClickListener
import com.lib.request.Request
import com.t.launcher.cool.R

class FolderBgAdapter(private val context: Context, private val items: ArrayList<*>, private val folder: Folder, dialog: AlertDialog)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dialog: Dialog = dialog

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a BindingViewHolder.
        val viewHolder = holder as BindingViewHolder

        // Size comes from the system display density, so at density 3 the tile is 360x360 px.
        val density = Resources.getSystem().displayMetrics.density
        val itemWidth = (120f * density).toInt()
        val itemHeight = (120f * density).toInt()
        val layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)

        val binding = viewHolder.binding
        binding.root.layoutParams = layoutParams

        // Every element of items must be a FolderBgBean, or this cast throws ClassCastException at
        // bind time.
        val bean = items[position] as FolderBgBean
        val preview = binding.iv

        val name = bean.name
        if (name.isEmpty()) {
            preview.setImageResource(R.drawable.folder_bg_empty_2x2)
        } else {
            // A bean with a non-empty name gets its preview loaded by name and URL instead of the
            // placeholder.
            Request.loadPreview(context, preview, bean.preview_name, bean.previewUrl, 0, null)
        }

        preview.setOnClickListener(WidgetBgClickListener(bean, context, folder, dialog))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return BindingViewHolder(SmileQuoteItemBinding.inflate(inflater))
    }
}
