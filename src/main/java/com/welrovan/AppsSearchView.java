/*
 * Search panel over the drawer's apps. setApps stores the app list under lock and attaches a fresh
 * AppsSearchAdapter. onFinishInflate finds the child views, shrinks the search icon and wires the
 * text watcher and the three click targets. Bounds changes become padding. resetSearch clears the
 * state and closes search through the Launcher, while hideSearchView only hides the keyboard and
 * the view.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.collection.dalnorio.customview.TextChangeWatcher;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public class AppsSearchView extends LinearLayout implements BoundsListener {

    public static final int DEFAULT_FLAG = 0;


    public final Context context;
    public ImageView cancelButton;
    public EditText searchEdit;
    public final LayoutInflater layoutInflater;

    public AppsSearchAdapter searchAdapter;
    public ListView resultList;
    public View emptyView;
    public TextView emptyText;
    public ImageView playStoreButton;
    /**
     * results is the same list object passed to setApps, not a copy, so resetSearch's clear() also
     * empties the caller's list.
     */
    public ArrayList results;
    public ArrayList filteredItems = new ArrayList();


    /**
     * setApps swaps results while holding this lock.
     */
    public final Object lock = new Object();

    // Clears the search state and closes the search view when hosted by the launcher.
    public static void resetSearch(AppsSearchView view) {
        Context context = view.context;
        // Does anything only when hosted by a Launcher; in any other context the lists, the
        // keyboard and the view are left as they are.
        if (context instanceof Launcher) {
            view.results.clear();
            view.filteredItems.clear();
            view.hideKeyboard();
            ((Launcher) context).closeAppsSearch();
        }
    }

    /** Hides the search view and its keyboard. */
    public static void hideSearchView(AppsSearchView view) {
        view.hideKeyboard();
        view.setVisibility(View.GONE);
    }

    /** The apps to search (the drawer's): the list shows those the typed letters or pinyin match. */
    public final void setApps(ArrayList apps) {
        synchronized (lock) {
            results = apps;
        }
        // A new adapter is made on every call, after results is set, so it is built against the
        // new list.
        searchAdapter = new AppsSearchAdapter(this);
        resultList.setAdapter(searchAdapter);
    }

    @Override
    public final void onBoundsChanged(Rect newBounds) {
        // The four bound edges are used directly as left, top, right and bottom padding.
        this.setPadding(newBounds.left, newBounds.top, newBounds.right, newBounds.bottom);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus goes to the edit field first; the hide request uses that field's window token.
        searchEdit.requestFocus();
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.layoutInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void onFinishInflate()
    {
        cancelButton = (ImageView)findViewById(R.id.apps_search_cancel);
        searchEdit = (EditText)findViewById(R.id.apps_search_view_edit);
        resultList = (ListView)findViewById(R.id.apps_search_view_list);
        emptyView = findViewById(R.id.empty_content);
        emptyText = (TextView)findViewById(R.id.empty_tv);
        playStoreButton = (ImageView)findViewById(R.id.empty_play_store);
        Drawable drawables[] = searchEdit.getCompoundDrawables();
        Drawable searchDrawable = drawables[0];
        try {
            // Shrink the search icon to the middle 60% of its bitmap.
            Bitmap bitmap = ((BitmapDrawable)searchDrawable).getBitmap();
            // Example: a 100 by 50 bitmap gives the bounds Rect(20, 10, 80, 40). If the left
            // drawable is missing or is not a BitmapDrawable, the exception is swallowed and the
            // icon keeps its bounds.
            Rect rect = new Rect((int)((double)bitmap.getWidth() * 0.20000000000000001D), (int)((double)bitmap.getHeight() * 0.20000000000000001D), (int)((double)bitmap.getWidth() * 0.80000000000000004D), (int)((double)bitmap.getHeight() * 0.80000000000000004D));
            searchDrawable.setBounds(rect);
        } catch (Exception exception) {
        }
        // The int selects each listener's action: 0 for cancel, 1 for the empty view and 2 for the
        // Play Store button.
        searchEdit.addTextChangedListener(new TextChangeWatcher(this, 1));
        cancelButton.setOnClickListener(new SearchViewClickListener(this, 0));
        emptyView.setOnClickListener(new SearchViewClickListener(this, 1));
        playStoreButton.setOnClickListener(new SearchViewClickListener(this, 2));
        // super runs last, after every child is found and wired.
        super.onFinishInflate();
    }
}
