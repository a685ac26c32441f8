/*
 * Forwards widget lists from a Request to SelectWidgetActivity.updateWidgetList. Local and network
 * results are treated alike, so each delivery triggers its own update. A failure is ignored and
 * leaves the activity's list as it was.
 */
package app.widget5;

import com.collection.dalnorio.SelectWidgetActivity;
import com.lib.request.Request;

import java.util.ArrayList;

public final class WidgetListCallback implements Request.Callback {
    public final SelectWidgetActivity activity;

    public WidgetListCallback(SelectWidgetActivity selectWidgetActivity) {
        this.activity = selectWidgetActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onLocalData(ArrayList arrayList) {
        SelectWidgetActivity.updateWidgetList(this.activity, arrayList);
    }

    @Override
    public final void onNetData(ArrayList arrayList) {
        SelectWidgetActivity.updateWidgetList(this.activity, arrayList);
    }
}
