/*
 * Draws a folder icon's preview as a grid of its first items, columns by rows, each icon shrunk
 * into a square cell. computeLayout sets the sizes and offsets that getItemPosition, drawItem and
 * animateDrop then use, so it must run before them. drawPreview walks the folder's item views and
 * draws each through drawItem, and animateIn draws a single animItem instead while animating is
 * set.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Folder preview style 3: the first six items in a grid two icons wide and three high, under the
 * header padding. CellHolderF is the same grid two by two.
 */
public class CellHolderC extends AnimatedCell {
    public final int columns;
    public final int rows;
    /**
     * Holds the one drawable being animated in; drawPreview draws only it while animating is set.
     */
    public PreviewItem animItem = new PreviewItem(0.0f, 0.0f, 1.0f, 255);
    /**
     * Reused on every draw and drop, so that drawing a frame allocates no new item.
     */
    public PreviewItem lastItem;
    public int itemSize;
    public int previewSize;
    public int totalSize;
    public int offsetX;
    public int offsetY;

    public CellHolderC(FolderIcon folderIcon) {
        this(folderIcon, 2, 3);
    }

    protected CellHolderC(FolderIcon folderIcon, int columns, int rows) {
        super(folderIcon);
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getStyle() {
        return 3;
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public void computeLayout(int iconSize, int totalSize) {
        // Recomputes only when a size changed, so repeated calls with the same sizes cost nothing.
        if (this.itemSize == iconSize && this.totalSize == totalSize) {
            return;
        }
        this.itemSize = iconSize;
        this.totalSize = totalSize;
        float scale = FolderIcon.getPreviewScaleFor(mFolderIcon.getContext(), mFolderIcon.mFolderInfo);
        previewSize = (int) (iconSize * scale);
        // Centres the preview horizontally in the icon's total width; the top offset comes from
        // the folder name's top padding.
        offsetX = (totalSize - previewSize) / 2;
        offsetY = mFolderIcon.mFolderName.getPaddingTop();
    }

    /** Where item i sits in the preview (the cell's top left and its scale), in recycle if given. */
    public PreviewItem getItemPosition(int i, PreviewItem recycle) {
        // The larger of the two counts sets the cell size, so that cells stay square. For
        // CellHolderC, a previewSize of 90 gives cellSize 30, a grid 60 wide and a left margin of
        // (90 - 60) / 2 = 15.
        int cells = Math.max(columns, rows);
        float cellSize = previewSize / (float) cells;
        // Each icon fills 86% of its cell; a zero itemSize keeps scale 1 to avoid dividing by
        // zero.
        float scale = itemSize == 0 ? 1.0f : cellSize * 0.86f / itemSize;
        // Items past the grid all land on the last cell. For example, with 2 by 3, item 3 is
        // column 1, row 1: tx = 30 + 15 = 45, ty = 30.
        int index = Math.min(i, columns * rows - 1);
        float tx = (index % columns) * cellSize + (previewSize - columns * cellSize) / 2.0f;
        float ty = (index / columns) * cellSize;
        if (recycle == null) {
            return new PreviewItem(tx, ty, scale, 255);
        }
        recycle.update(tx, ty, scale, 255);
        return recycle;
    }

    @Override
    public void drawPreview(Canvas canvas) {
        Folder folder = mFolderIcon.mFolder;
        if (mFolderIcon.mFolderInfo.previewHidden || folder == null) {
            return;
        }
        if (animating) {
            drawItem(canvas, animItem);
            return;
        }
        ArrayList<View> views = folder.collectItemViews();
        if (views.isEmpty()) {
            return;
        }
        computePreviewDrawingParams(((TextView) views.get(0)).getCompoundDrawables()[1]);
        int count = Math.min(views.size(), columns * rows);
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) views.get(i);
            // Items that are flying into the folder are left out until their animation ends.
            if (mFolderIcon.mAnimatingViews.contains(view.getTag())) {
                continue;
            }
            lastItem = getItemPosition(i, lastItem);
            lastItem.drawable = view.getCompoundDrawables()[1];
            drawItem(canvas, lastItem);
        }
    }

    public void drawItem(Canvas canvas, PreviewItem item) {
        Drawable icon = item.drawable;
        if (icon == null) {
            return;
        }
        canvas.save();
        canvas.translate(item.transX + offsetX, item.transY + offsetY);
        canvas.scale(item.scale, item.scale);
        // The drawable is the one the item's own view shows, so its bounds are saved and restored
        // after drawing at itemSize.
        sTempRect.set(icon.getBounds());
        icon.setBounds(0, 0, itemSize, itemSize);
        icon.draw(canvas);
        icon.setBounds(sTempRect);
        canvas.restore();
    }

    @Override
    public void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        computePreviewDrawingParams(drawable);
        // The icon starts at slot 0 and moves to the centre of the preview, which it reaches at
        // its intrinsic size.
        PreviewItem start = getItemPosition(0, null);
        float endX = (previewSize - drawable.getIntrinsicWidth()) / 2.0f;
        float endY = (previewSize - drawable.getIntrinsicHeight()) / 2.0f;
        animItem.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // CellHolderF passes different mode numbers to both listeners than CellHolderC does.
        animator.addUpdateListener(new MatrixUpdateListener(this, endX, start, endY, this instanceof CellHolderF ? 5 : 2));
        animator.addListener(new SwitchAnimatorListener(this instanceof CellHolderF ? 8 : 5, this, listener));
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void animateDrop(DragLayer dragLayer, AnimatedItemView dragView, Rect from, Rect to, float scale,
            int rank, Runnable onComplete) {
        lastItem = getItemPosition(rank, lastItem);
        float size = itemSize * lastItem.scale;
        // The target is the centre of slot rank, multiplied by scale to match the drag layer, and
        // it shifts the to rect so that the dragged view centres on it.
        int centerX = Math.round((lastItem.transX + offsetX + size / 2) * scale);
        int centerY = Math.round((lastItem.transY + offsetY + size / 2) * scale);
        to.offset(centerX - dragView.getMeasuredWidth() / 2, centerY - dragView.getMeasuredHeight() / 2);
        float finalScale = lastItem.scale * scale;
        // A rank inside the visible grid ends at half alpha; a rank beyond it fades out
        // completely.
        float alpha = rank < columns * rows ? 0.5f : 0.0f;
        dragLayer.animateView(dragView, from, to, alpha, finalScale, finalScale, 400,
                new DecelerateInterpolator(2), new AccelerateInterpolator(2), onComplete, 0, null);
    }
}
