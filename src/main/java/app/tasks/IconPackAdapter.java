/*
 * Turns a list into rows for an AdapterView. Each getView call checks kind and builds one of two
 * views: a launcher icon view for an AppInfo (kind 1) or a text row with a left-side icon for an
 * IconInfo (other kinds). Both constructors hand the same list to ArrayAdapter and keep it in
 * items, so getView reads from the list the adapter counts.
 */
package app.tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.AppInfo;
import com.welrovan.BubbleTextView;

import java.util.ArrayList;

import app.iconpack.IconInfo;

/**
 * Rows of icons with labels. Kinds 0 (an app's icon from a pack) and 2 (the launcher's icon theme)
 * list the icon packs found (IconInfo); kind 1 is the app sorting grid: one icon per app of the
 * activity, in its current order.
 */
public final class IconPackAdapter extends ArrayAdapter<Object> {
    public final int kind;
    public final Object owner;
    public final Context context;
    public final ArrayList items;

    public IconPackAdapter(ThemeLoader loader, Context context, ArrayList items, int kind) {
        // Resource 0 is never inflated, because getView builds every view itself.
        super(context, 0, items);
        this.kind = kind;
        this.owner = loader;
        this.context = context;
        this.items = items;
    }

    public IconPackAdapter(DraggableGridViewPagerTestActivity activity, Context context) {
        super(context, 0, activity.apps);
        this.kind = 1;
        this.owner = activity;
        this.context = context;
        this.items = activity.apps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kind == 1) {
            AppInfo app = (AppInfo) items.get(position);
            // A recycled view is reused only when it already has the needed type; otherwise a new
            // one is made.
            BubbleTextView icon = convertView instanceof BubbleTextView ? (BubbleTextView) convertView : new BubbleTextView(context, null);
            icon.applyAppInfo(app);
            icon.setTag(app);
            return icon;
        }
        IconInfo info = (IconInfo) items.get(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The icon side is 40 dp in pixels, with a quarter of it as padding: at density 2.75 that
        // is 110 px of icon and 27 px of padding.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = size / 4;
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setText(info.label);
        Drawable icon = info.icon;
        if (icon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set first; a
            // null icon leaves a text-only row.
            icon.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawables(icon, null, null, null);
        return row;
    }
}
