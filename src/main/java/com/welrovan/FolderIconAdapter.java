/*
 * Adapter for an expanded folder's icon grid. It sorts a copy of the folder items with a position
 * comparator and binds a fixed number of cells: nine in mode 0 and four otherwise. Cells past the
 * end of the items get no icon and a separate click handler. Filled cells show their item's icon,
 * except the last cell in modes 0 and 1, which draws a stacked preview of that item and up to two
 * items after it. Each filled cell is scaled, padded to center its icon vertically, and given a
 * click listener.
 */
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

public final class FolderIconAdapter extends RecyclerView.Adapter {
    public final FolderExpandLayout layout;
    public final ArrayList items;
    /**
     * Binding reads this sorted copy, while items keeps the order the caller passed in.
     */
    public ArrayList sortedItems;

    public FolderIconAdapter(FolderExpandLayout folderExpandLayout, ArrayList arrayList) {
        this.layout = folderExpandLayout;
        this.items = arrayList;
        this.sortedItems = new ArrayList(this.items);
        Collections.sort(this.sortedItems, new PositionComparator(3, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count is fixed rather than based on the item list. Missing items are bound as empty
        // cells, and items after the last cell's stack are never shown.
        return this.layout.mode == 0 ? 9 : 4;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BubbleTextView bubbleTextView = ((IconViewHolder) viewHolder).icon;
        ViewGroup.LayoutParams layoutParams = bubbleTextView.getLayoutParams();
        if (layoutParams == null) {
            // -2 is WRAP_CONTENT. The width and height are overwritten with the layout's cell size
            // immediately after.
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }
        FolderExpandLayout folderExpandLayout = this.layout;
        layoutParams.width = folderExpandLayout.cellWidth;
        layoutParams.height = folderExpandLayout.cellHeight;
        bubbleTextView.setOnLongClickListener(new LongClickHandler(this, 2));
        // A position at or past the end of the sorted list is an empty slot: it gets no icon and a
        // different click handler.
        if (this.sortedItems.size() <= position) {
            bubbleTextView.setOnClickListener(new ClickDispatcher(this, 7));
            bubbleTextView.setCompoundDrawables(null, null, null, null);
        } else {
            ItemInfo itemInfo = (ItemInfo) this.sortedItems.get(position);
            int mode = folderExpandLayout.mode;
            // The last cell is position 8 in mode 0 or position 3 in mode 1. Every other filled
            // cell shows only its own item.
            if ((mode != 0 || position != 8) && (mode != 1 || position != 3)) {
                bubbleTextView.applyShortcutInfo(itemInfo, folderExpandLayout.deviceProfile);
            } else {
                // Last cell: draw a stack of up to three remaining icons.
                Bitmap[] bitmapArr = {itemInfo.icon, null, null};
                // The size checks stop the stack from reading past the end of the list. A slot
                // with no item stays null and is drawn as a faded silhouette of the front icon
                // instead.
                if (this.sortedItems.size() > position + 1) {
                    bitmapArr[1] = ((ItemInfo) this.sortedItems.get(position + 1)).icon;
                }
                if (this.sortedItems.size() > position + 2) {
                    bitmapArr[2] = ((ItemInfo) this.sortedItems.get(position + 2)).icon;
                }
                Canvas canvas = new Canvas();
                // Flag value 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, which smooths the scaled
                // bitmaps.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                Bitmap bitmap = bitmapArr[0];
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(createBitmap);
                int width = bitmap.getWidth();
                float scaleX = 0.8f;
                float scaleY = 0.8f;
                // Both axes pivot on half the width, which centers the 0.8 scale for a square icon
                // and leaves room for the offset layers.
                float pivot = width / 2;
                canvas.scale(scaleX, scaleY, pivot, pivot);
                if (bitmapArr[2] != null) {
                    float backOffset = width * (-0.05f);
                    canvas.translate(backOffset, backOffset);
                    canvas.drawBitmap(bitmapArr[2], 0.0f, 0.0f, (Paint) null);
                } else {
                    Paint paint = new Paint();
                    // SRC_IN with -1 fills the icon's shape with opaque white. At alpha 128 this
                    // becomes a half-transparent placeholder for the back layer.
                    paint.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
                    paint.setAlpha(128);
                    float backOffset = width * (-0.05f);
                    canvas.translate(backOffset, backOffset);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                }
                if (bitmapArr[1] != null) {
                    // The translations add up: the back layer sits at -5% of the width, the middle
                    // layer at 0, and the front layer at +5%. For a width of 100 that is -5, 0 and
                    // +5, before the 0.8 scale is applied.
                    float step = width * 0.05f;
                    canvas.translate(step, step);
                    canvas.drawBitmap(bitmapArr[1], 0.0f, 0.0f, (Paint) null);
                } else {
                    Paint paint2 = new Paint();
                    paint2.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
                    float step = width * 0.05f;
                    canvas.translate(step, step);
                    paint2.setAlpha(128);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
                }
                float step = width * 0.05f;
                canvas.translate(step, step);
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
            // The padding uses the icon bounds after scaling, with the width standing in for the
            // height. For example, a cell 120 high with an icon 70 wide gets 25 above and 25
            // below.
            int width2 = bubbleTextView.icon.getBounds().width();
            FolderExpandLayout folderExpandLayout2 = this.layout;
            int verticalPadding = (folderExpandLayout2.cellHeight - width2) / 2;
            bubbleTextView.setPadding(0, verticalPadding, 0, verticalPadding);
            bubbleTextView.setCompoundDrawablePadding(0);
            // The position given to the listener is an index into sortedItems, not into items.
            bubbleTextView.setOnClickListener(new ActionClickListener(position, 3, this));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BubbleTextView bubbleTextView = (BubbleTextView) LayoutInflater.from(this.layout.getContext()).inflate(R.layout.application, viewGroup, false);
        // Labels are hidden for every cell this adapter creates.
        bubbleTextView.setTextVisible(false);
        IconViewHolder iconViewHolder = new IconViewHolder(bubbleTextView);
        iconViewHolder.icon = bubbleTextView;
        return iconViewHolder;
    }
}
