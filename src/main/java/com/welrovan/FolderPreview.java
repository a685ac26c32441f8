/*
 * Draws and animates a folder icon's preview of up to four item drawables in a 2x2 grid.
 * computeLayout derives cellSize, previewSize and the two offsets from the view size. getItemSlot
 * turns an item index into a translation and scale from those values, and drawItem adds the
 * offsets and draws the drawable as a cellSize square scaled to its slot. drawPreview draws either
 * the single targetPreview while dragging or the top drawables of the first four item views.
 * animateDrop and animateIn reuse the same slot geometry for drop and appear animations.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import app.media.picker.PhotoPickerHelper;

import java.util.ArrayList;

public final class FolderPreview extends AnimatedCell {
    /**
     * Adds Paint.ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG (1 | 2 = 3) to everything drawItem draws,
     * and clears no flags.
     */
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, 3);
    /**
     * Slot object that drawPreview and animateDrop pass back into getItemSlot, which overwrites it
     * in place instead of allocating a new one.
     */
    public PreviewItem currentPreview;
    /**
     * When true, drawPreview draws only targetPreview, even if the folder is empty.
     */
    public boolean dragging;
    public int cellSize;
    public int lastHeight;
    public int offsetX;
    public int offsetY;
    public int previewSize;
    /**
     * Gets its drawable from animateIn and is drawn alone while dragging.
     */
    public PreviewItem targetPreview = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    public FolderPreview(FolderIcon folderIcon) {
        super(folderIcon);
    }

    /**
     * Moves to so the dropped view's center lands on the center of slot index. Both that point
     * and the final scale are multiplied by scale. This overwrites currentPreview, which
     * drawPreview also reuses.
     */
    @Override
    public final void animateDrop(DragLayer dragLayer, AnimatedItemView animatedItemView, Rect from, Rect to, float scale, int index, Runnable runnable) {
        int[] center = new int[2];
        // The offsets are added here because the slot itself is relative to them, just as in
        // drawItem.
        this.currentPreview = getItemSlot(index, this.currentPreview);
        this.currentPreview.transX = this.currentPreview.transX + ((float) this.offsetX);
        this.currentPreview.transY = this.currentPreview.transY + ((float) this.offsetY);
        // f2 is half the scaled cell, so the center is the slot origin plus f2. For example,
        // cellSize 100 and slot scale 0.5 give f2 = 25, so transX 15 (after the offset) gives
        // center x 40, before it is multiplied by scale.
        float f2 = (this.currentPreview.scale * ((float) this.cellSize)) / 2.0f;
        center[0] = Math.round((this.currentPreview.transX + f2) * 1.0f);
        center[1] = Math.round((f2 + this.currentPreview.transY) * 1.0f);
        f2 = this.currentPreview.scale;
        center[0] = Math.round(((float) center[0]) * scale);
        center[1] = Math.round(((float) center[1]) * scale);
        // Shifts to so that the view's center, not its top-left corner, lands on that point.
        to.offset(center[0] - (animatedItemView.getMeasuredWidth() / 2), center[1] - (animatedItemView.getMeasuredHeight() / 2));
        f2 *= scale;
        dragLayer.animateView(animatedItemView, from, to, 0.5f, 1.0f * f2, f2, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public final void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        computePreviewDrawingParams(drawable);
        PreviewItem slot = getItemSlot(0, null);
        // Centers the drawable inside previewSize and then moves it down by half the label's top
        // padding. For example, previewSize 120 and intrinsic width 96 give startX 12.
        float startX = (float) ((this.previewSize - drawable.getIntrinsicWidth()) / 2);
        float startY = (float) ((this.previewSize - drawable.getIntrinsicHeight()) / 2);
        startY = startY + ((float) (this.folderIcon.mFolderName.getPaddingTop() / 2));
        this.targetPreview.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        // The animator runs a fraction from 0 to 1, and MatrixUpdateListener receives the centered
        // start point and slot 0.
        animator.addUpdateListener(new MatrixUpdateListener(this, startX, slot, startY, 1));
        animator.addListener(new SwitchAnimatorListener(4, this, listener));
        animator.setDuration((long) duration);
        animator.start();
    }

    @Override
    public final int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    /**
     * A cell is 69% of the scaled width. For example, width 200 at scale 1 gives scaledWidth = 200
     * and cellSize 138.
     */
    @Override
    public final void computeLayout(int width, int height) {
        FolderIcon folderIcon = this.folderIcon;
        float scale = FolderIcon.getPreviewScaleFor(folderIcon.getContext(), folderIcon.mFolderInfo);
        int scaledWidth = (int) (((float) width) * scale);
        // From here on, scale is 0.69 times the preview scale, and width is replaced by the cell
        // size.
        scale *= 0.69f;
        width = (int) (((float) width) * scale);
        // Recomputes only when the cell size or the height changes, so repeated calls with the
        // same size keep the current offsets.
        if (this.cellSize != width || this.lastHeight != height) {
            this.cellSize = width;
            this.lastHeight = height;
            // previewSize is the ring icon size minus its padding on both sides, multiplied by the
            // reduced scale.
            this.previewSize = (int) (((float) ((FolderRingAnimator.folderIconSize - FolderRingAnimator.folderIconPadding) - FolderRingAnimator.folderIconPadding)) * scale);
            // offsetX is derived from height and offsetY from scaledWidth; each centers the
            // preview and then subtracts half of a 5% cell gap. For example, height 200,
            // previewSize 100 and cellSize 138 give marginX 50, halfGap 3.45 and offsetX 46.
            int marginX = ((height - this.previewSize) / 2);
            float halfGap = (((float) this.cellSize) * 0.05f) / 2.0f;
            this.offsetX = (int) (((float) marginX) - halfGap);
            this.offsetY = (int) (((float) ((scaledWidth - this.previewSize) / 2)) - halfGap);
        }
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        // Nothing is drawn when the preview is hidden, when there is no folder, or when the folder
        // is empty and no drag is active.
        if (!this.folderIcon.mFolderInfo.previewHidden) {
            if (this.folderIcon.mFolder != null) {
                FolderIcon folderIcon = this.folderIcon;
                if (folderIcon.mFolder.getItemCount() != 0 || this.dragging) {
                    int i = 0;
                    folderIcon = this.folderIcon;
                    ArrayList views = folderIcon.mFolder.collectItemViews();
                    boolean dragging = this.dragging;
                    // When not dragging, the drawing parameters come from the top compound
                    // drawable (index 1 of left, top, right, bottom) of the first item view.
                    computePreviewDrawingParams(dragging ? this.targetPreview.drawable : ((TextView) views.get(0)).getCompoundDrawables()[1]);
                    if (dragging) {
                        drawItem(canvas, this.targetPreview);
                        return;
                    }
                    // At most four items are drawn, which matches the four grid slots of
                    // getItemSlot.
                    int count = Math.min(views.size(), 4);
                    while (i < count) {
                        Drawable drawable = ((TextView) views.get(i)).getCompoundDrawables()[1];
                        this.currentPreview = getItemSlot(i, this.currentPreview);
                        this.currentPreview.drawable = drawable;
                        drawItem(canvas, this.currentPreview);
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public final int getStyle() {
        return 2;
    }

    public final PreviewItem getItemSlot(int i, PreviewItem previewItemState) {
        float gap;
        float transX;
        float transY;
        // A zero cellSize, before computeLayout has run, falls back to the default icon size so
        // the scale below never divides by zero.
        if (this.cellSize == 0) {
            this.cellSize = FeatureFlags.defaultIconSize;
        }
        // The scale fits two cells across previewSize. For example, previewSize 120 and cellSize
        // 100 give 0.6.
        float scale = (1.0f * ((float) this.previewSize)) / ((float) (this.cellSize * 2));
        FolderIcon folderIcon = this.folderIcon;
        float rowOffset;
        // Indices 0 to 3 fill a 2x2 grid with column i % 2 and row i / 2. For index 3, with
        // cellSize 100 and scale 0.6: rowOffset is 60, transX = 100 * 0.05 + 60 = 65, and transY =
        // 5 + paddingTop + 60.
        if (i < 4) {
            int column = i % 2;
            i /= 2;
            gap = 0.05f;
            float cell = (float) this.cellSize;
            rowOffset = cell * scale;
            float columnOffset = ((float) column) * rowOffset;
            rowOffset *= (float) i;
            int paddingTop = folderIcon.mFolderName.getPaddingTop() / 1;
            transX = (((float) (column * this.cellSize)) * gap) + columnOffset;
            transY = ((gap * cell) * ((float) i)) + (((float) paddingTop) + rowOffset);
        } else {
            // Every index from 4 up gets the same position: the subDivScaled result, with half the
            // label's top padding added to y.
            transX = PhotoPickerHelper.subDivScaled(scale, this.cellSize, this.previewSize, 2.0f);
            transY = PhotoPickerHelper.subDivScaled(scale, this.cellSize, this.previewSize, 2.0f) + folderIcon.mFolderName.getPaddingTop() / 2;
        }
        // A null argument yields a new PreviewItem; otherwise the given object is overwritten and
        // returned. In both cases overlayAlpha is 255.
        if (previewItemState == null) {
            return new PreviewItem(transX, transY, scale, 255);
        }
        previewItemState.transX = transX;
        previewItemState.transY = transY;
        previewItemState.scale = scale;
        previewItemState.overlayAlpha = 255;
        return previewItemState;
    }

    public final void drawItem(Canvas canvas, PreviewItem previewItemState) {
        float x = previewItemState.transX + ((float) this.offsetX);
        float y = previewItemState.transY + ((float) this.offsetY);
        canvas.save();
        canvas.translate(x, y);
        float scale = previewItemState.scale;
        canvas.scale(scale, scale);
        Drawable drawable = previewItemState.drawable;
        canvas.setDrawFilter(DRAW_FILTER);
        if (drawable != null) {
            // The drawable belongs to an item view, so its bounds are saved into tempRect and put
            // back after drawing.
            Rect savedBounds = tempRect;
            savedBounds.set(drawable.getBounds());
            // The drawable is drawn as a cellSize square, and the canvas scale shrinks it to the
            // slot's size.
            drawable.setBounds(0, 0, this.cellSize, this.cellSize);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setBounds(savedBounds);
        }
        canvas.restore();
    }
}
