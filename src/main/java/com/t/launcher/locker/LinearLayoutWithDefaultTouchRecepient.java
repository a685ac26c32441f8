/*
 * A LinearLayout that hands any touch its children do not consume to touchRecipient, shifted into
 * that view's coordinates.
 */
package com.t.launcher.locker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout
{
	public final Rect tempRect;
	public View touchRecipient;

	public LinearLayoutWithDefaultTouchRecepient(final Context context, final AttributeSet set)
	{
		super(context, set);
		this.tempRect = new Rect();
	}

	@Override
	public final boolean dispatchTouchEvent(final MotionEvent motionEvent)
	{
		if (this.touchRecipient == null)
		{
			return super.dispatchTouchEvent(motionEvent);
		}
		if (super.dispatchTouchEvent(motionEvent))
		{
			return true;
		}
		this.tempRect.set(0, 0, 0, 0);
		// Offsetting an empty rect gives the shift from this layout into the recipient, which must
		// be a descendant. A recipient 200 px down turns y 500 into y 300. The event is changed in
		// place.
		this.offsetRectIntoDescendantCoords(this.touchRecipient, this.tempRect);
		motionEvent.setLocation(motionEvent.getX() + this.tempRect.left, motionEvent.getY() + this.tempRect.top);
		return this.touchRecipient.dispatchTouchEvent(motionEvent);
	}
}
