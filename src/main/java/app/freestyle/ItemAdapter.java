/*
 * Grid adapter that shows FreeStyleItemBean previews in the setting activity. Each cell is made
 * square at a third of the screen width after spacing is removed. Its preview is loaded through
 * Request with a placeholder drawable. Clicks go to an ItemClickAction that carries the bean.
 * Callers fill items and notify the adapter themselves.
 */
package app.freestyle;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget2.ItemClickAction;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * RecyclerView Adapter for the grid of items in the style setting activity.
 */
public final class ItemAdapter extends RecyclerView.Adapter {
    public final FreeStyleSettingActivity activity;
    /**
     * FreeStyleItemBean entries, read by position in onBindViewHolder.
     */
    public final ArrayList items = new ArrayList();

    public ItemAdapter(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        FreeStyleItemBean itemBean = (FreeStyleItemBean) this.items.get(position);
        ViewGroup.LayoutParams params = itemHolder.itemView.getLayoutParams();
        int spacing = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        // This matches GridSpacingDecoration's math. On a 1080px screen at density 3, spacing is
        // 48, so the width is (1080 - 192) / 3 = 296 and each cell is 296px square.
        int itemWidth = ((int) (100 * 0.01F * Resources.getSystem().getDisplayMetrics().widthPixels) - spacing * 4) / 3;
        params.width = itemWidth;
        params.height = itemWidth;

        Request.Companion companion = Request.Companion;
        String name = itemBean.getName();
        String iconUrl = itemBean.getIcon_url();
        Drawable loading = this.activity.getResources().getDrawable(R.drawable.free_style_shape_def);
        ImageView imagePreview = itemHolder.image;
        companion.getClass();
        // The preview is looked up by bean name and icon URL and loaded into the holder's image,
        // with the free_style_shape_def drawable passed along.
        Request.Companion.loadPreview(this.activity, imagePreview, name, iconUrl, 20, loading);

        // A new action is attached on every bind, so a recycled holder always acts on the bean now
        // at its position.
        ItemClickAction clickAction = new ItemClickAction(10, this, itemBean);
        itemHolder.image.setOnClickListener(clickAction);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching because RecyclerView adds it. The image is looked
        // up once here and reused on every bind.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_view, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        viewHolder.image = (ImageView) itemView.findViewById(R.id.item_view_show_img);
        return viewHolder;
    }
}
