/*
 * A ListView that keeps a section header view pinned over its first row. onMeasure and onLayout
 * size and place the header, then updateHeader asks the adapter, which must be a
 * SectionedAppsAdapter, whether the header is pinned, pushed up by the next section, or hidden.
 * dispatchDraw paints the header after the rows so it lies on top. The list registers itself as
 * its own scroll listener and forwards each scroll to the adapter and to any listener the caller
 * set.
 */
package com.t.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welrovan.SectionedAppsAdapter;

import color.ColorWrapUtils;

import pinnedheader.PinnedHeaderAdapter;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener
{
	public PinnedHeaderAdapter adapter;
	public int headerHeight;
	public View headerView;
	public int headerWidth;
	/**
	 * Created only by the constructors that take attributes, and read by updateHeader before it
	 * marks the header visible.
	 */
	public ColorWrapUtils headerCache;
	public boolean headerVisible;
	public OnScrollListener userScrollListener;
	public boolean fadeEnabled;
	/** Set on the drawer's A-Z list (AppsListView). */
	public boolean isAzList;
	/** Set when the list pins its section headers (the drawer's list page). */
	public boolean pinHeaders;

	public PinnedHeaderListView(final Context context)
	{
		super(context);
	}

	public PinnedHeaderListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.fadeEnabled = true;
		this.headerCache = new ColorWrapUtils(4);
	}

	public PinnedHeaderListView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.fadeEnabled = true;
		this.headerCache = new ColorWrapUtils(4);
	}

	@Override
	public final void dispatchDraw(final Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (this.headerVisible)
		{
			// Drawn after super.dispatchDraw so the header covers the rows beneath it.
			this.drawChild(canvas, this.headerView, this.getDrawingTime());
		}
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (this.headerView != null)
		{
			this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
			// Puts the header back at the top, then updateHeader may move it or hide it for the
			// first visible row.
			this.updateHeader(this.getFirstVisiblePosition());
		}
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.headerView != null)
		{
			this.measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.headerView.getMeasuredWidth();
			this.headerHeight = this.headerView.getMeasuredHeight();
		}
	}

	@Override
	public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		// The adapter must also implement OnScrollListener, or the cast fails.
		if (this.adapter != null)
		{
			((OnScrollListener) this.adapter).onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (this.userScrollListener != null)
		{
			this.userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView absListView, final int scrollState)
	{
		if (this.userScrollListener != null)
		{
			this.userScrollListener.onScrollStateChanged(absListView, scrollState);
		}
	}

	@Override
	public final void setAdapter(final ListAdapter adapter)
	{
		super.setAdapter(adapter);
		// In the layout editor the adapter need not be a PinnedHeaderAdapter, so the cast is
		// skipped.
		if (!this.isInEditMode())
		{
			this.adapter = (PinnedHeaderAdapter) adapter;
		}
	}

	@Override
	public final void setOnScrollListener(final OnScrollListener userScrollListener)
	{
		this.userScrollListener = userScrollListener;
		// The list always listens to itself, so the caller's listener is reached only through
		// onScroll and onScrollStateChanged.
		super.setOnScrollListener(this);
	}

	public final void updateHeader(final int position)
	{
		// 0: no header, 1: header pinned at the top, 2: header pushed up by the next section
		int state;
		try
		{
			if (this.headerView == null)
			{
				return;
			}
			final PinnedHeaderAdapter adapter = this.adapter;
			if (adapter == null)
			{
				return;
			}
			final SectionedAppsAdapter sectionedAppsAdapter = (SectionedAppsAdapter) adapter;
			if (sectionedAppsAdapter.indexer != null && sectionedAppsAdapter.rows.size() != 0 && sectionedAppsAdapter.visible && position >= 0)
			{
				final int nextSectionPosition = sectionedAppsAdapter.getPositionForSection(sectionedAppsAdapter.getSectionForPosition(position) + 1);
				// A position is the last row of its section when the next section starts right
				// after it, for example when the next section starts at 12 and the position is 11.
				// A result of -1 means there is no next section, so the header stays pinned.
				if (nextSectionPosition != -1 && position == nextSectionPosition - 1)
				{
					state = 2;
				}
				else
				{
					state = 1;
				}
			}
			else
			{
				state = 0;
			}
			if (state == 0)
			{
				this.headerVisible = false;
				return;
			}
		}
		catch (Exception e)
		{
			// Any failure here, such as an adapter that is not a SectionedAppsAdapter, leaves the
			// header as it was.
			return;
		}
		final ColorWrapUtils headerCache = this.headerCache;
		if (state == 1)
		{
			try
			{
				((SectionedAppsAdapter) this.adapter).updateSectionHeader(this.headerView, position, 255);
				// The header is laid out again only when it has moved.
				if (this.headerView.getTop() != 0)
				{
					this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
				}
			}
			catch (Exception e)
			{
				return;
			}
		}
		else if (state == 2)
		{
			try
			{
				final View child = this.getChildAt(0);
				if (child == null)
				{
					return;
				}
				final int bottom = child.getBottom();
				final int height = this.headerView.getHeight();
				int top;
				int fadeAlpha;
				if (bottom < height)
				{
					top = bottom - height;
					// The header slides up with the bottom of the first child and fades with it: a
					// height of 60 and a bottom of 30 give top -30 and alpha 255 * 30 / 60 = 127.
					fadeAlpha = 255 * (height + top) / height;
				}
				else
				{
					top = 0;
					fadeAlpha = 255;
				}
				((SectionedAppsAdapter) this.adapter).updateSectionHeader(this.headerView, position, this.fadeEnabled ? fadeAlpha : 255);
				if (this.headerView.getTop() != top)
				{
					this.headerView.layout(0, top, this.headerWidth, this.headerHeight + top);
				}
			}
			catch (Exception e)
			{
				return;
			}
		}
		else
		{
			return;
		}
		try
		{
			// With a null headerCache this throws, and the catch leaves headerVisible unchanged.
			headerCache.getClass();
			this.headerVisible = true;
		}
		catch (Exception e)
		{
			// header visibility stays unchanged
		}
	}
}
