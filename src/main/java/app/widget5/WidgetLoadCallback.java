/*
 * Receives widget-list results for a HomeFragment. Local and network lists both go to
 * HomeFragment.applyWidgets, and a failure is posted to the UI thread as a task.
 */
package app.widget5;

import androidx.fragment.app.Fragment;

import com.lib.request.Request;

import java.util.ArrayList;

public final class WidgetLoadCallback implements Request.Callback {
    public final HomeFragment fragment;

    public WidgetLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Fragment fragment = this.fragment;
        // The post needs the activity, so a failure that arrives after the fragment is detached is
        // dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new androidx.lifecycle.PostedTask(this, 27));
        }
    }

    @Override
    public final void onLocalData(ArrayList localList) {
        HomeFragment.applyWidgets(this.fragment, localList);
    }

    @Override
    public final void onNetData(ArrayList networkList) {
        HomeFragment.applyWidgets(this.fragment, networkList);
    }
}
