/*
 * Lists quote texts as rows, each with a radio button, and checks the row whose index equals
 * selectedIndex. recyclerView is captured on attach, and its context inflates every row, so rows
 * can only be created after onAttachedToRecyclerView. Each row's tap goes to the app.tasks
 * ActionClickListener, built with the row index, 3 and this adapter.
 */
package com.welrovan.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.tasks.ActionClickListener
import com.t.launcher.cool.R

class QuoteEditAdapter(
    val quotes: ArrayList<CharSequence>,
    var selectedIndex: Int,
    val radioButton: RadioButton?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is set in onAttachedToRecyclerView. Reading it earlier throws, because it is lateinit.
     */
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val quoteViewHolder = viewHolder as QuoteViewHolder
        quoteViewHolder.titleText.text = quotes[i]
        quoteViewHolder.selectRadio.isChecked = selectedIndex == i
        quoteViewHolder.rootView.setOnClickListener(ActionClickListener(i, 3, this))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return QuoteViewHolder(
            LayoutInflater.from(recyclerView.context).inflate(
                R.layout.dialog_quote_edit_tv_item,
                viewGroup,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return quotes.size
    }
}
