/*
 * Shows a paged grid of launcher apps that are either hidden (mode 1001) or placed in the private
 * folder (mode 1002), with the mode taken from the launching intent. onCreate reads the stored
 * selection string for the mode, and refreshApps filters a snapshot of the launcher model's app
 * list against it, sorts the matches and sizes the pages. A result with request code 33 or 69
 * replaces the selection, pushes it to LauncherModel, stores it in preferences and refreshes the
 * grid. onDestroy empties the lists and the view, then broadcasts a show-workspace action.
 */
package com.welrovan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.t.launcher.hide.SimpleHideAppsView;
import com.t.toolbox.SystemToolsActivity;
import com.umeng.analytics.MobclickAgent;
import app.hide.ui.SimpleHideAppsRunnable;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {
	
	/**
	 * Set to true in onDestroy; a later onCreate then makes the background view visible.
	 */
	public static boolean destroyed = false;

	/**
	 * Package names from hiddenApps in hide mode, less any package listed for guest mode;
	 * refreshApps rebuilds it.
	 */
	public ArrayList hiddenPackages = new ArrayList();
	public ArrayList privateFolderApps = new ArrayList();
	
	public static final int HIDE_APPS_ACTION = 1001;
	public static final int PRIVATE_FOLDER_ACTION = 1002;

	/**
	 * Copied in onCreate from the preference flag that launch sets.
	 */
	public static boolean hideAppsShowing = false;

	/**
	 * The flag is written with commit(), which is synchronous, before the activity starts, so
	 * onCreate already reads true.
	 */
	public static void launch(Activity activity, int requestCode) {
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		defaultSharedPreferences.edit()
				.putBoolean("pref_hide_apps_isshowing", true).commit();
		Intent intent = new Intent(activity, HideAppsShowActivity.class);
		intent.putExtra("extra_request_code", requestCode);
		activity.startActivity(intent);
	}
	
	/**
	 * Selects the mode for refreshApps; onCreate sets it from the extra and onActivityResult
	 * overwrites it.
	 */
	public int requestCode = 1001;
	public SimpleHideAppsView appsView;
	/**
	 * In hide mode, package names each followed by ';'; in private mode, the string given to
	 * parseComponents.
	 */
	public String hiddenApps;

	/**
	 * With reload true, only the item list is rebuilt, and the page count and layout are left as
	 * they are.
	 */
	public final void refreshApps(boolean reload) {
		int i;
		ArrayList arrayList = null;
		ArrayList arrayList2;
		switch (requestCode) {
		case HIDE_APPS_ACTION:
			if (hiddenPackages == null) {
				hiddenPackages = new ArrayList();
			} else {
				hiddenPackages.clear();
			}
			if (hiddenApps != null) {
				// In guest mode, any package whose component is in the guest-mode list is left out
				// of hiddenPackages.
				if (Launcher.guestMode) {
					arrayList = com.bumptech.glide.d_2.parseComponents(
							PreferenceManager.getDefaultSharedPreferences(this)
									.getString(
											"pref_common_set_hidden_apps_for_guest_mode",
											""));
				}
				// Java's split drops trailing empty strings, so "a;b;" gives ["a","b"]; inner
				// blanks such as those from "a;;b" are skipped by the next check.
				String[] split = hiddenApps.split(";");
				for (i = 0; i < split.length; i++) {
					if (split[i] != null && !split[i].isEmpty()) {
						boolean add = true;
						if (arrayList != null) {
							Iterator iterator = arrayList.iterator();
							while (iterator.hasNext()) {
								if (TextUtils.equals(
										((ComponentName) iterator.next())
												.getPackageName(), split[i])) {
									add = false;
									break;
								}
							}
						}
						if (add) {
							hiddenPackages.add(split[i]);
						}
					}
				}
			}
			if (appsView != null) {
				// Works on a clone so the model's list is not changed; the clear at the end
				// empties only this copy.
				arrayList2 = (ArrayList) ((ArrayList) LauncherAppState
						.getInstance(this.appsView.getContext()).model.loaderInfo
						.data).clone();
				if (appsView.items == null) {
					appsView.items = new ArrayList();
				} else {
					appsView.items.clear();
				}
				// Matching is by package name, so every AppInfo of a hidden package is listed, in
				// model order; the break keeps each AppInfo from being added twice.
				for (int i2 = 0; i2 < arrayList2.size(); i2++) {
					for (i = 0; i < hiddenPackages.size(); i++) {
						if (((AppInfo) arrayList2.get(i2)).componentName
								.getPackageName().equals(hiddenPackages.get(i))) {
							appsView.items.add((AppInfo) arrayList2.get(i2));
							break;
						}
					}
				}
				arrayList2.clear();
				if (appsView.items.size() != 0
						&& !appsView.items.isEmpty()) {
					Collections.sort(appsView.items,
							LauncherModel.getCollator());
				}
			}
			break;
			
		case HideAppsShowActivity.PRIVATE_FOLDER_ACTION:
			// Private mode matches whole ComponentNames, not package names.
			privateFolderApps = com.bumptech.glide.d_2.parseComponents(hiddenApps);
			if (appsView != null) {
				arrayList2 = (ArrayList) ((ArrayList) LauncherAppState
						.getInstance(appsView.getContext()).model
						.loaderInfo.data).clone();
				if (appsView.items == null) {
					appsView.items = new ArrayList();
				} else {
					appsView.items.clear();
				}
				if (Launcher.guestMode) {
					arrayList = com.bumptech.glide.d_2.parseComponents(PreferenceManager
							.getDefaultSharedPreferences(appsView.context)
							.getString(
									"pref_common_set_hidden_apps_for_guest_mode",
									""));
				}
				for (i = 0; i < arrayList2.size(); i++) {
					if (privateFolderApps
							.contains(((AppInfo) arrayList2.get(i)).componentName)) {
						// Apps in the guest-mode list are left out while guest mode is on.
						if (arrayList == null
								|| !arrayList
										.contains(((AppInfo) arrayList2.get(i)).componentName))
							appsView.items.add((AppInfo) arrayList2.get(i));
					}
				}
				arrayList2.clear();
				if (appsView.items.size() != 0
						&& !appsView.items.isEmpty()) {
					Collections.sort(appsView.items,
							LauncherModel.getCollator());
				}
			}
			break;
		}
		if (appsView != null && !reload) {
			DisplayMetrics metrics;
			int screenInchNum;
			int rows,columns;
			int height, width;
			metrics = null;
			float diagonalPixels;
			int landscape = appsView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1
					: 0;
			// Screen diagonal in inches; the grid per page depends on it and on the orientation
			diagonalPixels = 4.1f;
			try {
				Display display = ((Activity) appsView.context).getWindowManager().getDefaultDisplay();
				metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				screenInchNum = metrics.densityDpi;
				width = display.getWidth();
				height = display.getHeight();
				// Pixel diagonal divided by dpi gives inches: 1080x1920 at 480 dpi gives
				// sqrt(4852800) ≈ 2203 px, or about 4.59 in.
				diagonalPixels = (float) Math.sqrt((width * width + height * height));
				diagonalPixels = (float) diagonalPixels / (float) screenInchNum;
			} catch (Exception e) {
			}

			// Small screens get 2x4 in landscape or 3x3 in portrait; larger ones get 4x3 in
			// landscape or 4x4 in portrait.
			if (diagonalPixels < 4.1f) {
				if (landscape == 1) {
					rows = 4;
					columns = 2;
				} else {
					columns = 3;
					rows = 3;
				}
			} else if (landscape == 1) {
				columns = 4;
				rows = 3;
			} else {
				rows = 4;
				columns = 4;
			}
			// Rounds up, so 20 items on a 4x4 grid take ceil(20/16) = 2 pages; no items gives 0
			// pages.
			appsView.pageCount = (int) Math.ceil((float) appsView.items.size()
					/ (float) (columns * rows));
			int padding = appsView.getResources()
					.getDimensionPixelSize(R.dimen.apps_select_view_padding);
			appsView.setPadding(0, 0, 0, 0);
			appsView.mPageSpacing = padding;
			appsView.requestLayout();
			// Posted so the runnable runs on the view's message queue after the layout request.
			appsView.post(new SimpleHideAppsRunnable(appsView,0));
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; any other result leaves everything unchanged.
		if (resultCode == -1) {
			if (data == null)
				return;
			switch (requestCode) {
			// The package list is joined with a trailing ';', so ["a","b"] becomes "a;b;", the
			// format refreshApps splits. The preference is written only if both LauncherModel
			// calls succeed, but the grid is refreshed either way.
			case 33:
				this.requestCode = HIDE_APPS_ACTION;
				StringBuffer buf = new StringBuffer();
				for (String packageName : data
						.getStringArrayListExtra("intent_key_apps")) {
					buf.append(packageName).append(";");
				}
				hiddenApps = buf.toString();
				try {
					LauncherModel.hideAppsByPackage(this, hiddenApps);
					LauncherModel.notifyHiddenFolders(this, hiddenApps);
					PreferenceManager.getDefaultSharedPreferences(this).edit()
							.putString("pref_hide_apps", hiddenApps).commit();
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			// The string is used as returned, and its notify calls run in the opposite order with
			// no try, so a thrown exception skips the preference write and the refresh.
			case 69:
				this.requestCode = PRIVATE_FOLDER_ACTION;
				hiddenApps = data.getStringExtra("intent_key_apps");
				LauncherModel.notifyHiddenFolders(this, hiddenApps);
				LauncherModel.hideAppsByPackage(this, hiddenApps);
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putString("pref_common_enable_private_folder_apps", hiddenApps).commit();
				break;

			// Other request codes return before refreshApps.
			default:
				return;
			}
			this.refreshApps(false);
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hide_apps_show_activity_layout);

		Window window = getWindow();
		// Transparent status bar; the navigation bar gets black at alpha 0x4c, about 30 percent.
		int statusBarColor = Color.parseColor("#00000000");
		int navBarColor = Color.parseColor("#4c000000");
		// Wrapped because setStatusBarColor may be absent on older platforms, which would throw
		// NoSuchMethodError.
		try {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusBarColor);
		} catch (Exception | NoSuchMethodError e) {
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// These flags let the content draw behind the status and navigation bars, which the colors
		// above make see-through.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(uiOptions);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(navBarColor);
		
		// With no extra, the activity falls back to hide mode.
		requestCode = getIntent().getIntExtra("extra_request_code", 1001);
		hideAppsShowing = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("pref_hide_apps_isshowing", false);

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int width = display.getWidth();
			int height = display.getHeight();
			float diagonalPixels = (float) Math
					.sqrt(width * width + height * height);

		}

		appsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
		// Only private mode replaces the title; hide mode keeps the layout's text.
		switch (requestCode) {
		case 1001:
			hiddenApps = LauncherPrefs.getHiddenApps(this);
			break;
		case 1002:
			((TextView) findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
			hiddenApps = LauncherPrefs.getPrivateFolderApps(this);
			break;
		}
		ImageView edit = (ImageView) findViewById(R.id.hide_app_edit_button);
		edit.setOnClickListener(new HideAppsClickListener(this, 0));
		ImageView notify = (ImageView) findViewById(R.id.hide_app_notify_button);
		// The notify button is shown and wired only in hide mode.
		switch (requestCode) {
		case 1001:
			notify.setVisibility(View.VISIBLE);
			notify.setOnClickListener(new HideAppsClickListener(this, 1));
			break;
		case 1002:
			notify.setVisibility(View.GONE);
			break;
		}
		View background = findViewById(R.id.hide_app_background);
		if(background != null) {
			if(destroyed) {
				background.setVisibility(View.VISIBLE);
			}
		}
		// First fill of the grid, with layout and paging.
		this.refreshApps(false);
	}
	
	@Override
	public final void onRestart() {
		super.onRestart();
		// When the animation style is 1, the slide-up animation plays as the exit transition.
		if (Launcher.animationStyle == 0x1) {
			overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Each list is emptied before the field is nulled, and the same is done for the view's
		// items.
		hiddenPackages.clear();
		hiddenPackages = null;
		privateFolderApps.clear();
		privateFolderApps = null;
		appsView.items.clear();
		appsView.items = null;
		appsView.removeAllViewsInLayout();
		Intent localIntent;
		localIntent = new Intent();
		// The action is the app's package name plus ".ACTION_SHOW_WORKSPACE", and setPackage
		// limits delivery to one package.
		localIntent.setAction(getPackageName()+".ACTION_SHOW_WORKSPACE");
		localIntent.setPackage("com.t.launcher.cool");
		destroyed = true;
		sendBroadcast(localIntent);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// When returnToToolbox is set, Back opens SystemToolsActivity, clears the flag and
		// finishes; the key is still passed to super.
		if(keyCode == KeyEvent.KEYCODE_BACK && Launcher.returnToToolbox) {
			this.startActivity(new Intent(this,SystemToolsActivity.class));
			Launcher.returnToToolbox = false;
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// The analytics session calls are paired, pause here and resume in onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
