/*
 * Keeps a quote row's text view and radio button, looked up once when the holder is created, so
 * binding code avoids repeated lookups.
 */
package com.welrovan.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * 单个语录选项的 Holder：文字与单选按钮
 */
public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView titleText;
    public final RadioButton selectRadio;


    public QuoteViewHolder(View view) {
        super(view);
        this.rootView = view;
        // Each lookup returns null if the row layout lacks the id, so the layout must contain
        // quote_tv and quote_rb.
        this.titleText = view.findViewById(R.id.quote_tv);
        this.selectRadio = view.findViewById(R.id.quote_rb);
    }
}
