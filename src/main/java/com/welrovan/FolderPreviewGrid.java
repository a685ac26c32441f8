/*
 * Draws a folder icon's preview as a three-by-three grid of its first nine item icons.
 * computeLayout caches item and preview sizes plus centering offsets, getItemPosition turns an
 * index into a translation and scale, and drawItem paints one icon with those values; drawPreview
 * runs that for each shown item. While animating is set, only animItem is drawn, which animateIn
 * fills with the incoming icon. animateDrop uses the same grid math to aim a dropped view at its
 * cell.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import app.media.picker.PhotoPickerHelper;

import java.util.ArrayList;

public final class FolderPreviewGrid extends AnimatedCell {
    /**
     * Shared draw filter that enables anti-aliasing and bitmap filtering, so scaled-down icons
     * stay smooth.
     */
    public static final PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * When true, drawPreview draws just animItem instead of the folder's items.
     */
    public boolean animating;
    /**
     * Reused by getItemPosition across draws and drops, so no PreviewItem is allocated per icon.
     */
    public PreviewItem lastItem;
    public PreviewItem animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    public int itemSize;
    public int previewSize;
    public int previewHeight;
    public int offsetX;
    public int offsetY;

    public FolderPreviewGrid(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public final void animateDrop(DragLayer layer, AnimatedItemView itemView, Rect startRect, Rect endRect, float scale, int index, Runnable callback) {
        int[] currentPos = new int[2];
        // An index beyond 8 takes getItemPosition's non-grid branch; the shared lastItem is
        // overwritten here and refilled on the next draw.
        lastItem = getItemPosition(index, lastItem);
        lastItem.transX += offsetX;
        lastItem.transY += offsetY;
        float currentItemSize = itemSize * lastItem.scale;
        // Adds half the scaled item size to reach the cell's center, then applies the drop scale;
        // e.g. transX 40, itemSize 60 and item scale 0.5 give 40 + 15 = 55, which becomes 110 at
        // drop scale 2.
        currentPos[0] = Math.round(lastItem.transX + (currentItemSize / 2));
        currentPos[1] = Math.round(lastItem.transY + (currentItemSize / 2));
        currentPos[0] = Math.round(currentPos[0] * scale);
        currentPos[1] = Math.round(currentPos[1] * scale);
        // Shifts endRect so the dropped view's center lands on that point.
        endRect.offset(currentPos[0] - itemView.getMeasuredWidth() / 2, currentPos[1] - itemView.getMeasuredHeight() / 2);
        float scaleRel = lastItem.scale * scale;
        // Runs for 400 ms with decelerate and accelerate curves of factor 2, ending at the cell's
        // scale times the drop scale.
        layer.animateView(itemView, startRect, endRect, 0.5f, scaleRel, scaleRel, 400, new DecelerateInterpolator(2), new AccelerateInterpolator(2), callback, 0, null);
    }


    @Override
    public final void animateIn(Drawable icon, int duration, AnimatorListenerAdapter info) {
        final float offsetX;
        final float offsetY;
        int size;
        computePreviewDrawingParams(icon);
        PreviewItem item = getItemPosition(0, null);
        // Centers the icon's intrinsic size in the preview, and offsetY also adds half of the
        // folder name's top padding; these locals shadow the offset fields, which stay unchanged.
        offsetX = (previewSize - icon.getIntrinsicWidth()) / 2;
        size = previewSize;
        offsetY = mFolderIcon.mFolderName.getPaddingTop() / 2 + (size - icon.getIntrinsicHeight()) / 2;
        animItem.drawable = icon;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The animator drives a value from 0 to 1 into MatrixUpdateListener together with these
        // offsets and the first cell's PreviewItem; the listener with code 6 receives the caller's
        // listener.
        va.addUpdateListener(new MatrixUpdateListener(this, offsetX, item, offsetY, 3));
        va.addListener(new SwitchAnimatorListener(6, this, info));
        va.setDuration(duration);
        va.start();
    }

    @Override
    public final int getStyle() {
        return 4;
    }

    @Override
    public final void computeLayout(int iconSize, int previewHeight) {
        float scale = FolderIcon.getPreviewScaleFor(mFolderIcon.getContext(), mFolderIcon.mFolderInfo);
        // Items are drawn at 58% of the folder's preview scale; e.g. iconSize 100 at scale 1 gives
        // itemSize 58.
        float itemScale = 0.58f * scale;
        int toolScale = (int) (scale * iconSize);
        int newItemSize = (int) (iconSize * itemScale);

        // Sizes and offsets are recomputed only when the item size or preview height changes, so
        // repeated calls with the same values do no work.
        if (this.itemSize != newItemSize || this.previewHeight != previewHeight) {
            this.itemSize = newItemSize;
            this.previewHeight = previewHeight;
            previewSize = (int) ((FolderRingAnimator.folderIconSize - FolderRingAnimator.folderIconPadding * 2) * itemScale);
            // spacing is 16% of the item size, e.g. 9.28 for 58, and is taken off before the
            // leftover space is halved into offsetX and offsetY.
            float spacing = newItemSize * 0.16f;
            this.offsetX = (int) ((previewHeight - previewSize - spacing) / 2.0f);
            this.offsetY = (int) ((toolScale - previewSize - spacing) / 2.0f);
        }
    }


    @Override
    public final int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        // Nothing is drawn when the preview is hidden or there is no folder, nor for an empty
        // folder unless an animation is showing.
        if (mFolderIcon.mFolderInfo.previewHidden || mFolderIcon.mFolder == null) {return;}

        if (mFolderIcon.mFolder.getItemCount() == 0 && !animating) {return;}
        ArrayList<View> items = mFolderIcon.mFolder.collectItemViews();
        // While animating, the first child is not read, so an empty folder does not fail here.
        Drawable d = animating ? animItem.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1];
        computePreviewDrawingParams(d);
        if (!animating) {
            // Capped at nine because the grid has nine cells.
            int count = Math.min(items.size(), 9);
            for (int i = 0; i < count; i++) {
                TextView item = (TextView) items.get(i);
                d = item.getCompoundDrawables()[1];
                lastItem = getItemPosition(i, lastItem);
                lastItem.drawable = d;
                drawItem(canvas, lastItem);
            }
        } else {drawItem(canvas, animItem);}
    }

    public final PreviewItem getItemPosition(int i, PreviewItem recycle) {
        if (itemSize == 0) {
            // Falls back to the default icon size, so the scale below is not computed from a zero
            // item size.
            this.itemSize = FeatureFlags.defaultIconSize;
        }
        // Three items across fill previewSize; e.g. previewSize 150 and itemSize 100 give scale
        // 0.5.
        float scale = 1 * ((float) previewSize) / (this.itemSize * 3);
        float tx = 0.0f;
        float ty = 0.0f;

        FolderIcon folderIcon = mFolderIcon;
        int col;
        int row;
        if (i < 9) {
            col = i % 3;
            row = i / 3;
            // Each column adds one scaled item width plus a gap of 8% of itemSize: with itemSize
            // 100 and scale 0.5, column 2 gives tx = 16 + 100 = 116. Rows work the same way, plus
            // the folder name's top padding.
            tx = (col * 0.08f * this.itemSize) + (this.itemSize * scale * col);
            ty = (this.itemSize * scale * row) + folderIcon.mFolderName.getPaddingTop()
                    + (row * 0.08f * this.itemSize);
        } else {
            // A tenth or later item is placed by subDivScaled instead of a grid cell, with half
            // the top padding added.
            tx = PhotoPickerHelper.subDivScaled(scale, this.itemSize, previewSize, 2.0f);
            ty = PhotoPickerHelper.subDivScaled(scale, this.itemSize, previewSize, 2.0f)
                    + folderIcon.mFolderName.getPaddingTop() / 2;
        }
        if (recycle == null) {
            recycle = new PreviewItem(tx, ty, scale, 255);
        } else {
            recycle.transX = tx;
            recycle.transY = ty;
            recycle.scale = scale;
            recycle.overlayAlpha = 255;
        }
        return recycle;
    }

    public final void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.transX + offsetX, item.transY + offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable icon = item.drawable;
        canvas.setDrawFilter(filter);
        if (icon != null) {
            // The drawable belongs to the item's TextView, so its bounds are saved to sTempRect
            // and put back after drawing, leaving the view's own icon layout untouched.
            Rect oldBounds = icon.getBounds();
            sTempRect.set(oldBounds);
            // Sets the bounds to an itemSize square; the canvas scale then shrinks the icon to its
            // cell.
            icon.setBounds(0, 0, itemSize, itemSize);
            icon.setFilterBitmap(true);
            icon.draw(canvas);
            icon.clearColorFilter();
            icon.setFilterBitmap(false);
            icon.setBounds(sTempRect);
        }
        canvas.restore();
    }
}
