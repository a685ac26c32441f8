/*
 * Clears the enabled flag of the given FontLoader each time the dialog it is attached to is
 * dismissed, however that dismissal happens.
 */
package com.t.launcher.setting.fragment;

import android.content.DialogInterface;

import app.data.FontLoader;

public final class FlagResetDismissListener implements DialogInterface.OnDismissListener {
	public final FontLoader holder;

	public FlagResetDismissListener(FontLoader holder) {
		this.holder=holder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		holder.enabled=false;
	}
}
