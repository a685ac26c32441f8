/*
 * Turns the saved font preference, stored as "font;style;type;package;path;", into a Typeface and
 * a style code. loadSavedTypeface and loadStyleCode split the same preference string and reject
 * anything with fewer than five parts. createTypeface then picks a source: a named system family,
 * a file path, or the assets of another installed package. The lazily built singleton and its
 * listener and pending lists are set up in getInstance but are not used by the other methods here.
 */
package app.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class FontLoader {
	public static FontLoader instance;
	
	public boolean enabled;
	public ArrayList listeners;
	public ArrayList pending;
	public int count;
	public Looper looper;
	
	/**
	 * The first call creates the instance and fills its fields; every later call returns that same
	 * object. Nothing here guards against two threads making the first call at once.
	 */
	public static FontLoader getInstance() {
		if (instance == null) {
			instance = new FontLoader();
			
			instance.enabled = true;
			instance.listeners = new ArrayList();
			instance.pending = new ArrayList();
			
			instance.count = 0;
			instance.looper = null;
		}
		return instance;
	}
	
	/**
	 * Maps a style name to Typeface style values: BOLD is 1, ITALIC is 2 and BOLD_ITALIC is 3. Any
	 * other name, such as "NORMAL" or "Light", gives 0.
	 */
	public static int parseStyle(String styleName) {
		int value = 0;
		if (styleName.equals("BOLD")) value = 1;
		else if (styleName.equals("ITALIC")) value = 2;
		else if (styleName.equals("BOLD_ITALIC")) value = 3;
	    return value;
	}
	
	public static Typeface loadSavedTypeface(Context context) {
		String data = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
		if (data == null || data.isEmpty()) return null;
		// split drops the trailing empty part, so the default value yields exactly five parts.
		final String[] params = data.split(";");
		if (params.length < 5) return null;
		// The DEFAULT font with NORMAL style returns null, which means no custom typeface is
		// applied.
		if (params[0].equals("DEFAULT") && params[1].equals("NORMAL")) return null;
		
		return createTypeface(context, params[0], params[1], params[2], params[3], params[4], context.getPackageManager());
	}
	
	public static Typeface createTypeface(Context context, String fontData, String fontStyle, String fontType, String packageName, String path, PackageManager packageManager) {
		if (fontType.equals("system")) {
			String name = fontData;
			if (fontData.equals("SANS_SERIF")) {
				if (fontStyle.equals("Light")) name = "sans-serif-light";
				else if (fontStyle.equals("Condensed")) name = "sans-serif-condensed";
				else if (fontStyle.equals("Thin")) name = "sans-serif-thin";
			}
			// If any character is not an ASCII letter, the name is passed through unchanged. For
			// example, "sans-serif-light" contains hyphens and is kept as it is, while "SERIF" is
			// made lowercase to "serif".
			for (int i = 0; i < name.length(); i++) {
				if ((name.charAt(i) < 'A' || name.charAt(i) > 'Z')
					&& (name.charAt(i) < 'a' || name.charAt(i) > 'z')) {
					return Typeface.create(name, parseStyle(fontStyle));
				}
			}
			return Typeface.create(name.toLowerCase(Locale.ENGLISH), parseStyle(fontStyle));
		}
		if (fontType.equals("sdcard")) {
			try {
				return Typeface.createFromFile(new File(path));
			} catch (Exception e) {
				return null;
			}
		}
		// Any other type loads the asset at path from packageName. It first tries that package's
		// Resources and then falls back to a package context. It returns null only if both
		// attempts throw.
		try {
			return Typeface.createFromAsset(packageManager.getResourcesForApplication(packageName).getAssets(), path);
		} catch (Exception e) {
			try {
				return Typeface.createFromAsset(context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE).getAssets(), path);
			} catch (Exception e2) {
				return null;
			}
		}
	}
	
	public static int loadStyleCode(Context context) {
		String data = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
		if (data == null || data.isEmpty()) return 0;
		final String[] params = data.split(";");
		if (params.length < 5) return 0;
		// For system fonts the style is already passed to Typeface.create in createTypeface, so
		// they report 0 here. Other sources report the parsed style name.
		if (params[2].equals("system")) return 0;
		return parseStyle(params[1]);
	}
}
