package com.t.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import switches.SwitchItem;

/**
 * One slot of the switches widget: shows its switch's state icon (the switch binds it) and a tap
 * toggles the switch. release() lets go of the switch before the slot takes another.
 */
public class SwitchViewImageView extends ImageView implements View.OnClickListener {
    public SwitchItem switchItem;

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (switchItem != null) {
            switchItem.toggle();
        }
    }

    public void release() {
        if (switchItem != null) {
            switchItem.unbind();
            switchItem = null;
        }
    }
}
