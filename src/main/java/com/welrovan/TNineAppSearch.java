package com.welrovan;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.collection.dalnorio.customview.TextChangeWatcher;

import java.util.ArrayList;

import app.tasks.MixedListAdapter;

/**
 * The T9 app search: a field that takes letters or phone keypad digits (TextChangeWatcher kind 2
 * restarts the search) over a grid of the apps with a word of their name starting with them
 * (SearchLoader on the search index, shown by MixedListAdapter mode 2). A tapped app starts
 * (ItemClickHandler kind 1). It must sit in an Activity, whose loader manager runs the search.
 */
public class TNineAppSearch extends LinearLayout implements LoaderManager.LoaderCallbacks {
    public final Context context;
    public String query;
    public LoaderManager loaderManager;
    public final EditText queryEdit;
    public final GridView appGrid;
    public final MixedListAdapter adapter;

    public TNineAppSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        if (context instanceof Activity) {
            loaderManager = ((Activity) context).getLoaderManager();
        }
        queryEdit = new EditText(context);
        queryEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        queryEdit.setSingleLine(true);
        addView(queryEdit, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        appGrid = new GridView(context);
        appGrid.setNumColumns(4);
        addView(appGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        adapter = new MixedListAdapter(this);
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(new ItemClickHandler(this, 1));
        queryEdit.addTextChangedListener(new TextChangeWatcher(this, 2));
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        SearchLoader loader = new SearchLoader(context);
        loader.context = context;
        loader.query = query;
        // A new query is new content: the loader searches as soon as it starts.
        loader.onContentChanged();
        return loader;
    }

    /** The packages found, in name order, become the grid's apps (the drawer's entries of them). */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        ArrayList packages = (ArrayList) data;
        ArrayList<AppInfo> found = new ArrayList<>();
        ArrayList all = (ArrayList) LauncherAppState.getInstance(context).model.loaderInfo.data;
        for (Object packageName : packages) {
            for (Object item : all) {
                AppInfo app = (AppInfo) item;
                if (app.componentName != null && packageName.equals(app.componentName.getPackageName())) {
                    found.add(app);
                }
            }
        }
        ArrayList<AppInfo> items = (ArrayList<AppInfo>) adapter.items;
        items.clear();
        items.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        ((ArrayList) adapter.items).clear();
        adapter.notifyDataSetChanged();
    }
}
