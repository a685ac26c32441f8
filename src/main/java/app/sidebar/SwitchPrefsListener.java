package app.sidebar;

import android.content.SharedPreferences;

import com.t.sidebar.SwitchService;

import app.widget4.SideHandle;

/**
 * Reloads all sidebar settings on any preference change and reapplies the handle state.
 */
public final class SwitchPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final SwitchService service;

	public SwitchPrefsListener(SwitchService switchService) {
		this.service = switchService;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		SwitchService switchService = this.service;
		switchService.settings.loadPreferences(switchService, sharedPreferences);
		SideHandle sideHandle = (SideHandle) switchService.controller.second;

		if (sideHandle.settings.autoHideHandle) {
			sideHandle.updateDrawable(false);
		} else {
			sideHandle.updateDrawable(true);
			sideHandle.hidePending = false;
		}
		// Attach and detach run for the enable switch and for a null key, which Android sends when
		// the preferences are cleared.
		if (key == null || "drag_handle_enable".equals(key)) {
			if (sideHandle.settings.handleEnabled) {
				sideHandle.attach();
			} else {
				sideHandle.detach();
			}
		}
	}
}
