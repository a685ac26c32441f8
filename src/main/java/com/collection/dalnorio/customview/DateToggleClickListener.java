/*
 * Handles clicks on the two mode tabs of TargetDateView. Kind 0 sets the view's selected field to
 * true and any other kind sets it to false, then setSelected is called with that value.
 * setSelected redraws both tabs and resets the target date.
 */
package com.collection.dalnorio.customview;

import android.view.View;

public final class DateToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final TargetDateView dateView;

    @Override
    public void onClick(View v) {

        switch (kind)
        {
            case 0:
                dateView.selected = true;
                dateView.setSelected(true);
                break;
            default:
                dateView.selected = false;
                dateView.setSelected(false);
        }
    }

    public DateToggleClickListener(TargetDateView targetDateView, int kind) {
        this.kind = kind;
        this.dateView = targetDateView;
    }
}
