/*
 * Adapter that shows the search view's filtered app list, reading filteredItems on every call so
 * it reflects whatever the filter last stored there. Each row shows the app's icon, its title and
 * a mark image, and rows reuse inflated views through a SearchItemViewHolder kept in the view tag.
 */
package com.welrovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ActionClickListener;

import com.t.launcher.cool.R;

public final class AppsSearchAdapter extends BaseAdapter implements Filterable {
    /**
     * Created lazily by getFilter and then reused for every later query.
     */
    public AppsFilter filter;
    public final AppsSearchView searchView;

    public AppsSearchAdapter(AppsSearchView searchView) {
        super();
        this.searchView = searchView;
    }

    @Override
    public final int getCount() {
        return searchView.filteredItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return (AppInfo) searchView.filteredItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids, so the position itself serves as the id.
        return position;
    }

    @Override
    public final View getView(final int position, View contentView, ViewGroup parent) {
        // Only a fresh row is inflated and has its child views looked up; recycled rows take the
        // holder from their tag.
        if (contentView == null) {
            contentView = searchView.layoutInflater.inflate(R.layout.apps_search_item, parent, false);
            final SearchItemViewHolder viewHolder = new SearchItemViewHolder();
            viewHolder.markView = (ImageView) contentView.findViewById(R.id.mark);
            viewHolder.nameView = (TextView) contentView.findViewById(R.id.appName);
            viewHolder.iconView = (ImageView) contentView.findViewById(R.id.app_icon);
            viewHolder.divider = contentView.findViewById(R.id.divide);
            contentView.setTag(viewHolder);
        }

        final SearchItemViewHolder viewHolder2 = (SearchItemViewHolder) contentView.getTag();
        final AppInfo appInfo = (AppInfo) searchView.filteredItems.get(position);
        // Each bind wraps the app's icon bitmap in a new FastBitmapDrawable.
        viewHolder2.iconView.setImageDrawable(new FastBitmapDrawable(appInfo.iconBitmap, 0));
        viewHolder2.nameView.setText(appInfo.title);
        viewHolder2.markView.setImageResource(R.drawable.drawer_search_location);
        // Listeners are rebuilt on every bind, so a recycled row acts on the app it now shows, not
        // the one it last held.
        viewHolder2.markView.setOnClickListener(new ActionClickListener(7, this, appInfo));
        // The divider is hidden only under the last row, e.g. row index 4 of 5 items.
        viewHolder2.divider.setVisibility((position == searchView.filteredItems.size() - 1) ? View.GONE : View.VISIBLE);
        // Icon and name get separate listeners, told apart by the last argument, 0 or 1.
        viewHolder2.iconView.setOnClickListener(new SearchClickListener(this, appInfo, 0));
        viewHolder2.nameView.setOnClickListener(new SearchClickListener(this, appInfo, 1));
        return contentView;
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new AppsFilter(this);
        }
        return filter;
    }
}
