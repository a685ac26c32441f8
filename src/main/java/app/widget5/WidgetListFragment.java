/*
 * A pager page that lists the widgets of one category. The position constructor takes the category
 * from EditWidgetConfig.TYPE_NAMES and copies the matching entries of HomeFragment.widgets into
 * allWidgets; for the first category it splits new and recommended widgets into newWidgets and
 * allWidgets instead. onCreateView then wires grids, adapters and span lookups to those lists and
 * registers a WidgetRefreshReceiver that refills them on a "refresh_item" broadcast. The receiver
 * is replaced on each view creation and removed in onDestroy.
 */
package app.widget5;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.EditWidgetConfig;

import com.t.launcher.cool.R;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.Collectors;

public class WidgetListFragment extends Fragment {
    /**
     * Backing list of the main grid; the adapter and the span lookup read this same object, so it
     * is refilled in place rather than replaced.
     */
    public final ArrayList allWidgets = new ArrayList();
    public String category;
    /**
     * True only for the first category; it selects the two-grid layout and the split into new and
     * recommended widgets.
     */
    public boolean newOnly;
    public final ArrayList newWidgets = new ArrayList();
    public RecyclerView newRecyclerView;
    public RecyclerView recyclerView;
    public WidgetRefreshReceiver refreshReceiver;

    /**
     * Leaves category null and both lists empty; a page recreated this way (configuration change,
     * process restore) fills them in onCreateView from the position in its arguments.
     */
    public WidgetListFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A recreated page arrives here with category null. Building a throwaway page from the
        // saved position recomputes the lists, which are then copied into this one.
        if (this.category == null && getArguments() != null) {
            WidgetListFragment page = new WidgetListFragment(getArguments().getInt("position"));
            this.category = page.category;
            this.newOnly = page.newOnly;
            this.newWidgets.addAll(page.newWidgets);
            this.allWidgets.addAll(page.allWidgets);
        }
        View root = this.newOnly ? inflater.inflate(R.layout.fragment_view_pager_recommend, container, false) : inflater.inflate(R.layout.fragment_view_pager, container, false);
        GridLayoutManager layoutManager = null;
        this.newRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_new);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        ArrayList arrayList = this.allWidgets;
        if (!this.newOnly) {
            // Three vertical columns by default (orientation 1 is vertical).
            layoutManager = new GridLayoutManager(getContext(), 3, 1, false);
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WidgetCfgBean widget = (WidgetCfgBean) it.next();
                // A single WidgetSet or 4x1 entry is enough to switch the whole grid to two
                // columns.
                if (TextUtils.equals(widget.getCategory(), "WidgetSet") || TextUtils.equals(widget.getCategory(),"4x1")) {
                    layoutManager = new GridLayoutManager(getContext(), 2, 1, false);
                    break;
                }
            }
            this.recyclerView.setAdapter(new WidgetAdapter(getContext(), arrayList));
            this.recyclerView.setLayoutManager(layoutManager);
            // The lookup reads allWidgets, the same list the adapter shows, so the positions line
            // up.
            layoutManager.setSpanSizeLookup(new WidgetSpanSizeLookup(this));
        } else {
            // New widgets go in a 2-column grid and recommended ones in a 3-column grid, each with
            // its own span lookup.
            GridLayoutManager layoutManager2 = new NonScrollGridLayoutManager(2, 1, 0,getContext(), false);
            GridLayoutManager layoutManager3 = new NonScrollGridLayoutManager(3, 1, 1, getContext(),false);
            this.newRecyclerView.setLayoutManager(layoutManager2);
            this.recyclerView.setLayoutManager(layoutManager3);
            this.recyclerView.setAdapter(new WidgetAdapter(getContext(), arrayList));
            layoutManager3.setSpanSizeLookup(new WidgetSpanSizeLookup2(this));
            this.newRecyclerView.setAdapter(new WidgetAdapter(getContext(), this.newWidgets));
            layoutManager2.setSpanSizeLookup(new CategorySpanSizeLookup(this));
            layoutManager2.setSmoothScrollbarEnabled(false);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && this.refreshReceiver != null) {
            try {
                // A receiver from an earlier view of this fragment is removed before a new one is made.
                activity.unregisterReceiver(this.refreshReceiver);
            } catch (Exception e) {
            }
        }
        this.refreshReceiver = new WidgetRefreshReceiver(this);
        if (activity != null) {
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver to this
            // receiver.
            ContextCompat.registerReceiver(activity, this.refreshReceiver, new IntentFilter("refresh_item"), 4);
        }
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context activity = getActivity();
        if (activity != null) {
            try {
                // The catch absorbs the exception unregisterReceiver throws when this receiver was
                // never registered or was already removed, for example when the activity was null
                // at view creation.
                activity.unregisterReceiver(this.refreshReceiver);
            } catch (Exception e) {
            }
        }
    }

    public WidgetListFragment(int position) {
        // position must be a valid index into EditWidgetConfig.TYPE_NAMES. It is kept in the
        // arguments, which outlive a recreation through the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
        this.category = EditWidgetConfig.TYPE_NAMES[position];
        // HomeFragment.widgets must already be loaded, since the lists are filled from it only
        // here (for a recreated page too, through onCreateView) and on refresh.
        ArrayList<WidgetCfgBean> tempWidgets = new ArrayList<>(HomeFragment.widgets);
        // the first category shows new and recommended widgets
        if (TextUtils.equals(this.category, EditWidgetConfig.TYPE_NAMES[0])) {
            this.newOnly = true;
            this.newWidgets.addAll(tempWidgets.stream().filter(widget -> widget.is_new()).collect(Collectors.toList()));
            this.allWidgets.addAll(tempWidgets.stream().filter(widget -> widget.is_recommend()).collect(Collectors.toList()));
            // Entries equal to one already in newWidgets are dropped from the recommended list, so
            // each appears only once.
            this.allWidgets.removeAll(this.newWidgets);
            return;
        }
        // Other categories keep only the entries whose getCategory() equals the name exactly.
        this.allWidgets.addAll(tempWidgets.stream().filter(widget -> TextUtils.equals(widget.getCategory(), this.category)).collect(Collectors.toList()));
    }
}
