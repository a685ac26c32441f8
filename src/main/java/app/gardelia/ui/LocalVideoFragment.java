/*
 * Fragment that shows the cached local video list in a GridView with swipe-to-refresh. cachedItems
 * is a static list shared by all instances. bindAdapter wraps it in a ModeAdapter once and
 * installs that adapter with an ItemClickHandler. If the host GardeLiaActivity is not initialized
 * yet, a loading dialog with a spinning ring is shown instead, and bindAdapter dismisses it when
 * it runs. Pulling to refresh starts a VideoListLoadTask that reports to refreshCallback.
 */
package app.gardelia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.click.TaggedHolder;
import app.gallery.ui.ActivityCallback;
import app.gardelia.download.VideoListLoadTask;

import com.welrovan.gardelia.GardeLiaActivity;
import com.welrovan.gardelia.view.CircleRing;
import com.welrovan.ItemClickHandler;
import com.welrovan.ModeAdapter;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public class LocalVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Being static, the list outlives the fragment. While it is null, bindAdapter does nothing,
	 * and an initialized activity shows the mine_empty toast.
	 */
	public static ArrayList cachedItems;

	public View rootView;
	public SwipeRefreshLayout refreshLayout;
	public GridView gridView;

	public TaggedHolder loadingHelper;
	public ModeAdapter adapter;

	/**
	 * Guards onRefresh so that pulling again while a load is running starts no new task.
	 */
	public Boolean refreshing = false;
	public VideoListLoadTask loadTask;
	/**
	 * Size of cachedItems at the last bind, compared in onResume; 0 means no bind has recorded a
	 * size.
	 */
	public int itemCount;

	/**
	 * Passed to each VideoListLoadTask as its handler.
	 */
	public final ActivityCallback refreshCallback = new ActivityCallback(this, 12);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created before the branch because both paths rely on it: the uninitialized path shows it
		// and bindAdapter dismisses it.
		loadingHelper = new TaggedHolder(getContext(), 11);

		GardeLiaActivity act = (GardeLiaActivity) getActivity();
		// With an initialized activity and an empty cache, the toast appears and bindAdapter then
		// returns early.
		if (act.initialized) {
			if (cachedItems == null) {
				Toast.makeText(getContext(), R.string.mine_empty, Toast.LENGTH_LONG).show();
			}
			bindAdapter();
		} else {
			// The casts expect helper.second to be a Dialog and helper.first to be a CircleRing.
			TaggedHolder helper = loadingHelper;
			((Dialog) helper.second).show();
			((CircleRing) helper.first).startAnim();
		}

		// refreshLayout is already set because onCreateView runs before onActivityCreated.
		refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
		refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.green);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_local, container, false);

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.local_srl);
		gridView = (GridView) rootView.findViewById(R.id.local_grid);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		if (!refreshing) {
			refreshing = true;
			refreshLayout.setRefreshing(true);
			FragmentActivity activity = this.getActivity();
			// The task receives the activity and the callback through its fields before execute
			// starts it.
			VideoListLoadTask task = new VideoListLoadTask(0);
			task.activity = activity;
			task.handler = refreshCallback;
			loadTask = task;
			task.execute(new Void[0]);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (cachedItems == null) {
			return;
		}

		// The grid refreshes only when a bind has recorded a count and the cache size now differs.
		// itemCount is not updated here.
		if (itemCount != 0 && cachedItems.size() != itemCount  && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public final void bindAdapter() {
		if (cachedItems == null) {
			return;
		}

		// The adapter is built only once; later binds reuse it with the list reference it was
		// given.
		if (adapter == null) {
			ArrayList items = cachedItems;
			Context context = getContext();
			ModeAdapter modeAdapter = new ModeAdapter(4);
			modeAdapter.data = context;
			modeAdapter.source = items;
			adapter = modeAdapter;
		}

		// Recorded so that onResume can detect a change in size.
		itemCount = cachedItems.size();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickHandler(this, 4));

		// The check covers a call made before onActivityCreated has created the helper.
		if (loadingHelper != null) {
			loadingHelper.dismissDialog();
		}
	}

}
