/*
 * Row holder for the list's trailing add button; the adapter sets addBinding right after
 * constructing it.
 */
package com.t.launcher.widget.flip;

import android.view.View;

import app.databinding.AddButtonBinding;

public final class AddViewHolder extends ItemViewHolder {
    public AddButtonBinding addBinding;

    public AddViewHolder(View itemView) {
        super(itemView);
    }
}
