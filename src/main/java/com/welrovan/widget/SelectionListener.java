/*
 * Single-method callback that receives the chosen DropDownItem.
 */
package com.welrovan.widget;

public interface SelectionListener {
    void onWidgetSelected(DropDownItem item);
}
