/*
 * Supplies the tab content while ignoring the tag: with type 0 it is the container itself, and
 * otherwise it is the EditModeTabHost's contentPane.
 */
package com.welrovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

public final class TabContentProvider implements TabHost.TabContentFactory {

	public final ViewGroup container;
	public final int type;

	public TabContentProvider(ViewGroup container, int type) {
		this.type = type;
		this.container = container;
	}

	@Override
	public View createTabContent(String tag) {
		switch (type) {
		case 0:
			return (AppsCustomizePagedView) container;
		default:
			return ((EditModeTabHost) container).contentPane;
		}
	}

}
