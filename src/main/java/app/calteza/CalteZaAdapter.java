/*
 * Drives the magic-finger selector list. The constructor starts a fetch whose callback,
 * AdapterLoadCallback, hands results to applyLoadedItems. That method refills the shared
 * CalteZaItems.items list, rereads the saved name and posts a rebind. Binding draws each icon,
 * badges the row whose name equals selectedName and tags the row with its position. onClick reads
 * that tag back, applies the entry to FingerSlideAnimView.current, stores the name and asks the
 * new and previous rows to redraw.
 */
package app.calteza;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lib.jalraro.fingerslideanim.FingerSlideAnimView;
import com.lib.jalraro.fingerslideanim.CalteZaContainerView;
import com.lib.jalraro.fingerslideanim.CalteZaItem;
import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.t.launcher.cool.R;

import app.service.PrefsStore;
import app.sidebar2.BackgroundTask;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Selector list of magic-finger effects. Loads the remote list on construction,
 * shows a badge on the saved selection and, on click, applies the chosen effect
 * to the current {@link FingerSlideAnimView} and saves its name.
 */
public final class CalteZaAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    public final CalteZaContainerView container;
    public boolean vertical;
    /**
     * Position of the last bound row whose name matched selectedName. It is -1 until such a row is
     * bound, and onClick uses it to redraw the old badge.
     */
    public int selectedPosition;
    public final Context context;
    /**
     * Aliases the static CalteZaItems.items list, which refreshItems clears and refills in place,
     * so any refresh changes what this adapter shows.
     */
    public ArrayList items;
    public String selectedName;

    public CalteZaAdapter(CalteZaContainerView view, Context context) {
        this.container = view;
        this.vertical = false;
        this.selectedPosition = -1;
        this.context = context;
        this.items = CalteZaItems.items;
        // Defaults to "none", the name refreshItems gives the first entry, so with nothing saved
        // the "none" row carries the badge.
        this.selectedName = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_magic_finger_position_name", "none");
        this.vertical = false;
        view.getClass();
        Request.Companion companion = Request.Companion;
        String base = com.bumptech.glide.d_2.MAGIC_FINGER_URL;
        Request.Callback callback = new AdapterLoadCallback(this);
        Type type = TypeToken.get(CalteZaItem.class).getType();
        companion.getClass();
        // Results come back through AdapterLoadCallback. applyLoadedItems casts each node's
        // resources to CalteZaItem, which matches the type passed here.
        Request.Companion.fetchData(context, base, "magic_finger", "magic_finger", callback, type);
    }

    /**
     * Builds the item list from the fetched nodes, rebuilds
     * {@link CalteZaItems#items}, re-reads the saved selection and rebinds on
     * the container's thread.
     */
    public static void applyLoadedItems(CalteZaAdapter adapter, ArrayList nodes) {
        adapter.getClass();
        // Items keep the order of the nodes. An empty node list leaves only the "none" entry and
        // the builtin ones after refreshItems.
        ArrayList updated = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            NodeBean node = (NodeBean) nodes.get(i);
            // Each node's resources must be a CalteZaItem. Its name and preview URL are taken
            // from the node.
            CalteZaItem item = (CalteZaItem) node.getResources();
            item.setName(node.getName());
            item.setPreviewUrl(node.getPreview());
            updated.add(item);
        }
        CalteZaItems.refreshItems(updated);
        adapter.items = CalteZaItems.items;
        View view = adapter.container;
        adapter.selectedName = PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getString("pref_magic_finger_position_name", "none");
        view.post(new BackgroundTask(adapter, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CalteZaViewHolder vh = (CalteZaViewHolder) holder;
        CalteZaItem item = (CalteZaItem) items.get(position);
        // Bundled entries have a drawable; remote ones use a cached bitmap or load their preview.
        if (item.getImageID() <= 0) {
            if (item.getData() != null) {
                Request.Companion companion = Request.Companion;
                View view = container;
                Context ctx = view.getContext();
                String url = item.getData()[0];
                String key = item.getPreviewUrl();
                companion.getClass();
                // The first data string and the preview URL identify the cached bitmap. When
                // nothing is cached, loadPreview fills the icon view from the same pair.
                Bitmap bmp = Request.Companion.decodeLocalBitmap(ctx, url, key);
                if (bmp != null) {
                    vh.iconView.setImageBitmap(bmp);
                } else {
                    Request.Companion.loadPreview(view.getContext(), vh.iconView, item.getData()[0], item.getPreviewUrl(), 0, null);
                }
            }
        } else {
            vh.iconView.setImageResource(item.getImageID());
        }
        // Matching by name rather than index keeps the badge right after the list is rebuilt.
        // Binding the matching row also records it, so selectedName "none" with row 0 bound gives
        // selectedPosition 0.
        if (TextUtils.equals(selectedName, ((CalteZaItem) items.get(position)).getName())) {
            vh.selectView.setVisibility(0);
            selectedPosition = position;
        } else {
            vh.selectView.setVisibility(8);
        }
        // onClick reads this tag back as the row's position, so it is set on every bind because
        // holders are reused.
        vh.rootView.setTag(Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int position = (Integer) v.getTag();
            CalteZaItem item = (CalteZaItem) items.get(position);
            // remote entries can only be chosen once their bitmap is available
            if (item.getImageID() != R.drawable.ic_none) {
                if (item.getData() != null) {
                    Request.Companion companion = Request.Companion;
                    String url = item.getData()[0];
                    String key = item.getPreviewUrl();
                    Context ctx = context;
                    companion.getClass();
                    if (Request.Companion.decodeLocalBitmap(ctx, url, key) == null) {
                        return;
                    }
                }
            }
            FingerSlideAnimView previewer = FingerSlideAnimView.current;
            if (previewer != null) {
                previewer.setItem(item, true);
                previewer.startAnimation();
                // the "none" entry disables the view and shows a fixed bundled sequence instead
                if (position == 0) {
                    previewer.setEnabled(false);
                    ArrayList data = CalteZaItems.items;
                    int[] next = {R.drawable.mf21_0, R.drawable.mf21_2, R.drawable.mf21_3};
                    previewer.setItem(new CalteZaItem(R.drawable.mf21_0, next), false);
                    previewer.startAnimation();
                } else {
                    previewer.setEnabled(true);
                }
            }
            selectedName = item.getName();
            Context ctx = container.getContext();
            String name = item.getName();
            PrefsStore.getInstance(ctx)
                      .putStringValue(PrefsStore.getPrefsName(ctx), "pref_magic_finger_position_name", name);
            // notifyItemChanged only schedules a rebind, so selectedPosition read next still holds
            // the old row; the later rebind of the new row updates it. If the old and new rows are
            // the same, that row is simply notified twice.
            notifyItemChanged(position);
            int previous = selectedPosition;
            if (previous >= 0) {
                notifyItemChanged(previous);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = vertical ? R.layout.magic_finger_item2_vertical : R.layout.magic_finger_item2;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        CalteZaViewHolder holder = new CalteZaViewHolder(view);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_item);
        holder.selectView = (ImageView) view.findViewById(R.id.iv_select);
        holder.rootView = view.findViewById(R.id.fl_item);
        // One listener, the adapter, serves every row. onClick filters on the fl_item id and takes
        // the position from the tag.
        holder.rootView.setOnClickListener(this);
        return holder;
    }
}
