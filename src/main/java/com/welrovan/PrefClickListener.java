/*
 * Dialog click handler with two modes chosen by the constructor. Mode 0 toggles an app drawer
 * group's checked flag, mirrors it on the image's selected state and saves every editable group to
 * LauncherPrefs. Mode 1 dismisses the dialog and, for the chosen IconInfo, opens
 * ChangeIconSelectActivity for its package, or restores the default icon when the entry is the
 * launcher's own package.
 */
package com.welrovan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.t.launcher.desktop.ChangeIconSelectActivity;

import app.iconpack.IconInfo;
import launcher.prefs.LauncherPrefs;
import app.tasks.ThemeLoader;
import app.ui.TaggedDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrefClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public final Object owner;

	public final Context context;

	public final Object v;

	public final Object data;

	public PrefClickListener(AppsDrawerGroupsActivity a, ImageView i, AppGroup ap, Context c) {
		mode = 0;

		owner = a;
		this.v = i;
		data = ap;
		context = c;
	}

	public PrefClickListener(ThemeLoader a, Launcher la, TaggedDispatcher td, ArrayList ar) {
		mode = 1;

		owner = a;
		context = la;
		this.v = td;
		data = ar;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Object owner = this.owner;
		Object view = this.v;
		Object data = this.data;
		Context context = this.context;
		switch (mode) {
		case 0:
			AppsDrawerGroupsActivity activity = (AppsDrawerGroupsActivity) owner;

			AppGroup group = (AppGroup) data;
			((ImageView) view).setSelected(group.checked != 1);

			// checked 1 becomes 0 and any other value becomes 1, matching the selected state just
			// set.
			group.checked = group.checked != 1 ? 1 : 0;
			ArrayList groups = activity.groups;
			// With no groups nothing is saved, though the toggle stays in memory.
			if (groups != null && groups.size() != 0) {
				// Each editable group adds id, title, checked and keepApps, each followed by ";",
				// e.g. "3;Games;1;" then keepApps and ";".
				StringBuffer buffer = new StringBuffer();
				Iterator iterator = activity.groups.iterator();

				while (iterator.hasNext()) {
					AppGroup item;
					if ((item = (AppGroup) iterator.next()).editable) {
						buffer.append(item.id);
						buffer.append(";");
						buffer.append(item.title);
						buffer.append(";");
						buffer.append(item.checked);
						buffer.append(";");
						buffer.append(item.keepApps);
						buffer.append(";");
					}
				}

				LauncherPrefs.setDrawerGroupsEnable(context, buffer.toString());
			}

			return;

		default:

			// The first test fails only for Integer.MAX_VALUE, so d_2.T is consulted only for that
			// value.
			if (which <= 2147483646 || com.bumptech.glide.d_2.T(context)) {

				dialog.dismiss();
				// which is the index into the IconInfo list.
				Object selected = ((ArrayList) data).get(which);
				TaggedDispatcher dispatcher = (TaggedDispatcher) view;
				IconInfo icon = (IconInfo) selected;
				if (!icon.resourceName.equals("com.t.launcher")) {
					Intent intent;
					(intent = new Intent(((IconThemeClickListener) dispatcher.target).dialogHolder.launcher,
							ChangeIconSelectActivity.class)).putExtra("package_name", icon.resourceName);
					intent.putExtra("app_name", icon.label);
					Launcher target = ((IconThemeClickListener) dispatcher.target).dialogHolder.launcher;
					// With no launcher nothing starts; the selection activity reports back with
					// request code 16.
					if (target != null) {
						target.startActivityForResult(intent, 16);
					}

					return;
				}

				EditInfoDialog.restoreDefaultIcon(((IconThemeClickListener) dispatcher.target).dialogHolder);
			}
		}
	}
}
