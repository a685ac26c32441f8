package com.welrovan;

import android.view.View;

import com.bumptech.glide.d_2;

public final class SearchClickListener implements View.OnClickListener {
    public final AppsSearchAdapter owner;
    public final AppInfo item;
    public final int mode;

    public SearchClickListener(AppsSearchAdapter appsSearchAdapter, AppInfo appInfo, int mode) {
        this.mode = mode;
        this.owner = appsSearchAdapter;
        this.item = appInfo;
    }

    /**
     * Both modes do the same thing: pass the search view's context and the item's intent to
     * d_2.launch, then reset the search.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AppsSearchView searchView = this.owner.searchView;
                d_2.launch(searchView.context, item.intent);
                AppsSearchView.resetSearch(searchView);
                return;
            default:
                AppsSearchView searchView2 = this.owner.searchView;
                d_2.launch(searchView2.context, item.intent);
                AppsSearchView.resetSearch(searchView2);
        }
    }
}
