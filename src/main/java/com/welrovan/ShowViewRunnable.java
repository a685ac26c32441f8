/*
 * Makes the view visible and then runs the callback if one is set; type 0 assumes a non-null view,
 * while other types skip a null view.
 */
package com.welrovan;

import android.view.View;

public final class ShowViewRunnable implements Runnable {

	public final View view;
	public final Runnable callback;
	public final int type;

	public ShowViewRunnable(View view, Runnable callback, int type) {
		this.type = type;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch (type) {
		case 0:
			view.setVisibility(View.VISIBLE);
			if (callback != null)
				callback.run();
			break;
		default:
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
			if (callback != null) {
				callback.run();
			}
		}
	}
}
