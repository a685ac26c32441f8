/*
 * A GridView whose two constructors each start a new background thread that runs DispatchRunnable
 * with this grid and code 12.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import app.dispatch.DispatchRunnable;

public class MyGridView extends GridView {
    /**
     * Fixed at -1 and never changed.
     */
    public final int selectedPosition = -1;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Thread(new DispatchRunnable(this,12)).start();
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Thread(new DispatchRunnable(this,12)).start();
    }


}
