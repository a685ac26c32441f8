/*
 * Request callback that passes the style list to FreeStyleSelectStyleActivity.onStylesLoaded,
 * whether the list came from local data or from the network. The picker is filled by whichever
 * source reports, and failures are ignored.
 */
package app.freestyle;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;

import java.util.ArrayList;

/**
 * Handles resource loading callbacks for the style selection activity.
 */
public final class SelectStyleCallback implements Request.Callback {
    public final FreeStyleSelectStyleActivity activity;

    public SelectStyleCallback(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocalData(ArrayList items) {
        FreeStyleSelectStyleActivity.onStylesLoaded(activity, items);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // No special handling needed here
    }

    @Override
    public final void onNetData(ArrayList items) {
        FreeStyleSelectStyleActivity.onStylesLoaded(activity, items);
    }
}
