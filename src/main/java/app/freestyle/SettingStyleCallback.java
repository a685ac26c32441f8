/*
 * Request callback that hands both local and network style lists to
 * FreeStyleSettingActivity.onStylesLoaded.
 */
package app.freestyle;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;

public final class SettingStyleCallback implements Request.Callback {

	public final FreeStyleSettingActivity activity;

	public SettingStyleCallback(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocalData(ArrayList items) {
		FreeStyleSettingActivity.onStylesLoaded(this.activity, items);
	}

	@Override
	public final void onFailure(Throwable throwable) {
	}

	@Override
	public final void onNetData(ArrayList items) {
		FreeStyleSettingActivity.onStylesLoaded(this.activity, items);
	}
}
