/*
 * An activity shown as a one-off notice: it inflates its layout and wires the got-it text to a
 * ClickDispatcher. The static shown flag is true only from creation until the first pause, when
 * the activity also finishes itself.
 */
package com.t.sidebar;

import app.dialog.ClickDispatcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

public class SidebarEverywhereHandleOnclickDialog extends Activity {
	/**
	 * Static and public, so it is readable without an instance; cleared on pause and again on
	 * destroy.
	 */
	public static boolean shown;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);

		TextView got_it = (TextView) this.findViewById(R.id.everywhere_handle_onclick_got_it);
		got_it.setOnClickListener(new ClickDispatcher(this, 3));

		shown = true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		shown = false;
		// Finishing on pause means the notice never stays open once it leaves the foreground.
		finish();
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		shown = false;
	}
}
