/*
 * Passes a switch's checked state into one of two flags on a FunctionView, then asks that view to
 * save and broadcast both flags together.
 */
package com.collection.widgetbox.customview;

import com.collection.dalnorio.customview.FunctionView;

import android.widget.CompoundButton;

public final class FunctionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final FunctionView functionView;
    public final int type;

    public FunctionToggleListener(FunctionView functionView, int type) {
        this.type = type;
        this.functionView = functionView;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Type 0 writes switch2Checked and any other type writes switch3Checked. The other flag is
        // passed on unchanged, so saveAndBroadcastSwitches always receives the current pair.
        switch (type) {
            case 0:
                functionView.switch2Checked = isChecked;
                functionView.saveAndBroadcastSwitches(functionView.switch2Checked, functionView.switch3Checked);
                break;
            default:
                functionView.switch3Checked = isChecked;
                functionView.saveAndBroadcastSwitches(functionView.switch2Checked, functionView.switch3Checked);
                break;
        }
    }
}
