/*
 * Shows expandable-folder background choices as preview tiles whose size and image depend on the
 * mode of the folder icon's expand layout. onBindViewHolder reads icon.mExpandLayout, sizes the
 * tile, loads the preview image for that mode, and hands the click to a WidgetBgClickListener with
 * the icon, bean and dialog. The launcher passed in serves as the Context for inflation and image
 * loading.
 */
package app.folder.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import databinding.SmileQuoteItemBinding
import com.welrovan.BindingViewHolder
import com.welrovan.FolderIcon
import com.welrovan.Launcher
import com.t.launcher.folder.FolderExpandBgBean
import com.welrovan.widget.WidgetBgClickListener
import com.lib.request.Request

/**
 * FolderExpandAdapter适配器类，用于在可展开的文件夹中显示背景项
 */
class FolderExpandAdapter(
    launcher: Launcher,
    private val icon: FolderIcon,
    private val items: ArrayList<*>,
    dialog: AlertDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 定义成员变量，上下文和对话框
    private val context: Context = launcher
    private val dialog: Dialog = dialog

    /**
     * 返回数据项数量
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 绑定ViewHolder，设置项的背景和事件监听器
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BindingViewHolder instances.
        val viewHolder = holder as BindingViewHolder

        // This may be null; fle?.mode is then null, which does not equal 0, so both checks below
        // take their non-zero-mode branch.
        val fle = icon.mExpandLayout
        val density = Resources.getSystem().displayMetrics.density
        // Mode 0 gives a 120dp square; any other mode, or a null expand layout, gives 120dp by 60dp. At
        // density 3 that is 360x360 or 360x180 px.
        val layoutParams = if (fle?.mode == 0) {
            val widthPx = (120f * density).toInt()
            val heightPx = (120f * density).toInt()
            ViewGroup.LayoutParams(widthPx, heightPx)
        } else {
            val widthPx = (120 * density).toInt()
            val heightPx = (60 * density).toInt()
            ViewGroup.LayoutParams(widthPx, heightPx)
        }

        val binding = viewHolder.binding
        binding.root.layoutParams = layoutParams

        // Each element must be a FolderExpandBgBean; any other type throws ClassCastException
        // here.
        val bean = items[position] as FolderExpandBgBean
        val preview = binding.iv

        // The image follows the same test as the size above: mode 0 uses preview2 for the square
        // tile, and every other case uses preview1 for the wide one.
        val imageName = if (fle?.mode == 0) {
            bean.preview2
        } else {
            bean.preview1
        }
        Request.loadPreview(context, preview, imageName, bean.previewUrl, 0, null)
        preview.setOnClickListener(WidgetBgClickListener(context, icon, bean, dialog, 3))
    }

    /**
     * 创建ViewHolder对象
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout params are set later in onBindViewHolder.
        return BindingViewHolder(SmileQuoteItemBinding.inflate(inflater))
    }
}
