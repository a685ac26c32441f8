/*
 * Draws a folder icon's preview as up to three item icons fanned out side by side, and animates
 * items into and onto it. computeLayout derives sizes from the icon width and the stored scales.
 * computeItemPosition turns an item index into a slot with a translation, a scale and a darkening
 * alpha, which drawPreview and drawItem then paint. While dragging is set, only previewItem, whose
 * drawable animateIn assigns, is drawn; otherwise the first three folder item views supply their
 * top compound drawables. currentItem is a single reused PreviewItem that each position call
 * overwrites.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;

public final class FolderPreviewRenderer extends AnimatedCell {
    public float spread;
    public int itemSize;
    public int cellSize;
    public float displayScale;
    /**
     * Ratio that shrinks a drawable of itemSize down to cellSize, the drawn side of the middle
     * item.
     */
    public float scaleFactor;
    public int height;
    public float iconScale;
    public int iconWidth;
    public int offsetX;
    public int offsetY;
    public PreviewItem currentItem;
    public PreviewItem previewItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    public boolean dragging;
    /**
     * Shared filter so that scaled icon bitmaps are drawn with bitmap filtering and anti-aliasing.
     */
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    @Override
    public final int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    public FolderPreviewRenderer(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public final void computeLayout(int width, int newHeight) {
        float previewScaleFor = FolderIcon.getPreviewScaleFor(this.folderIcon.getContext(), this.folderIcon.mFolderInfo);
        this.iconScale = previewScaleFor;
        this.displayScale = LauncherPrefs.getIconScale(this.folderIcon.getContext());
        // iconScale and displayScale are refreshed on every call, but the sizes below are
        // recomputed only when itemSize or height changes. Example: width 100 and iconScale 1 give
        // scale 0.69 and itemSize 69.
        float scale = this.iconScale * 0.69f;
        int size = (int) (((float) width) * scale);
        if (this.itemSize != size || this.height != newHeight) {
            this.itemSize = size;
            this.height = newHeight;
            int availableHeight = newHeight;
            int previewWidth = (int) (((float) (FolderRingAnimator.folderIconSize - (FolderRingAnimator.folderIconPadding * 2))) * scale);
            this.iconWidth = previewWidth;
            // scaleFactor maps itemSize to 80% of the preview width, truncated. Example: with a
            // preview width of 69, (int)(0.8 * 69) = 55 and scaleFactor = 55/69, about 0.797, so
            // cellSize is about 55 and spread about 13.2.
            this.scaleFactor = (((float) ((int) (0.8f * ((float) previewWidth)))) * 1.0f) / ((float) this.itemSize);
            int cell = (int) (((float) this.itemSize) * this.scaleFactor);
            this.cellSize = cell;
            this.spread = ((float) cell) * 0.24f;
            // offsetX centers iconWidth within the newHeight value. offsetY scales the icon
            // padding by the same factor as the items.
            this.offsetX = (availableHeight - this.iconWidth) / 2;
            this.offsetY = (int) (((float) FolderRingAnimator.folderIconPadding) * scale);
        }
    }

    public final PreviewItem computeItemPosition(int index, PreviewItem itemState) {
        // Item 0 sits in the middle, item 1 on the left, item 2 on the right
        int slot = index;
        // Index 0 maps to slot 1, index 1 to slot 0 and index 2 to slot 2. Any index of 3 or more
        // shares the middle slot 1.
        if (slot != 0) {
            if (slot <= 1) {
                slot--;
            } else if (slot >= 3) {
                slot = 1;
            }
        } else {
            slot = 1;
        }
        // Slots 0, 1 and 2 give positions -1/3, 0 and +1/3. A side item then gets itemScale 1 -
        // 0.35/3, about 0.883, and overlay alpha (int)(80/3) = 26. The middle item keeps scale 1
        // and alpha 0.
        float position = ((float) (slot - 1)) * 1.0f / 3.0f;
        float itemScale = 1.0f - Math.abs(position) * 0.35f;
        float center = this.iconWidth / 2;
        // shift pushes side items outward by a third of spread, and shrink widens the gap by the
        // width the item lost to scaling.
        float shift = Math.abs(position) * this.spread;
        int cell = this.cellSize;
        float scaledCell = cell * itemScale;
        float shrink = (1.0f - itemScale) * cell;
        float top = (this.iconWidth - scaledCell) / 2.0f + this.folderIcon.mFolderName.getPaddingTop();
        float padding = FolderRingAnimator.folderIconPadding;
        // The item is centered vertically in the icon width below the name's top padding. It is
        // then lifted by part of the icon padding, a lift that shrinks as iconScale times
        // displayScale grows and is zero near 1.76.
        float y = top - (1.5f - this.iconScale * 0.85f * this.displayScale) * padding;
        float x;
        // Example with iconWidth 69, cellSize 55 and spread 13.2: center is 34 and cellSize / 2 is
        // 27 after integer division. With shift 4.4, shrink about 6.4 and scaledCell about 48.6, x
        // is about -3.8 for the left item, 7 for the middle and about 23.2 for the right. Both
        // side centers then sit about 13.5 from the middle.
        if (position < 0.0f) {
            x = center - (this.cellSize / 2 + shift + shrink);
        } else if (position > 0.0f) {
            x = this.cellSize / 2 + shift + shrink + center - scaledCell;
        } else {
            x = center - this.cellSize / 2;
        }
        // The stored scale applies to a drawable of itemSize, so the drawn width is cellSize *
        // itemScale, which equals scaledCell.
        float itemScaleFactor = this.scaleFactor * itemScale;
        int alpha = (int) (Math.abs(position) * 80.0f);
        // A passed-in state is overwritten in place and returned, so callers can reuse one object
        // for every item. Only a null argument allocates a new one.
        if (itemState == null) {
            itemState = new PreviewItem(x, y, itemScaleFactor, alpha);
        } else {
            itemState.transX = x;
            itemState.transY = y;
            itemState.scale = itemScaleFactor;
            itemState.overlayAlpha = alpha;
        }
        return itemState;
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        Drawable firstDrawable;
        // Nothing is drawn when the preview is hidden, when the folder view is absent, or when the
        // folder is empty and no drag is in progress.
        if (!this.folderIcon.mFolderInfo.previewHidden && this.folderIcon.mFolder != null) {
            Folder folder = this.folderIcon.mFolder;
            if (folder.getItemCount() != 0 || this.dragging) {
                ArrayList itemViews = folder.collectItemViews();
                // During a drag, the drawable of the single previewItem sizes the drawing
                // parameters. Otherwise the first item view's top compound drawable (index 1 of
                // getCompoundDrawables) does.
                if (this.dragging) {
                    firstDrawable = this.previewItem.drawable;
                } else {
                    Drawable[] drawables = ((TextView) itemViews.get(0)).getCompoundDrawables();
                    firstDrawable = drawables[1];
                }
                computePreviewDrawingParams(firstDrawable);
                if (!this.dragging) {
                    // Draw order for count 3 is index 1, then 2, then 0. For count 2 it is 1, then
                    // 0, and for count 1 only 0. last / 2 splits the rest so that the lower half
                    // is drawn ascending and the upper half descending.
                    int count = Math.min(itemViews.size(), 3);
                    int last = count - 1;
                    int half = last / 2;
                    int index = 1;
                    int end;
                    while (true) {
                        end = half + 1;
                        if (index >= end) {
                            break;
                        }
                        Drawable[] drawables = ((TextView) itemViews.get(index)).getCompoundDrawables();
                        Drawable drawable = drawables[1];
                        this.currentItem = computeItemPosition(index, this.currentItem);
                        this.currentItem.drawable = drawable;
                        drawItem(canvas, this.currentItem);
                        index++;
                    }
                    while (last >= end) {
                        Drawable[] drawables = ((TextView) itemViews.get(last)).getCompoundDrawables();
                        Drawable drawable = drawables[1];
                        this.currentItem = computeItemPosition(last, this.currentItem);
                        this.currentItem.drawable = drawable;
                        drawItem(canvas, this.currentItem);
                        last--;
                    }
                    // The first item is drawn last so it stays on top
                    if (count > 0) {
                        Drawable[] drawables = ((TextView) itemViews.get(0)).getCompoundDrawables();
                        Drawable drawable = drawables[1];
                        this.currentItem = computeItemPosition(0, this.currentItem);
                        this.currentItem.drawable = drawable;
                        drawItem(canvas, this.currentItem);
                        return;
                    }
                    return;
                }
                // While dragging, previewItem is drawn with whatever translation and scale it
                // currently holds, in place of the folder's items.
                drawItem(canvas, this.previewItem);
                return;
            }
        }
    }

    public final void drawItem(Canvas canvas, PreviewItem itemState) {
        canvas.save();
        // The offsets are added here because computeItemPosition returns coordinates relative to
        // the preview area.
        canvas.translate(itemState.transX + this.offsetX, itemState.transY + this.offsetY);
        canvas.scale(itemState.scale, itemState.scale);
        Drawable drawable = itemState.drawable;
        canvas.setDrawFilter(DRAW_FILTER);
        if (drawable != null) {
            // The drawable's bounds, color filter and bitmap filtering are set only for this draw
            // and reset afterwards, since the drawable usually belongs to a folder item view.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, this.itemSize, this.itemSize);
            drawable.setFilterBitmap(true);
            // SRC_ATOP black at overlayAlpha darkens only the icon's opaque pixels: by 26 for side
            // items and by 0 for the middle one.
            drawable.setColorFilter(Color.argb(itemState.overlayAlpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
        }
        canvas.restore();
    }

    @Override
    public final void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter callback) {
        // Targets the middle slot (index 0), starting from the drawable's intrinsic size centered
        // in the icon width and moved down by half the name's top padding. Both ends are passed to
        // the update listener, and SwitchAnimatorListener with code 3 wraps the caller's callback.
        computePreviewDrawingParams(drawable);
        PreviewItem targetState = computeItemPosition(0, null);
        float startX = (this.iconWidth - drawable.getIntrinsicWidth()) / 2;
        int halfGap = (this.iconWidth - drawable.getIntrinsicHeight()) / 2;
        float startY = this.folderIcon.mFolderName.getPaddingTop() / 2 + halfGap;
        this.previewItem.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new MatrixUpdateListener(this, startX, targetState, startY, 0));
        animator.addListener(new SwitchAnimatorListener(3, this, callback));
        animator.setDuration((long) duration);
        animator.start();
    }

    @Override
    public final int getStyle() {
        return 1;
    }

    @Override
    public final void animateDrop(DragLayer dragLayer, AnimatedItemView animatedItemView, Rect rect, Rect rect2, float scale, int index, Runnable runnable) {
        float startAlpha;
        // computeItemPosition overwrites currentItem, and the offsets are then added to it in
        // place. currentItem therefore holds absolute preview coordinates until the next call
        // recomputes it.
        PreviewItem itemState = computeItemPosition(index, this.currentItem);
        this.currentItem = itemState;
        float left = this.currentItem.transX += (float) this.offsetX;
        float top = this.currentItem.transY += (float) this.offsetY;
        // The center is the item's top-left plus half its drawn size, scale * itemSize / 2. With a
        // scale of about 0.797 and itemSize 69, that half size is about 27.5.
        float halfSize = this.currentItem.scale * this.itemSize / 2.0f;
        int[] center = new int[2];
        center[0] = Math.round(left + halfSize);
        center[1] = Math.round(halfSize + top);
        float itemScale = this.currentItem.scale;
        // Both coordinates are multiplied by the caller's scale, then rect2 is shifted so the
        // animated view's center lands on that point.
        center[0] = Math.round(((float) center[0]) * scale);
        center[1] = Math.round(((float) center[1]) * scale);
        rect2.offset(center[0] - (animatedItemView.getMeasuredWidth() / 2), center[1] - (animatedItemView.getMeasuredHeight() / 2));
        // Indexes 0 to 2 have their own slot and pass 0.5 as the alpha argument. Higher indexes,
        // which share the middle slot, pass 0.
        if (index < 3) {
            startAlpha = 0.5f;
        } else {
            startAlpha = 0.0f;
        }
        // Runs for 400 ms with a decelerate interpolator followed by an accelerate one. The item
        // scale times the caller's scale is passed as both scale arguments.
        dragLayer.animateView(animatedItemView, rect, rect2, startAlpha, itemScale * scale, itemScale * scale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }
}
