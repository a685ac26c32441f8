/*
 * Turns node lists from a request into ThemeItem entries on the icon edit activity. Both data
 * callbacks copy each node's name and preview into its IconEditThemeBean resources, wrap it in a
 * ThemeItem, and collect it in the activity's pendingBitmaps. They then add that batch to
 * recentShapes and post an IconEditTask to the UI thread. Local data only appends, while net data
 * first removes the previous batch from both lists, so the network result replaces it.
 */
package app.iconedit;

import com.teldarel.edit.lib.IconEditActivity;
import com.teldarel.edit.lib.bean.IconEditThemeBean;
import com.lib.request.NodeBean;
import com.lib.request.Request;

import app.jalraro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class IconEditRequestCallback implements Request.Callback {
    public final IconEditActivity activity;

    public IconEditRequestCallback(IconEditActivity activity) {
        this.activity = activity;
    }

    @Override // com.lib.request.Request.Callback
    public final void onLocalData(ArrayList list) {
        IconEditActivity activity = this.activity;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            // Each element must be a NodeBean whose resources are an IconEditThemeBean, or the
            // casts throw ClassCastException.
            NodeBean bean = (NodeBean)iterator.next();
            ((IconEditThemeBean)bean.getResources()).setName(bean.getName());
            ((IconEditThemeBean)bean.getResources()).setPreview_url(bean.getPreview());
            activity.pendingBitmaps.add(new ThemeItem(bean.getName(), (IconEditThemeBean)bean.getResources()));
        }

        activity.recentShapes.addAll(activity.pendingBitmaps);
        // Posts code 4 here, where onNetData posts code 5.
        activity.runOnUiThread(new IconEditTask(activity, 4));
    }

    @Override // com.lib.request.Request.Callback
    public final void onFailure(Throwable error) {
        // Defers to the interface's default failure handling.
        Request.Callback.super.onFailure(error);
    }

    @Override // com.lib.request.Request.Callback
    public final void onNetData(ArrayList list) {
        IconEditActivity activity = this.activity;
        ArrayList shapes = activity.recentShapes;
        ArrayList items = activity.pendingBitmaps;
        // drop the previously loaded items before replacing them
        shapes.removeAll((Collection)CollectionUtils.toCollection(items));
        // Clearing after the removal leaves pendingBitmaps holding only the batch built below.
        items.clear();

        for(NodeBean bean : (ArrayList<NodeBean>)list) {
            ((IconEditThemeBean)bean.getResources()).setName(bean.getName());
            ((IconEditThemeBean)bean.getResources()).setPreview_url(bean.getPreview());
            items.add(new ThemeItem(bean.getName(), (IconEditThemeBean)bean.getResources()));
        }

        // Adds the new batch in place of the one removed above.
        activity.recentShapes.addAll(items);
        activity.runOnUiThread(new IconEditTask(activity, 5));
    }
}
