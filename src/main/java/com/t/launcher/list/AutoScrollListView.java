/*
 * Scrolls a ListView, on its next layout pass, to the row stored in pendingPosition, where -1
 * means nothing is pending.
 */
package com.t.launcher.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView
{
	public int pendingPosition;

	public AutoScrollListView(final Context context, final AttributeSet set)
	{
		super(context, set);
		this.pendingPosition = -1;
	}

	public AutoScrollListView(final Context context, final AttributeSet set, final int n)
	{
		super(context, set, n);
		this.pendingPosition = -1;
	}

	@Override
	public final void layoutChildren()
	{
		super.layoutChildren();
		final int pendingPosition = this.pendingPosition;
		if (pendingPosition == -1)
		{
			return;
		}
		this.pendingPosition = -1;
		final int n = 1 + this.getFirstVisiblePosition();
		final int lastVisiblePosition = this.getLastVisiblePosition();
		// The first visible row counts as off screen because it may be partly hidden. With rows 10
		// to 18 visible, row 10 is scrolled to a third of the height down while row 11 stays put.
		if (pendingPosition < n || pendingPosition > lastVisiblePosition)
		{
			this.setSelectionFromTop(pendingPosition, (int) (0.33f * this.getHeight()));
			super.layoutChildren();
		}
	}
}
