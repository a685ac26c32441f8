/*
 * List fragment hosting the sidebar. It inflates sidebar_list, attaches a MultiListAdapter once
 * the activity exists, and times that setup under an event name. SidebarRefreshTask reads
 * progressBar, newsView, sidebarController and containers from it to finish loading. On destroy,
 * each container that is a BaseContainer is reset.
 */
package app.sidebar2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import app.sidebar.MultiListAdapter;
import com.t.launcher.cool.R;
import com.t.slidingmenu.BaseContainer;
import com.t.slidingmenu.FavoriteAppContainerView;
import com.t.slidingmenu.TaboolaNewsView;
import app.util3.EventTimer;

import java.util.ArrayList;

public class SidebarListFragment extends ListFragment {
    public ViewGroup rootView;
    public ProgressBar progressBar;
    public TaboolaNewsView newsView;
    public BatteryInfoView sidebarController;
    public FragmentActivity activity;
    public FavoriteAppContainerView favoriteContainer;
    public ArrayList containers;
    public MultiListAdapter adapter = null;
    public boolean loaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventTimer.beginEvent("anr_load_sidebar_s_p");
        adapter = new MultiListAdapter(this, 0x8);
        setListAdapter(adapter);

        int n = activity.getResources().getConfiguration().orientation;

        // In landscape the list is refreshed right away; portrait and undefined leave it as just
        // attached.
        switch (n) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (adapter == null) {
                    adapter = new MultiListAdapter(this, 0x8);
                }

                adapter.notifyDataSetChanged();
                break;
            }

            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }

        // Closes the timing opened at the start of this method, so both calls must use the same
        // event name.
        EventTimer.endEvent(activity, "anr_load_sidebar_s_p", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty; onDestroy and SidebarRefreshTask cast each entry to View.
        containers = new ArrayList();
        // Cached for onActivityCreated, which dereferences it; getActivity returns null if the
        // fragment is not attached at this point.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.sidebar_list, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (containers != null) {
            for (View view : (ArrayList<View>) containers) {
                // Entries that are not BaseContainer are skipped.
                if (view instanceof BaseContainer) {
                    ((BaseContainer) view).reset();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
