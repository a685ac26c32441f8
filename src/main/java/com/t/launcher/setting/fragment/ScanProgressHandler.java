/*
 * Applies font scan progress messages to a progress dialog on the handler's thread. msg.arg1
 * selects the update: 1 shows the current name and 2 the running count. 3 ends the scan, flagging
 * the font list preference for refresh when info.visible is set and then dismissing the dialog.
 * Other arg1 values are ignored.
 */
package com.t.launcher.setting.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.LauncherState;
import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.FontListPreference;

public final class ScanProgressHandler extends Handler {
	public final TextView nametext;
	public final TextView counttext;
	public final ThemePreClickListener manager;
	public final Dialog dialog;

	public ScanProgressHandler(ThemePreClickListener m, TextView nametext, TextView counttext, AlertDialog dialog) {
		this.manager= m;
		this.nametext = nametext;
		this.counttext = counttext;
		this.dialog =dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj is cast before the switch, so every message must carry a LauncherState, and cases 1
		// to 3 need it to be non-null.
		LauncherState info=(LauncherState) msg.obj;
		switch (msg.arg1){
			case 1:
				nametext.setText(info.tag);
				break;
			case 2:
				String c =  manager.fragment.getString(R.string.pref_theme_scan_font_count, info.count);
				counttext.setText(c);
				break;
			case 3:
				if(info.visible){
					FontListPreference fontPre=manager.fragment.selectFontPreference;
					if (fontPre!=null){
						fontPre.needRefresh=true;
					}
				}
				if (dialog != null) {
					try {
						// Any exception from isShowing or dismiss is swallowed, so handling the
						// final message never throws from here.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
				break;
		}
	}
}
