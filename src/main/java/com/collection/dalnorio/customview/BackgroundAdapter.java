/*
 * Binds the background swatches of a BackgroundSectionView into a RecyclerView. Each row shows a
 * rounded bitmap loaded from the section's drawableIds, and shows a selection image when its
 * position equals the section's selectedIndex. Every bound row gets a BackgroundItemClickListener.
 * That listener changes selectedIndex and asks for the old and new rows to be rebound, which runs
 * onBindViewHolder again. The adapter keeps no list of its own; item count, ids and selection all
 * come from the section view.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.controller.BitmapUtils;

import com.t.launcher.cool.R;

public final class BackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Source of the drawable ids, the selected index and the resources used for sizes; the row
     * count follows its drawableIds list.
     */
    public final BackgroundSectionView sectionView;
    public final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;

        ImageView selectedImage = viewHolder.selectedImage;
        ImageView oldImage = viewHolder.oldImage;
        // A recycled holder may still show the mark of an earlier row, so it is hidden first and
        // shown again only by the selectedIndex check below.
        selectedImage.setVisibility(View.GONE);
        // A flat placeholder color fills the image until the loaded bitmap replaces it a few lines
        // down.
        ColorDrawable colorDrawable = new ColorDrawable(0xfff6f7f9);
        oldImage.setImageDrawable(colorDrawable);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels.
        int w = (int) sectionView.getResources().getDimension(R.dimen.dp_40);
        int h = (int) sectionView.getResources().getDimension(R.dimen.dp_40);

        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();

        if(layoutParams == null )
        {
            layoutParams = new ViewGroup.LayoutParams(w,h);
        }

        layoutParams.width = w;
        // Position 2 is the one row with a special look: its mark is tinted black here and its
        // image gets a ring below; every other row has the tint cleared, which a recycled holder
        // needs.
        if(position == 2)
        {
            selectedImage.setColorFilter(Color.BLACK);
        }
        else
        {
            selectedImage.setColorFilter(null);
        }

        TextView textView = viewHolder.titleText;
        textView.setVisibility(View.GONE);

        // drawableIds holds Integer resource ids; the same index in drawableNames is read on
        // click, so the two lists must stay parallel.
        int integer = (Integer) sectionView.drawableIds.get(position);

        // The dimen resource id itself, not a pixel size, is what the loader receives.
        Bitmap loadBitmap = BitmapUtils.loadRoundedResource(context, integer, R.dimen.dp_40);
        oldImage.setImageBitmap(loadBitmap);

        // Row 0 never shows the mark, even when selected, because its visibility stays GONE from
        // the reset above.
        if (position != 0) {
            selectedImage.setVisibility((sectionView.selectedIndex == position) ? View.VISIBLE : View.GONE);
        }

        if (position == 2) {

            // An oval painted as stroke only gives a gray ring of dp_7 width behind row 2's image;
            // other rows clear the background so a recycled ring does not linger.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            Paint paint = shapeDrawable.getPaint();
            int color = ContextCompat.getColor(context, R.color.gray_shallow);
            paint.setColor(color);
            int dimension = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
            shapeDrawable.getPaint().setStrokeWidth(dimension);
            Paint paint2 = shapeDrawable.getPaint();
            paint2.setStyle(Paint.Style.STROKE);
            oldImage.setBackground(shapeDrawable);
        } else {
            oldImage.setBackground(null);
        }

        // The listener captures the position of this bind, and each rebind replaces it, so a click
        // reports the position from the row's last bind.
        viewHolder.itemView.setOnClickListener(new BackgroundItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView adds the row itself; parent is still passed so the
        // layout params from the XML are applied.
        View layout = LayoutInflater.from(sectionView.getContext()).inflate(R.layout.edititem_bg_item, parent, false);
        BackgroundViewHolder backgroundViewHolder = new BackgroundViewHolder(layout);
        backgroundViewHolder.oldImage = layout.findViewById(R.id.bg_item_old);
        backgroundViewHolder.selectedImage = layout.findViewById(R.id.bg_item_selected);
        backgroundViewHolder.titleText = layout.findViewById(R.id.bg_item_tv);

        return backgroundViewHolder;
    }

    public BackgroundAdapter(BackgroundSectionView sectionView, Context context) {
        this.sectionView = sectionView;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // With an empty drawableIds list the list shows no rows.
        return sectionView.drawableIds.size();
    }
}
