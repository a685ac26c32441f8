/*
 * A LinearLayout base for side-bar panels. Its startLoading, stopLoading and reset hooks do
 * nothing until a subclass overrides them. While Launcher.touchBlocked is set, every touch is
 * consumed here and never reaches the children.
 */
package com.t.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.welrovan.Launcher;

public class BaseContainer extends LinearLayout {
	public BaseContainer(Context context) {
		super(context);
	}
    public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startLoading(){}
	public void stopLoading(){}
	public void reset(){}
	@Override
	public final boolean dispatchTouchEvent(MotionEvent dispatchTouchEvent) {
        if (Launcher.touchBlocked) {
            return true;
        }
        return super.dispatchTouchEvent(dispatchTouchEvent);
	}

}
