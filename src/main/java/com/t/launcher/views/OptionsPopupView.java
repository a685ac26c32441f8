/*
 * An ArrowPopup that always reports itself expanded. It keeps viewItems, a map from each option's
 * view to its OptionItem, which the click and long-click handlers look up by the clicked view.
 */
package com.t.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.ArrayMap;

import com.t.launcher.popup.ArrowPopup;

import app.ui.views.OptionItem;

public class OptionsPopupView extends ArrowPopup implements View.OnClickListener, View.OnLongClickListener {
 
    /**
     * The map is raw-typed, so values are cast to OptionItem on lookup, and a view without an
     * entry gives null.
     */
    public final ArrayMap viewItems = new ArrayMap();

    public OptionsPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void onClick(View v) {
        OptionItem item = (OptionItem) this.viewItems.get(v);
    }

    @Override
    public boolean onLongClick(View v) {
        OptionItem item = (OptionItem) this.viewItems.get(v);
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
