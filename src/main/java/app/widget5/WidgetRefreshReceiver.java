/*
 * Refills a WidgetListFragment's lists from HomeFragment.widgets when a "refresh_item" broadcast
 * arrives, using the same rules as the fragment's position constructor, then makes the adapters
 * redraw. It depends on onCreateView having run, because it reads the fragment's recycler views,
 * which onCreateView sets before registering this receiver.
 */
package app.widget5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class WidgetRefreshReceiver extends BroadcastReceiver {
    public final WidgetListFragment fragment;

    public WidgetRefreshReceiver(WidgetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both lists are cleared first so that repeated broadcasts never duplicate entries.
        this.fragment.newWidgets.clear();
        this.fragment.allWidgets.clear();
        ArrayList<WidgetCfgBean> tempList = new ArrayList<>(HomeFragment.widgets);
        if (this.fragment.newOnly) {
            this.fragment.newWidgets.addAll(tempList.stream().filter(WidgetCfgBean::is_new).collect(Collectors.toList()));
            this.fragment.allWidgets.addAll(tempList.stream().filter(WidgetCfgBean::is_recommend).collect(Collectors.toList()));
            this.fragment.allWidgets.removeAll(this.fragment.newWidgets);
        } else {
            this.fragment.allWidgets.addAll(tempList.stream().filter(widget -> TextUtils.equals(widget.getCategory(), this.fragment.category)).collect(Collectors.toList()));
        }
        if (this.fragment.newOnly) {
            WidgetAdapter adapter = (WidgetAdapter) this.fragment.newRecyclerView.getAdapter();
            // These are the same list objects the adapters were built with, so the assignment
            // keeps each adapter on its refilled contents.
            adapter.items = this.fragment.newWidgets;
            adapter.notifyDataSetChanged();
            WidgetAdapter adapter2 = (WidgetAdapter) this.fragment.recyclerView.getAdapter();
            adapter2.items = this.fragment.allWidgets;
            adapter2.notifyDataSetChanged();
        } else if (TextUtils.equals(this.fragment.category, "Quote")) {
            WidgetAdapter adapter2 = (WidgetAdapter) this.fragment.recyclerView.getAdapter();
            adapter2.items = this.fragment.allWidgets;
            adapter2.notifyDataSetChanged();
        } else {
            // Other categories only notify, because the adapter already holds allWidgets, which
            // was refilled in place.
            this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
