package com.welrovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import actions.ActionClickListener;
import com.t.launcher.cool.R;
import app.dialog.ClickDispatcher;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Folder preview grid with a fixed 9 cells in layoutMode 0, otherwise 4. The last cell shows a
 * stack of the icons from that position on.
 */
public final class FolderIconAdapter extends RecyclerView.Adapter {
    public final FolderExpandLayout layout;
    public final ArrayList items;
    public ArrayList sortedItems;

    public FolderIconAdapter(FolderExpandLayout folderExpandLayout, ArrayList arrayList) {
        this.layout = folderExpandLayout;
        this.items = arrayList;
        // Sorts a copy, so the caller's list keeps its order.
        this.sortedItems = new ArrayList(this.items);
        Collections.sort(this.sortedItems, new PositionComparator(3, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count does not depend on how many items there are; extra cells bind as empty.
        return this.layout.mode == 0 ? 9 : 4;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BubbleTextView bubbleTextView = ((IconViewHolder) viewHolder).icon;
        ViewGroup.LayoutParams layoutParams = bubbleTextView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        FolderExpandLayout folderExpandLayout = this.layout;
        layoutParams.width = folderExpandLayout.cellWidth;
        layoutParams.height = folderExpandLayout.cellHeight;
        bubbleTextView.setOnLongClickListener(new LongClickHandler(this, 2));
        // Cells past the last item get no icon and a different click handler.
        if (this.sortedItems.size() <= i) {
            bubbleTextView.setOnClickListener(new ClickDispatcher(this, 7));
            bubbleTextView.setCompoundDrawables(null, null, null, null);
        } else {
            ItemInfo itemInfo = (ItemInfo) this.sortedItems.get(i);
            int i2 = folderExpandLayout.mode;
            // Index 8 in mode 0, or 3 in mode 1, is the last cell. Every other cell shows its own
            // icon.
            if ((i2 != 0 || i != 8) && (i2 != 1 || i != 3)) {
                bubbleTextView.applyShortcutInfo(itemInfo, folderExpandLayout.deviceProfile);
            } else {
                // Last cell: draw a stack of up to three remaining icons.
                Bitmap[] bitmapArr = {itemInfo.icon, null, null};
                if (this.sortedItems.size() > i + 1) {
                    bitmapArr[1] = ((ItemInfo) this.sortedItems.get(i + 1)).icon;
                }
                if (this.sortedItems.size() > i + 2) {
                    bitmapArr[2] = ((ItemInfo) this.sortedItems.get(i + 2)).icon;
                }
                Canvas canvas = new Canvas();
                // Flag value 3 turns on anti-aliasing and bitmap filtering for smooth scaled
                // drawing.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                Bitmap bitmap = bitmapArr[0];
                // The output matches the first icon's size, so that icon must have a bitmap.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(createBitmap);
                int width = bitmap.getWidth();
                float f = 0.8f;
                float f2 = 0.8f;
                float f3 = width / 2;
                // Scales to 80% about the center. Both pivot coordinates use the width, so icons
                // are treated as square.
                canvas.scale(f, f2, f3, f3);
                // Translations add up: the back layer sits at -5% of width, the middle at 0 and
                // the front at +5%, before scaling. For example, width 100 gives -4, 0 and +4 px.
                if (bitmapArr[2] != null) {
                    float f4 = width * (-0.05f);
                    canvas.translate(f4, f4);
                    canvas.drawBitmap(bitmapArr[2], 0.0f, 0.0f, (Paint) null);
                } else {
                    Paint paint = new Paint();
                    paint.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
                    paint.setAlpha(128);
                    float f5 = width * (-0.05f);
                    canvas.translate(f5, f5);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                }
                if (bitmapArr[1] != null) {
                    float f6 = width * 0.05f;
                    canvas.translate(f6, f6);
                    canvas.drawBitmap(bitmapArr[1], 0.0f, 0.0f, (Paint) null);
                } else {
                    Paint paint2 = new Paint();
                    paint2.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
                    float f7 = width * 0.05f;
                    canvas.translate(f7, f7);
                    paint2.setAlpha(128);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
                }
                float f8 = width * 0.05f;
                canvas.translate(f8, f8);
                canvas.drawBitmap(bitmapArr[0], 0.0f, 0.0f, (Paint) null);
                BitmapDrawable drawable = new BitmapDrawable(createBitmap);
                if (bubbleTextView.icon != drawable) {
                    bubbleTextView.icon = drawable;
                }
                if (bubbleTextView.useStartIcon) {
                    if (LauncherConfig.supportsRtl) {
                        bubbleTextView.setCompoundDrawablesRelative(drawable, null, null, null);
                    } else {
                        bubbleTextView.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    bubbleTextView.setCompoundDrawables(null, drawable, null, null);
                }
            }
            bubbleTextView.setIconScale(0.7f);
            int width2 = bubbleTextView.icon.getBounds().width();
            FolderExpandLayout folderExpandLayout2 = this.layout;
            // Centers the scaled icon vertically. For example, cell height 120 and icon width 80
            // give 20 px top and bottom.
            int i3 = (folderExpandLayout2.cellHeight - width2) / 2;
            bubbleTextView.setPadding(0, i3, 0, i3);
            bubbleTextView.setCompoundDrawablePadding(0);
            // The click handler gets the cell position, which indexes sortedItems.
            bubbleTextView.setOnClickListener(new ActionClickListener(i, 3, this));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BubbleTextView bubbleTextView = (BubbleTextView) LayoutInflater.from(this.layout.getContext()).inflate(R.layout.application, viewGroup, false);
        // These cells show only icons.
        bubbleTextView.setTextVisible(false);
        IconViewHolder iconViewHolder = new IconViewHolder(bubbleTextView);
        iconViewHolder.icon = bubbleTextView;
        return iconViewHolder;
    }
}
