/*
 * Lists background choices for a weather widget as preview tiles inside a dialog. Each bound tile
 * loads its preview through Request.loadPreview and shows a check mark when its name matches the
 * currently applied bean. It also gets a WidgetBgClickListener of type 0 that carries the weather
 * widget and the dialog, so a tap applies that choice and closes the list.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lib.request.Request
import com.t.kkwidget.WeatherWidgetView

import com.welrovan.Launcher
import databinding.SmileQuoteItemBinding

class KkWidgetBgAdapter(
    private val context: Launcher,
    private val list: ArrayList<Any>,
    private val bean: WidgetBgBean?,
    private val weatherWidget: WeatherWidgetView,
    private val dialog: AlertDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding
        // Tiles are sized from the system density as 120 by 60 dp, so density 2.0 gives 240 by 120
        // pixels after truncation to ints.
        val width = (120 * Resources.getSystem().displayMetrics.density).toInt()
        val height = (60 * Resources.getSystem().displayMetrics.density).toInt()
        val layoutParams = ViewGroup.LayoutParams(width, height)
        binding.root.layoutParams = layoutParams

        // Every list element must be a WidgetBgBean; any other type fails this cast.
        val data = list[position] as WidgetBgBean
        val previewView = binding.iv
        Request.loadPreview(context, previewView, data.preview_name, data.previewUrl, 0, null)
        // When the current bean is null, no tile gets a check mark.
        binding.checkMark.visibility = if (this.bean?.name == data.name) View.VISIBLE else View.GONE
        previewView.setOnClickListener(
            WidgetBgClickListener(
                context,
                weatherWidget,
                data,
                dialog,
                0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = SmileQuoteItemBinding.inflate(LayoutInflater.from(context))
        return BindingViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return list.size

    }
}
