/*
 * Backs five different Android lists with one BaseAdapter: two icon pickers that show title rows
 * and rows of up to five icons, the TNineAppSearch list of AppInfo entries, a drop-down menu and a
 * feedback message thread. The constructor that runs fixes viewType. getCount, getItem, getItemId
 * and getView each switch on it and cast the untyped items and host fields to the types that
 * constructor stored. Each picker row is filled by an IconLoadTask tagged with the row position,
 * so a recycled row already loading that position is left alone.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.welrovan.widget.DropDownItem;
import app.dialog.ClickDispatcher;
import app.feedback.ItemViewHolder;
import app.iconload.IconLoadTask;
import app.settings.model.ConfigEntry;
import launcher.prefs.LauncherPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MixedListAdapter extends BaseAdapter {

    /**
     * 0 is the editlib icon picker, 1 the desktop icon picker, 2 the TNineAppSearch app list and 3
     * the drop-down menu; every other value, here 4, is the feedback thread.
     */
    public final int viewType;
    /**
     * Holds rows of strings in modes 0 and 1, AppInfo entries in mode 2, DropDownItem entries in
     * mode 3 and a Context in feedback mode.
     */
    public Object items;
    /**
     * Holds the picker activity in modes 0 and 1, a position-to-BubbleHolder cache in mode 2, a
     * Context in mode 3 and the List of ConfigEntry in feedback mode.
     */
    public Object host;
    public LayoutInflater inflater;

    /**
     * Feedback mode sets neither items nor host. getCount returns 0 until host holds a List of
     * ConfigEntry, and getView also needs items to hold a Context.
     */
    public MixedListAdapter() {
        viewType = 4;
    }

    /**
     * The app list starts empty and the holder map starts with no cached views.
     */
    public MixedListAdapter(com.welrovan.TNineAppSearch context) {
        viewType = 2;
        this.items = new java.util.ArrayList<>();
        this.inflater = LayoutInflater.from(context.getContext());
        this.host = new java.util.HashMap<Integer, com.welrovan.BubbleHolder>();
    }

    /**
     * Rows start empty here. getView reads the activity's packageName, packResources, iconPack and
     * selectedComponent through host.
     */
    public MixedListAdapter(com.welrovan.editlib.ChangeIconSelectActivity activity,
                            Context context) {
        viewType = 0;
        this.host = activity;
        this.items = new java.util.ArrayList<java.util.ArrayList<String>>();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The context is kept as host for the colour mode lookup and for resources.
     */
    public MixedListAdapter(Context context,
                            ArrayList<DropDownItem> dropDownItems) {
        viewType = 3;
        this.inflater = LayoutInflater.from(context);
        this.items = dropDownItems;
        this.host = context;
    }

    /**
     * This picker builds every row from the activity's iconNames once, here in the constructor.
     */
    public MixedListAdapter(com.t.launcher.desktop.ChangeIconSelectActivity activity,
                            Context context) {
        viewType = 1;
        host = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String sb;
        int resId;
        if (items == null) {
            items = new ArrayList<ArrayList<String>>();
        } else {
            ((ArrayList<ArrayList<String>>) items).clear();
        }
        // Groups icon resource ids into rows of up to five; entries starting with "<>" are section titles
        final ArrayList<String> al = new ArrayList<String>();
        // For the names "<>Tools", a, b, c, d, e, f, "<>Games", g, all of which resolve, the rows
        // become ["<>Tools"], the ids of a to e, the id of f, ["<>Games"] and the id of g.
        for (int i = 0; i < ((com.t.launcher.desktop.ChangeIconSelectActivity) host).iconNames.size(); i++) {
            sb = (String) ((com.t.launcher.desktop.ChangeIconSelectActivity) host).iconNames.get(i);
            // A title first flushes any partial icon row, so each title sits alone in its row and
            // no icon row spans a title.
            if (sb != null && sb.startsWith("<>")) {
                if (al.size() > 0) {
                    ((ArrayList<ArrayList<String>>) items).add(new ArrayList<String>(al));
                    al.clear();
                }
                al.add(sb);
                ((ArrayList<ArrayList<String>>) items).add(new ArrayList<String>(al));
                al.clear();
            } else if (al.size() < 5) {
                if (sb != null) {
                    resId = ((com.t.launcher.desktop.ChangeIconSelectActivity) host).packResources
                            .getIdentifier(sb,
                                    "drawable", ((com.t.launcher.desktop.ChangeIconSelectActivity) host).packageName);
                } else {
                    resId = 0;
                }
                // Null names and names getIdentifier cannot resolve give id 0 and are skipped, so
                // the next name that resolves takes the free slot. Ids are stored as decimal
                // strings.
                if (resId > 0) {
                    al.add(resId + "");
                    if (al.size() == 5) {
                        ((ArrayList<ArrayList<String>>) items).add(new ArrayList<String>(al));
                        al.clear();
                    }
                }
            }
        }
        // Flushes the last partial row after the loop.
        if (al.size() > 0) {
            ((ArrayList<ArrayList<String>>) items).add(new ArrayList<String>(al));
            al.clear();
        }

    }

    @Override
    public final int getCount() {
        // Picker modes count rows, not icons, so five icons make one row.
        switch (viewType) {
            case 0:
                return ((ArrayList<ArrayList<String>>) items).size();
            case 1:
                return ((ArrayList<ArrayList<String>>) items).size();
            case 2:
                return ((ArrayList<com.welrovan.AppInfo>) items).size();
            case 3:
                ArrayList<DropDownItem> il = (ArrayList<DropDownItem>) items;
                // Drop-down and feedback modes report 0 when their list is null instead of
                // failing.
                return il != null ? il.size() : 0;
            default:
                List<ConfigEntry> feedbackData = (List<ConfigEntry>) host;
                return feedbackData != null ? feedbackData.size() : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (viewType) {
            case 0:
                return ((ArrayList<ArrayList<String>>) items).get(position);
            case 1:
                return ((ArrayList<ArrayList<String>>) items).get(position);
            case 2:
                return ((ArrayList<com.welrovan.AppInfo>) items).get(position);
            case 3:
                ArrayList<DropDownItem> il = (ArrayList<DropDownItem>) items;
                return il != null ? il.get(position) : null;
            // Feedback mode returns null, because getView reads its entries straight from host.
            default:
                return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Picker rows use their position as id, app results always 0 and drop-down rows the item's
        // own id.
        switch (viewType) {
            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return 0;
            case 3:
                ArrayList<DropDownItem> il = (ArrayList<DropDownItem>) items;
                return il != null ? il.get(position).id : 0;
            default:
                return 0;
        }
    }

    /**
     * Each case binds or reuses a view for its mode. Cases that end in break return convertView at
     * the end, while case 3 returns its own view group.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                int length;
                ArrayList<String> al;
                al = ((ArrayList<ArrayList<String>>) items).get(position);
                length = al.size();
                LayoutInflater inflater = this.inflater;
                // A row holding only the string "image" shows the pack drawable mapped to the
                // selected component. Any other row is either a title or a row of icon ids.
                if (!(length == 1 && al.get(0).equals("image"))) {
                    if (length == 1) {
                        String id = al.get(0);
                        if (id != null && id.startsWith("<>")) {
                            // A recycled view is reused for a title only if it is already a
                            // TextView. The text shown drops the two-character marker.
                            if (convertView == null || !(convertView instanceof TextView)) {
                                convertView = inflater.inflate(R.layout.text_view_item, null);
                            }
                            ((TextView) convertView).setText(al.get(0).substring(2));
                            break;
                        }
                    }
                    // The binding below runs only when a row is inflated here; a recycled view of
                    // any other type is returned as it came in.
                    if (convertView == null || convertView instanceof TextView
                            || convertView instanceof LinearLayout) {
                        convertView = inflater.inflate(R.layout.lib_single_list_view_item, null);
                        com.welrovan.editlib.view.IconSingleListItemView itemView = (com.welrovan.editlib.view.IconSingleListItemView) convertView;
                        String packageName = ((com.welrovan.editlib.ChangeIconSelectActivity) host).packageName;
                        IconLoadTask loadTask = itemView.loadTask;
                        if (loadTask != null) {
                            // The row is already loading icons for this position
                            if (position == loadTask.position) {
                                return convertView;
                            }
                            // A task still loading another position would write its icons into
                            // this reused row, so it is cancelled first.
                            loadTask.cancel(true);
                        }
                        int childCount = itemView.iconContainer.getChildCount();
                        // Icons are bound only if the container has a slot for each id. With three
                        // ids and five slots, slots 0 to 2 get the click listener and a
                        // placeholder, slots 3 and 4 are cleared, and all five are handed to the
                        // task.
                        if (childCount >= al.size()) {
                            ArrayList<WeakReference<ImageView>> iconViews = new ArrayList<>(childCount);
                            for (int j = 0; j < childCount; j++) {
                                View child = itemView.iconContainer.getChildAt(j);
                                if (child instanceof FrameLayout) {
                                    ImageView icon = (ImageView) ((FrameLayout) child).getChildAt(0);
                                    if (j < al.size()) {
                                        icon.setOnClickListener((com.welrovan.editlib.ChangeIconSelectActivity) host);
                                        icon.setImageResource(R.drawable.ic_iconpack_preload);
                                    } else {
                                        icon.setImageBitmap(null);
                                    }
                                    // Weak references let the row's views be collected even while
                                    // the task still runs.
                                    iconViews.add(new WeakReference<>(icon));
                                }
                            }
                            (itemView.loadTask = new IconLoadTask(itemView, position, al, iconViews, packageName))
                                    .execute(new String[0]);
                        }
                    }
                } else {
                    // The image row reuses only an ImageView; otherwise it inflates a fresh image
                    // layout.
                    if (!(convertView instanceof ImageView)) {
                        convertView = inflater.inflate(R.layout.image_view_item, null);
                    }
                    // Any failure here is ignored and the image is left as it was. One example is
                    // a name that resolves to id 0, which makes getDrawable throw.
                    try {
                        ImageView image = (ImageView) convertView
                                .findViewById(R.id.image_view_item);
                        // The selected component's string form is looked up in the pack's
                        // drawableMap, and the drawable name found there is resolved in the pack's
                        // resources. With no map, the image gets no click handler.
                        if (((com.welrovan.editlib.ChangeIconSelectActivity) host).iconPack.drawableMap != null) {
                            int id = ((com.welrovan.editlib.ChangeIconSelectActivity) host).packResources
                                    .getIdentifier(
                                            (String) ((com.welrovan.editlib.ChangeIconSelectActivity) host).iconPack.drawableMap
                                                    .get(((com.welrovan.editlib.ChangeIconSelectActivity) host).selectedComponent
                                                            .toString()),
                                            "drawable",
                                            ((com.welrovan.editlib.ChangeIconSelectActivity) host).packageName);
                            image.setImageDrawable(
                                    ((com.welrovan.editlib.ChangeIconSelectActivity) host).packResources
                                            .getDrawable(id));
                            image.setOnClickListener(((com.welrovan.editlib.ChangeIconSelectActivity) host));
                        } else {
                            image.setOnClickListener(null);
                        }
                    } catch (Exception e3) {
                    }
                }
            }
            break;
            // Works like case 0 for the desktop picker, but has no image row and sends clicks to
            // the activity's clickListener.
            case 1: {
                int length;
                ArrayList<String> al;
                al = ((ArrayList<ArrayList<String>>) items).get(position);
                length = al.size();
                LayoutInflater inflater = this.inflater;
                if (length == 1) {
                    String id = al.get(0);
                    if (id != null && id.startsWith("<>")) {
                        if (convertView == null || !(convertView instanceof TextView)) {
                            convertView = inflater.inflate(R.layout.text_view_item, null);
                        }
                        ((TextView) convertView).setText(al.get(0).substring(2));
                        break;
                    }
                }
                // Here any recycled view that is not a TextView is taken as an icon row and
                // rebound, unlike case 0.
                if (convertView == null || convertView instanceof TextView) {
                    convertView = inflater.inflate(R.layout.single_list_view_item, null);
                }
                com.t.launcher.desktop.IconSingleListItemView itemView = (com.t.launcher.desktop.IconSingleListItemView) convertView;
                String packageName = ((com.t.launcher.desktop.ChangeIconSelectActivity) host).packageName;
                ClickDispatcher clickListener = ((com.t.launcher.desktop.ChangeIconSelectActivity) host).clickListener;
                IconLoadTask loadTask = itemView.loadTask;
                if (loadTask != null) {
                    // The row is already loading icons for this position
                    if (position == loadTask.position) {
                        return convertView;
                    }
                    loadTask.cancel(true);
                }
                int childCount = itemView.iconContainer.getChildCount();
                if (childCount >= al.size()) {
                    ArrayList<WeakReference<ImageView>> iconViews = new ArrayList<>(childCount);
                    for (int j = 0; j < childCount; j++) {
                        View child = itemView.iconContainer.getChildAt(j);
                        if (child instanceof FrameLayout) {
                            ImageView icon = (ImageView) ((FrameLayout) child).getChildAt(0);
                            if (j < al.size()) {
                                icon.setOnClickListener(clickListener);
                                icon.setImageResource(R.drawable.ic_iconpack_preload);
                            } else {
                                icon.setImageBitmap(null);
                            }
                            iconViews.add(new WeakReference<>(icon));
                        }
                    }
                    (itemView.loadTask = new IconLoadTask(itemView, position, al, iconViews, packageName))
                            .execute(new String[0]);
                }
            }
            break;
            case 2:
                // Views are cached per position in host and convertView is ignored, so each
                // position is inflated once and its view is returned again later. The map keeps
                // one entry for every position ever shown.
                HashMap<Integer, com.welrovan.BubbleHolder> recycleHolders = ((HashMap<Integer, com.welrovan.BubbleHolder>) host);
                com.welrovan.BubbleHolder holder;
                if (recycleHolders.containsKey(position) && recycleHolders.get(position) != null) {
                    holder = recycleHolders.get(position);
                    convertView = holder.icon;
                } else {
                    convertView = inflater.inflate(R.layout.application, null);
                    holder = new com.welrovan.BubbleHolder();
                    holder.icon = (com.welrovan.BubbleTextView) convertView;
                    holder.icon.applyAppInfo(
                            ((ArrayList<com.welrovan.AppInfo>) this.items)
                                    .get(position));
                    android.content.Intent intent = (((ArrayList<com.welrovan.AppInfo>) items)
                            .get(position)).intent;
                    recycleHolders.put(position, holder);
                }
                // The cached view is rebound on every call so it shows whatever AppInfo now sits
                // at that position.
                holder.icon.applyAppInfo(
                        ((ArrayList<com.welrovan.AppInfo>) items).get(position));
                holder.icon.setFocusable(false);
                break;
            case 3:
                // A recycled view is reused as is. A new one is inflated against parent without
                // being attached, so it gets the parent's layout params.
                ViewGroup viewGroup = (convertView == null ? (ViewGroup) this.inflater.inflate(R.layout.drop_down_list_item, parent, false) : (ViewGroup) convertView);
                DropDownItem item = (DropDownItem) getItem(position);

                final TextView titleView = (TextView) viewGroup.findViewById(R.id.title);
                titleView.setText(item.title);
                // Only the dark colour mode changes the title colour here.
                if (TextUtils.equals("dark", LauncherPrefs.getColorMode((Context) host))) {
                    //适配暗黑模式
                    titleView.setTextColor(((Context) host).getResources().getColor(R.color.dark_mode_dialog_title));
                }
                final ImageView iconView = (ImageView) viewGroup.findViewById(R.id.iv_sign);
                final ImageView primeSign = (ImageView) viewGroup.findViewById(R.id.iv_prime);
                primeSign.setVisibility(item.isPrime ? View.VISIBLE : View.GONE);
                // An iconRes of 0 means the item has no icon, so the icon view is hidden.
                if (item.iconRes != 0) {
                    iconView.setImageResource(item.iconRes);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                // Returns directly instead of reaching the common return.
                return viewGroup;
            default:
                // Entries are read from host, and resources from items cast to Context.
                List<ConfigEntry> feedbackData = (List<ConfigEntry>) host;
                ItemViewHolder mViewHolder;
                // The holder's itemCount stores the entry type its layout was built for, and a
                // recycled view is reused only when that type matches, so client and server
                // layouts never mix. Type 0 gets the client layout and every other type the server
                // layout.
                if (convertView == null || ((ItemViewHolder) convertView.getTag()).itemCount != feedbackData.get(position).type) {
                    mViewHolder = new ItemViewHolder();
                    if (feedbackData.get(position).type == 0) {
                        mViewHolder.itemCount = feedbackData.get(position).type;
                        convertView = inflater.inflate(R.layout.feedback_item_message_client, null);
                    } else {
                        mViewHolder.itemCount = feedbackData.get(position).type;
                        convertView = inflater.inflate(R.layout.feedback_item_message_server, null);
                    }
                    mViewHolder.titleView = (TextView) ((View) convertView).findViewById(R.id.tv_item_message);
                    mViewHolder.subtitleView = (TextView) ((View) convertView).findViewById(R.id.tv_item_time);
                    mViewHolder.container = (LinearLayout) ((View) convertView).findViewById(R.id.feedback_message_bg);
                    convertView.setTag(mViewHolder);
                } else {
                    mViewHolder = (ItemViewHolder) convertView.getTag();
                }
                // Each entry's title is shown as the message text and its url as the time text.
                mViewHolder.titleView.setText(feedbackData.get(position).title);
                mViewHolder.subtitleView.setText(feedbackData.get(position).url);
                // Only type 1 entries are restyled: enabled false gets the new-message colours and
                // background, enabled true the normal ones. Other types keep their layout's
                // defaults.
                if (feedbackData.get(position).type == 1) {
                    if (!feedbackData.get(position).enabled) {
                        mViewHolder.titleView.setTextColor(((Context) items).getResources().getColor(R.color.feedback_server_new_message));
                        mViewHolder.subtitleView.setTextColor(((Context) items).getResources().getColor(R.color.feedback_server_new_message));
                        mViewHolder.container.setBackground(((Context) items).getResources().getDrawable(R.drawable.feedback_new_message_bg));
                    } else {
                        mViewHolder.titleView.setTextColor(((Context) items).getResources().getColor(R.color.feedback_server_message));
                        mViewHolder.subtitleView.setTextColor(((Context) items).getResources().getColor(R.color.feedback_server_message));
                        mViewHolder.container.setBackground(((Context) items).getResources().getDrawable(R.drawable.feedback_message_bg));
                    }
                }
                break;
        }
        // Modes 0, 1 and 2 and the feedback mode all reach here with the view they bound or
        // reused.
        return convertView;
    }

}
