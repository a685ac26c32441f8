/*
 * Reacts to changes of the drawer transition animation, the blur-wallpaper switch or the drawer
 * slide orientation, chosen by the mode fixed at construction. Each branch updates sibling
 * preferences held by the owning DrawerPreFragment. It then returns whether the framework keeps
 * the new value; false is returned only when blur is switched on over a live wallpaper.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.dispatch2.DispatchRunnable;
import com.bumptech.glide.d_2;
import com.t.launcher.cool.R;

public final class DrawerPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	public final DrawerPreFragment pref;
	public final int mode;

	public DrawerPreferenceChangeListener(DrawerPreFragment pref, int mode) {
		this.mode = mode;
		this.pref = pref;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		CharSequence value;
		boolean isCircle;
		// Mode 0 is the transition animation, 1 the blur switch, and any other value the slide
		// orientation.
		switch (mode) {
			case 0:
				Context tempContext = pref.getActivity();
				// The chosen name is committed at once, so it is already stored before the
				// framework persists the accepted value after this returns true.
				PreferenceManager.getDefaultSharedPreferences(tempContext).edit()
						.putString("pref_drawer_transition_animation", (String) newValue).commit();
				value = (CharSequence) newValue;
				// Only the two circle animations get a black initial label color: "Circle" gives
				// black, while a name such as "Slide" gives white.
				isCircle = TextUtils.equals(value, "Circle")
						|| TextUtils.equals(value, "CircleSpeedy");
				if (pref.iconLabelColorPreference != null) {
					pref.iconLabelColorPreference.setInitialColor(pref.getResources().getColor(isCircle ? android.R.color.black : android.R.color.white));
				}
				return true;
			case 1:
				Activity activity=pref.getActivity();
				// With a decor view present, the only rejected case is enabling blur over a live
				// wallpaper; every other value posts a DispatchRunnable with code 27 to run after
				// 500 ms and is accepted.
				if (activity != null && activity.getWindow() != null
						&& activity.getWindow().getDecorView() != null) {
					isCircle = (Boolean) newValue;
					if (isCircle) {
						// getWallpaperInfo is non-null only for a live wallpaper, so in that case
						// the switch is unchecked, a tip is shown and the change is refused.
						if (WallpaperManager.getInstance(pref.mContext).getWallpaperInfo()!=null)
						{
							if (pref.iconBackgroundColorPreference != null) {
								pref.iconBackgroundColorPreference.setEnabled(true);
							}
							if (pref.iconBackgroundTransparentPreference != null) {
								pref.iconBackgroundTransparentPreference.setEnabled(true);
							}
							pref.blurWallpaperPreference.setChecked(false);
							Context context=pref.mContext;
							Toast.makeText(context, context.getResources().getString(R.string.blur_wallpaper_bg_tip), Toast.LENGTH_LONG).show();
							return false;
						}
					}
					activity.getWindow().getDecorView().postDelayed(new DispatchRunnable(this,newValue,false,27), 500L);
				}
				else {
					// Without a decor view the icon background controls are toggled here instead:
					// off re-enables them, on with a static wallpaper disables them, and on with a
					// live wallpaper is refused as above.
					boolean blurEnabled = (Boolean) newValue;
					if (!blurEnabled){
						if (pref.iconBackgroundColorPreference != null) {
							pref.iconBackgroundColorPreference.setEnabled(true);
						}
						if (pref.iconBackgroundTransparentPreference != null) {
							pref.iconBackgroundTransparentPreference.setEnabled(true);
						}
						return true;
					}
					if (WallpaperManager.getInstance(pref.mContext).getWallpaperInfo()==null){
						if (pref.iconBackgroundColorPreference != null) {
							pref.iconBackgroundColorPreference.setEnabled(false);
						}
						if (pref.iconBackgroundTransparentPreference != null) {
							pref.iconBackgroundTransparentPreference.setEnabled(false);
						}
						return true;
					}
					pref.blurWallpaperPreference.setChecked(false);
					Context context=pref.mContext;
					Toast.makeText(context, context.getResources().getString(R.string.blur_wallpaper_bg_tip), Toast.LENGTH_LONG).show();
					return false;
				}
				return true;
			default:
				// The transition effect stays editable only while the chosen orientation equals
				// the first entry of pref_drawer_slide_orientation_values.
				if (TextUtils.equals((CharSequence) newValue.toString(), pref.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0])) {
					pref.transitionEffectPreference.setEnabled(true);
				} else {
					pref.transitionEffectPreference.setEnabled(false);
				}
				preference.setSummary(d_2.drawerOrientationLabel(pref.getActivity(), (String) newValue));
				return true;
		}
	}
}
