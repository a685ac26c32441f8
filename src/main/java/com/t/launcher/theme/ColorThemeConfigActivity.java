/*
 * Shows the color icon-theme preference screen with an OK/Cancel footer and copies the theme keys
 * from the default SharedPreferences into fields in onCreate. A change listener sets prefsChanged
 * when any of those keys changes. Back calls saveSettings before finishing, while Up only
 * finishes. When d_2.T returns false, onCreate also starts a RoundCornerManager and a not-exported
 * receiver for the purchase-failure action; onDestroy releases both. onPurchasesLoaded calls e_2.X
 * for each loaded purchase whose b() contains the one-time-pay id.
 */
package com.t.launcher.theme;

import android.app.ActionBar;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.p_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.PreferenceClickHandler2;
import com.umeng.analytics.MobclickAgent;

import app.corner.RoundCornerManager;

import java.util.ArrayList;

import app.data.store.HowToAddClickListener;

import app.iconpack.ThemeClickListener;

import palette.ColorPalette;

import app.billing.PurchaseCallback;

import app.receivers.DispatchReceiver;

/**
 * Settings screen for the color icon theme. The rows store their edits at once; the fields below
 * hold the values read in onCreate, which saveSettings writes back to undo the edits.
 */
@Deprecated
public class ColorThemeConfigActivity extends PreferenceActivity
	implements SharedPreferences.OnSharedPreferenceChangeListener, PurchaseCallback {

    /**
     * Ten ARGB colors, each with alpha 0xFF, so all are fully opaque.
     */
    public static final int[] PRESET_COLORS = {
            0xFF009688, 0xFF5677FC, 0xFF9C27B0, 0xFFE91E63, 0xFF259B24,
            0xFFFF9800, 0xFFFFEB3B, 0xFF673AB7, 0xFF607D8B, 0xFF03A9F4
    };
    /**
     * Goes true when any of the seven watched theme keys changes. Nothing in this class sets it
     * back to false.
     */
    public boolean prefsChanged;
	public RoundCornerManager billingHelper;
	public DispatchReceiver purchaseReceiver;
	public View footerView;
	public boolean colorRandom;
	public int color;
	public String below;
	public String mask;
	public String upon;
	public String filter;
	/**
	 * A fraction of full icon size, 0.85 by default. The screen shows it as a whole percent.
	 */
	public float iconScale;
	/**
	 * Reads the stored flag, which onCreate then forces off.
	 */
	public boolean packageNameColor = false;


	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of onCreate, so no change callbacks reach the
		// activity after it is destroyed.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		if (billingHelper != null) {
			billingHelper.endConnection();
		}
		if (purchaseReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. The catch swallows that and any other failure.
			try {
				unregisterReceiver(purchaseReceiver);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * commit() writes synchronously, so all seven values are on disk before the caller goes on to
	 * finish().
	 */
	public final void saveSettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pref_color_theme_color_random", colorRandom);
		editor.putInt("pref_color_theme_color", color);
		editor.putString("pref_color_theme_below", below);
		editor.putString("pref_color_theme_mask", mask);
		editor.putString("pref_color_theme_upon", upon);
		editor.putString("pref_color_theme_filter", filter);
		editor.putFloat("pref_color_app_icon_scale", iconScale);
		editor.commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The preference XML must be loaded first, or the findPreference calls below return null.
		addPreferencesFromResource(R.xml.color_theme_config);

		footerView = getLayoutInflater().inflate(R.layout.buttom_ok_cancel_panel, null);
		setListFooter(footerView);
		footerView.findViewById(R.id.button_ok).setOnClickListener(new ThemeClickListener(this, 0));
		footerView.findViewById(R.id.button_cancel).setOnClickListener(new ThemeClickListener(this, 1));

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		colorRandom = sharedPref.getBoolean("pref_color_theme_color_random", false);
		color = sharedPref.getInt("pref_color_theme_color", Color.WHITE);
		below = sharedPref.getString("pref_color_theme_below", "none");
		mask = sharedPref.getString("pref_color_theme_mask", "none");
		upon = sharedPref.getString("pref_color_theme_upon", "none");
		// The filter is stored as a String, so its default is the text "0" and not a number.
		filter = sharedPref.getString("pref_color_theme_filter", "0");
		iconScale = sharedPref.getFloat("pref_color_app_icon_scale", 0.85f);
		int[] presetColors = ColorPalette.COLORS;

		packageNameColor = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_theme_package_name_color", false);
		// disable this feature
		if (packageNameColor) {
			// This write runs before the change listener is registered, and its key is not one the
			// listener watches, so prefsChanged stays false.
			PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putBoolean("pref_theme_package_name_color", false).commit();
		}
		CheckBoxPreference colorRandomPref = (CheckBoxPreference) findPreference("pref_color_theme_color_random");
		Preference colorPref = findPreference("pref_color_theme_color");

		// enable/disable controls due to pref_color_random is enabled or not
		colorPref.setEnabled(!colorRandomPref.isChecked());
		colorRandomPref.setOnPreferenceClickListener(new HowToAddClickListener(colorPref, 1));

		Preference iconScalePref = (Preference) findPreference("pref_color_app_icon_scale");
		if (iconScalePref != null) {
			// The cast truncates toward zero. For example, the default 0.85 times 100 shows as
			// "85%".
			int iconScalePrefVal = (int) (this.iconScale * 100);
			iconScalePref.setSummary(iconScalePrefVal + "%");
			iconScalePref.setOnPreferenceClickListener(new PreferenceClickHandler2(this, iconScalePref, 3));
		}
		ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			// Show the Up button in the action bar.
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.colorPrimary)));
		}

		// Draw an opaque status bar in the primary color.
		Window window = ColorThemeConfigActivity.this.getWindow();
		// setStatusBarColor takes effect only when translucent status is cleared and system bar
		// backgrounds are drawn, so these two flag calls must come first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));

		// Remove horizontal padding from the list and its parent.
		View content = this.getListView();
		if (content != null) {
			// Keeps the list's top and bottom padding and zeroes only the sides.
			content.setPadding(0, content.getPaddingTop(), 0, content.getPaddingBottom());
			View parent = (View) content.getParent();
			if (parent != null) {
				parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
			}
		}
		// Registered after the initial reads and the packageNameColor write, so neither of them
		// marks the screen as changed.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

		if (!d_2.T(this)) {
			billingHelper = new RoundCornerManager(this, this);
			purchaseReceiver = new DispatchReceiver(this, 7);
			IntentFilter filter1 = new IntentFilter("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT");
			// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
			ContextCompat.registerReceiver(this, purchaseReceiver, filter1, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

	}

	@Override
	public final void onBackPressed() {
		// Back, like the Cancel button, puts back the values read in onCreate. The Up button in
		// onOptionsItemSelected finishes and leaves the edits stored.
		saveSettings();
		finish();
		super.onBackPressed();
	}


	@Override
	public final void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public final void onStop() {
		super.onStop();
	}


	@Override
	public final void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only these seven keys set the flag. Any other key leaves it as it was.
		if (key.equals("pref_color_theme_below") || key.equals("pref_color_theme_color") ||
			key.equals("pref_color_theme_color_random") || key.equals("pref_color_theme_mask") ||
			key.equals("pref_color_theme_upon") || key.equals("pref_color_theme_filter") ||
			key.equals("pref_color_app_icon_scale")) {
			prefsChanged = true;
		}
	}

	@Override
	public final void onPurchasesLoaded(ArrayList list) {
		// A null list does nothing. If several purchases match, e_2.X runs once for each of them.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				p_2 purchase = (p_2) list.get(i);
				if (purchase.b().contains("cool_r_prime_one_time_pay")) {
					e_2.X(getApplicationContext());
				}
			}
		}
	}

	@Override
	public final void onQueryStarted() {

	}
}
