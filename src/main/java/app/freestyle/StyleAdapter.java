/*
 * Style picker grid adapter with two sources: FreeStyleItemBean previews loaded through Request,
 * or built-in drawables from imageResIds. A check on items chooses the source at each bind. Each
 * cell is a square half the screen width after padding, with a background tint that cycles through
 * tintColors. Clicks go to an ItemClickListener, which reads selectListener, labels, items,
 * selectedPosition and heightDp from this adapter.
 */
package app.freestyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class StyleAdapter extends RecyclerView.Adapter {
    /**
     * When set, clicks return the chosen label to the picker instead of opening the setting
     * screen.
     */
    public SelectStyleHolder selectListener;
    public final int[] imageResIds;
    public final int[] tintColors;
    public final ArrayList<FreeStyleItemBean> items;

    public int padding = 0;
    /**
     * ItemClickListener sends this as the appWidgetId and the request code; it stays -1 until a
     * caller sets it.
     */
    public int selectedPosition = -1;
    /**
     * Sent as extra_desktop_icon_size when a cell opens the setting screen.
     */
    public int heightDp = 58;
    /**
     * One Integer per position, which ItemClickListener reads as the style id.
     */
    public final ArrayList labels;


    public StyleAdapter(int[] imageResIds, int padding, ArrayList labels) {
        this.tintColors = new int[]{-9859, -3473485, -1331, -17734, -5383962, -793173,
                -5383962};
        this.items = new ArrayList();
        this.imageResIds = imageResIds;
        this.padding = padding;
        this.labels = labels;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imgHolder = (ImageViewHolder) holder;
        int width = imgHolder.image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, a 1080px width with padding 40 gives cells 520px square, two to a row.
        param.height = (width - this.padding) / 2;
        param.width =(width - this.padding) / 2;
        imgHolder.image.setLayoutParams(param);

        if (com.bumptech.glide.f.H(this.items)) {
            FreeStyleItemBean bean = (FreeStyleItemBean) this.items.get(position);
            Request.Companion companion = Request.Companion;
            Context context = imgHolder.image.getContext();
            String name = bean.getName();
            String iconUrl = bean.getIcon_url();
            Drawable loading = imgHolder.image.getContext().getResources().getDrawable(R.drawable.free_style_shape_def);
            ImageView imagePreview = imgHolder.image;
            companion.getClass();
            Request.Companion.loadPreview(context, imagePreview, name, iconUrl, 20, loading);
        } else {
            // This branch takes the drawable at the same position in imageResIds.
            imgHolder.image.setImageResource(this.imageResIds[position]);
        }
        // The tint wraps by modulo, so position 8 with seven colours uses the second one.
        ViewCompat.setBackgroundTintList(imgHolder.image, ColorStateList.valueOf(this.tintColors[position % this.tintColors.length]));
        // A new listener is made on every bind, so each click is tied to the position just bound.
        imgHolder.image.setOnClickListener(new ItemClickListener(this, position));
    }



    @Override
    public final int getItemCount() {
        // Beans take precedence for the count. With no beans, there is one cell per built-in
        // image.
        return !this.items.isEmpty() ? this.items.size() : this.imageResIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_view, viewGroup, false);
        ImageViewHolder imgHolder = new ImageViewHolder(view);
        imgHolder.image = (ImageView) view.findViewById(R.id.item_view_show_img);
        return imgHolder;
    }
}
