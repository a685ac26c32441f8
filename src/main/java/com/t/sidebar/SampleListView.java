/*
 * A ListView that, in its constructor, creates an empty item list, sets a MultiListAdapter built
 * over itself as its adapter, and records whether the device was in landscape at that moment.
 */
package com.t.sidebar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ListView;

import app.sidebar.MultiListAdapter;

import java.util.ArrayList;

public class SampleListView extends ListView {
	public final Context context;

	public MultiListAdapter adapter = null;
	/**
	 * Created empty before the adapter is constructed with this view.
	 */
	public final ArrayList items;

	public boolean landscape = false;

	public SampleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SampleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		this.items = new ArrayList();

		adapter = new MultiListAdapter(this, 0);
		setAdapter(adapter);

		// Read once at construction from the current resources configuration.
		landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
