/*
 * Shows the SmileQuoteView.ICON_RES icons as a selectable row. Binding marks the item at
 * selectedPosition as selected and attaches an ActionClickListener built from the position, 2 and
 * this adapter. The quote dialog's confirm handler reads selectedPosition later.
 */
package com.welrovan.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.tasks.ActionClickListener
import com.t.launcher.cool.R

class SmileIconAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition: kotlin.Int = 0
    /**
     * This is set in onAttachedToRecyclerView and supplies the inflater context in
     * onCreateViewHolder, so the adapter must be attached before any view is created.
     */
    lateinit var rv: RecyclerView

    override fun getItemCount(): kotlin.Int {
        return SmileQuoteView.ICON_RES.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.rv = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: kotlin.Int) {
        val h = holder as ImageViewHolder
        val res = SmileQuoteView.ICON_RES[position] // 直接从列表获取图标资源ID
        h.imageView.setImageResource(res)
        // 更新选中状态
        h.imageView.isSelected = position == selectedPosition

        h.imageView.setOnClickListener(ActionClickListener(position, 2, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: kotlin.Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(rv.context)
            .inflate(R.layout.dialog_quote_edit_iv_item, parent, false) as ImageView
        return ImageViewHolder(view)
    }
}
