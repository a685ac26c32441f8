/*
 * Runs a text search on a loader worker thread and delivers the matches as an ArrayList. Callers
 * set query and context before a load. loadInBackground passes a fresh list to SearchIndex to
 * fill, and the start and stop callbacks decide when a load runs.
 */
package com.welrovan;

import android.content.AsyncTaskLoader;
import android.content.Context;

import search.SearchIndex;

import java.util.ArrayList;

public final class SearchLoader extends AsyncTaskLoader {
    public String query;
    /**
     * Not set by the constructor, which only hands the context to the superclass. It must be
     * assigned before a non-empty query is loaded.
     */
    public Context context;

    public SearchLoader(Context context) {
        super(context);
    }

    /**
     * On worker thread, execute the query.
     */
    @Override
    public final Object loadInBackground() {
        ArrayList arrayList = new ArrayList<>();
        arrayList.clear();
        // A null or empty query returns an empty list without touching the index. A search that
        // throws is logged, and the method returns whatever was added before the failure.
        if (query != null && !"".equals(query)) {
            try {
                SearchIndex.getInstance(context).search(query, arrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return arrayList;
    }

    @Override
    public final void deliverResult(Object data) {
        super.deliverResult((ArrayList) data);
    }

	@Override
    public final Object onLoadInBackground() {
        return (ArrayList) super.onLoadInBackground();
    }

	@Override 
	public final boolean onCancelLoad() {
        return super.onCancelLoad();
    }

	@Override 
	public final void onReset() {
        super.onReset();
    }

	@Override 
	public final void onStartLoading() {
        // takeContentChanged also clears the flag, so a change reported while the loader was
        // stopped triggers exactly one reload here.
        if (takeContentChanged()) {
            forceLoad();
        }
        super.onStartLoading();
    }

	@Override 
	public final void onStopLoading() {
        super.onStopLoading();
        // Stopping also cancels any load already in progress.
        cancelLoad();
    }
}
