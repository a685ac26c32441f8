/*
 * Fragment that shows the static items list in a GridView through a SortingAdapter with a default
 * video image, sending clicks to an ItemClickHandler. The grid is found in onCreateView, which
 * runs before onActivityCreated wires up the adapter. items is static and this class never assigns
 * it, so the adapter shows whatever it holds when onActivityCreated runs.
 */
package app.gardelia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.data.store.SortingAdapter;

import com.welrovan.gardelia.service.GardeLiaService;
import com.welrovan.ItemClickHandler;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public class StoreVideoFragment extends Fragment {

    public GridView gridView;
    public String label;
    public GardeLiaService service;
    public SortingAdapter adapter;

    public static ArrayList items;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = new GardeLiaService();
        Context context = getContext();
        ArrayList videoItems = items;
        SortingAdapter sortingAdapter = new SortingAdapter();
        // This drawable is the adapter's default image for videos.
        sortingAdapter.defaultImageRes = R.drawable.ic_video_default;
        sortingAdapter.context = context;
        // The adapter keeps a reference to the static list rather than a copy, so later changes to
        // that list reach it.
        sortingAdapter.items = videoItems;
        adapter = sortingAdapter;
        gridView.setAdapter(sortingAdapter);
        // The grid's click handler receives this fragment.
        gridView.setOnItemClickListener(new ItemClickHandler(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);

        gridView = (GridView) rootView.findViewById(R.id.store_grid);

        return rootView;
    }

}
