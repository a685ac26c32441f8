/*
 * Shows background options for a weather clock view as preview tiles in a dialog. Each tile loads
 * its preview through Request.loadPreview and shows a check mark when its name equals the current
 * bean's name. A tap runs a WidgetBgClickListener of type 1, which saves the choice for the
 * clock's widget id and reloads the clock's background.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lib.request.Request
import com.welrovan.Launcher
import databinding.SmileQuoteItemBinding

class WidgetBgAdapter(private val context: Launcher, private val list: ArrayList<Any>,
    val bean: WidgetBgBean?, private val weatherClockView: VivoWeatherClockView, private val dialog: AlertDialog):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder
        //设置每个item的宽高
        val width = (60 * Resources.getSystem().displayMetrics.density).toInt()
        val height = (120 * Resources.getSystem().displayMetrics.density).toInt()
        val layoutParams = ViewGroup.LayoutParams(width, height)
        val binding = bindingHolder.binding
        binding.root.setLayoutParams(layoutParams)

        // Every element must be a WidgetBgBean instance for this cast to succeed.
        val itemBean = list.get(position) as WidgetBgBean
        val previewView = binding.iv
        Request.loadPreview(context, previewView, itemBean.preview_name, itemBean.previewUrl, 0, null)
        //this.bean如果不为空并且this.bean的name和itemBean的name相同，则显示选中标记
        binding.checkMark.visibility = if (this.bean != null && itemBean.name == this.bean.name) View.VISIBLE else View.GONE
        previewView.setOnClickListener(WidgetBgClickListener(context, weatherClockView, itemBean, dialog, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(SmileQuoteItemBinding.inflate(LayoutInflater.from(context)))
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
