/*
 * Hosts the drawer sorting settings: the slide orientation list, the app sort order list and the
 * quick A-Z bar switch. Changes to both lists go through SettingPreferenceChangeListener, which
 * reads and writes this fragment's sortMode and quickAzBarPreference. The A-Z bar is enabled only
 * while sortMode is 0. Choosing custom order 3 opens an arrangement screen, and mode 3 is
 * committed here only when that screen answers RESULT_OK for request code 301.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bumptech.glide.d_2;
import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.IconListPreference;
import launcher.prefs.LauncherPrefs;

public final class DrawerSortingPreFragment extends SettingPreFragment {
	public CheckBoxPreference quickAzBarPreference;
	public int sortMode;
	public IconListPreference sortPreference;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_drawer_host_sorting);
		// The last line of onCreate dereferences this field with no null check, so the XML
		// resource must define this key.
		quickAzBarPreference = (CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar");
		Preference pref = findPreference("pref_drawer_slide_orientation");
		if (pref != null) {
			IconListPreference listPref = (IconListPreference)((IconListPreference)pref);
			String value = LauncherPrefs.getDrawerSlideOrientation(mContext);
			listPref.setSummary(d_2.drawerOrientationLabel(mContext,value) );
			listPref.setOnPreferenceChangeListener(new SettingPreferenceChangeListener(this,0));
		}

		sortPreference = (IconListPreference)findPreference("pref_apps_sort_new_second");
		if (sortPreference != null) {
			sortPreference.setOnPreferenceChangeListener(new SettingPreferenceChangeListener(this,1));
		}

		// The starting sort mode comes from stored preferences; mode 0 enables the A-Z bar and any
		// other mode disables it.
		this.sortMode = LauncherPrefs.getAppsSortOrder(getActivity());
		this.quickAzBarPreference.setEnabled(this.sortMode == 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
			this.sortMode = 3;
			this.quickAzBarPreference.setEnabled(false);
			// The list is set to 3 here because the change listener returned false when it started
			// the arrangement screen, which left the old value selected.
			this.sortPreference.setSelectedValue(String.valueOf(this.sortMode));
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			ListView listView = (ListView) view.findViewById(android.R.id.list);
			if (listView != null) {
				ViewGroup.LayoutParams listParams = listView.getLayoutParams();
				if (listParams != null) {
					// The list and its parent get height -2 and every other child of the parent
					// gets height 1, so the sibling views shrink to a single pixel around the
					// list.
					listParams.height = -2;
					listView.setLayoutParams(listParams);
				}
				ViewGroup parentView = (ViewGroup) listView.getParent();
				if (parentView != null && parentView.getLayoutParams() != null) {
					parentView.getLayoutParams().height = -2;
					for (int i = 0; i < parentView.getChildCount(); i++) {
						View child = parentView.getChildAt(i);
						if (child != listView) {
							ViewGroup.LayoutParams params = child.getLayoutParams();
							if (params != null) {
								params.height = 1;
							}
						}
					}
				}
			}
		}

		return view;
	}

	public void onDestroy() {
		super.onDestroy();
		this.sortPreference = null;
		this.quickAzBarPreference = null;
	}
}
