/*
 * Builds a home-screen shortcut intent. Its inner intent opens a given activity with a data URI
 * made from an action, and the shortcut's name and icon resource ride along as extras. The short
 * constructor reorders its arguments and targets Launcher.
 */
package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShortcutIntentFactory {
	public final Intent intent;
	public final int iconRes;
	public final int nameRes;

	public ShortcutIntentFactory(Context context, int iconRes, int name, String action) {
		this(context, Launcher.class, iconRes, action, name);
	}

	public ShortcutIntentFactory(Context context, Class<?> clazz, int iconRes, String action, int name) {
		this.iconRes = iconRes;
		this.nameRes = name;
		Intent shortcutIntent = null;
		try {
			Intent intent = new Intent(context, clazz);
			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, iconRes);
			shortcutIntent = new Intent();
			
			intent.setData(Uri.parse("com.t.launcher.cool://".concat(action)));
			
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getString(name));
			shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
					iconResource);
		} catch (Exception e) {
		}
		// If fromContext fails, intent stays null; a failure after the outer intent is created
		// leaves it partly filled.
		this.intent = shortcutIntent;
	}
}
