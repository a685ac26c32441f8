package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weather clock of the battery, memory and storage widget: the time, the date and the saved
 * weather, as LiuDigtalClock shows them.
 */
public class CustomInspectLiuDigitalClock extends LiuDigtalClock {

    public CustomInspectLiuDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInspectLiuDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
