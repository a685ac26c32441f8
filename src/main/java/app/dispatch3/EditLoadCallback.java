/*
 * Connects a widget-list request to the edit activity. Local and network results each go to
 * refreshWidgetCache whenever they arrive, and a failure ends the screen.
 */
package app.dispatch3;

import com.collection.dalnorio.edit.EditActivity;
import com.lib.request.Request;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class EditLoadCallback
        implements Request.Callback {
    public final EditActivity activity;

    @Override
    public final void onLocalData(ArrayList arrayList) {
        EditActivity.refreshWidgetCache(this.activity, arrayList);
    }

    @Override
    public final void onFailure(Throwable th) {
        // The network-error string and 0 are passed to J and show is called on its result, before
        // the activity finishes.
        com.bumptech.glide.e_2.J(this.activity, R.string.widget_load_fail_network_error, 0).show();
        this.activity.finish();
    }

    @Override
    public final void onNetData(ArrayList arrayList) {
        EditActivity.refreshWidgetCache(this.activity, arrayList);
    }

    public EditLoadCallback(EditActivity editActivity) {

        this.activity = editActivity;
    }

}
