/*
 * Shows one fixed-size preview tile per template of SmileQuoteDialogFragment and marks the tile
 * whose type equals the widget bean's type. Index i picks both previewDrawables[i] and
 * quoteTypes[i], so the two arrays must keep the same length and order, and the item count comes
 * from previewDrawables. Tapping a tile passes the fragment, the type and this adapter to
 * ActionClickListener with action 0. That listener applies the template and then refreshes this
 * list.
 */
package com.welrovan.widget

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.SmileQuoteItemBinding

class QuoteTemplateAdapter(private val editFragment: SmileQuoteDialogFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val bindingViewHolder = viewHolder as BindingViewHolder
        // Each tile is 150 by 100 dp, converted to pixels with the system display density.
        bindingViewHolder.binding.root.layoutParams = FrameLayout.LayoutParams(
            (150 * Resources.getSystem().displayMetrics.density).toInt(),
            (100 * Resources.getSystem().displayMetrics.density).toInt()
        )
        val currentType = editFragment.quoteTypes[i]
        val widgetBean = editFragment.composeWidgetView.bean
        // When the bean is null, widgetBean?.type is null, so no tile gets the mark.
        bindingViewHolder.binding.selectedMark.setVisibility(
            if (currentType == widgetBean?.type) View.VISIBLE else View.GONE
        )
        editFragment.previewDrawables[i].let {
            bindingViewHolder.binding.icon.setImageResource(
                it
            )
        }
        bindingViewHolder.binding.icon.setOnClickListener(
            ActionClickListener(
                editFragment,
                currentType,
                0,
                this
            )
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            SmileQuoteItemBinding.inflate(
                LayoutInflater.from(
                    editFragment.context
                )
            )
        )
    }

    override fun getItemCount(): Int {
        return editFragment.previewDrawables.size
    }
}
