package com.welrovan.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.databinding.EditQuoteBinding;

/**
 * Typing an own quote in the quote widget's edit dialog picks the custom entry: the custom radio
 * button is checked and the preset list loses its choice.
 */
public final class QuoteTextWatcher implements TextWatcher {
    public final QuoteEditAdapter adapter;
    public final EditQuoteBinding binding;

    public QuoteTextWatcher(QuoteEditAdapter adapter, EditQuoteBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        binding.customRadio.setChecked(true);
        int old = adapter.getSelectedIndex();
        if (old >= 0) {
            adapter.setSelectedIndex(-1);
            adapter.notifyItemChanged(old);
        }
    }
}
