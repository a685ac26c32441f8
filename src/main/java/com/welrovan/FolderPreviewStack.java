/*
 * Draws a folder icon's preview as a stack of up to three item icons, painted back to front so
 * index 0 ends up on top. computeLayout caches the inner icon size, spacing, scale and offsets.
 * getItemPosition turns a stack index into a translation, scale and white overlay alpha through a
 * progress value derived from the index, and drawItem paints one icon with them. animateIn and
 * animateDrop reuse the same position math for an incoming or dropped icon.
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
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import app.media.picker.PhotoPickerHelper;

import java.util.ArrayList;

public final class FolderPreviewStack extends AnimatedCell {
    public static final PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Holds the icon that animateIn brings in; drawPreview draws only this item while animating is
     * true.
     */
    public PreviewItem animItem = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    public boolean animating;
    /**
     * Horizontal start of the stack, computed in computeLayout.
     */
    public float baseX;
    public int innerSize;
    public PreviewItem lastItem;
    public int offsetX;
    public int offsetY;
    public int itemSize;
    public int previewHeight;
    public int previewWidth;
    /**
     * Ratio that scales an itemSize icon down to innerSize.
     */
    public float scale;
    public float spacing;

    public FolderPreviewStack(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public final void animateDrop(DragLayer layer, AnimatedItemView itemView, Rect startRect, Rect endRect, float scale, int index, Runnable runnable) {
        int[] currentPos = new int[2];
        // Indices above 3 share the position of index 3.
        lastItem = getItemPosition(Math.min(3, index), lastItem);
        lastItem.transX += offsetX;
        lastItem.transY += offsetY;
        float itemExtent = this.itemSize * lastItem.scale;
        currentPos[0] = Math.round(lastItem.transX + (itemExtent / 2));
        currentPos[1] = Math.round(lastItem.transY + (itemExtent / 2));
        float scaleRel = lastItem.scale;
        currentPos[0] = Math.round(currentPos[0] * scale);
        currentPos[1] = Math.round(currentPos[1] * scale);
        endRect.offset(currentPos[0] - itemView.getMeasuredWidth() / 2, currentPos[1] - itemView.getMeasuredHeight() / 2);
        scaleRel *= scale;
        // The fifth argument is 0.5 for indices 0 to 2 and 0 for any later index.
        layer.animateView(itemView, startRect, endRect, index < 3 ? 0.5f : 0.0f, scaleRel, scaleRel, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public final void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        computePreviewDrawingParams(drawable);
        PreviewItem item = getItemPosition(0, null);
        // Centers the icon's intrinsic size within previewWidth on both axes, then moves it down
        // by the folder name's top padding; these locals shadow the offset fields.
        float offsetX = (previewWidth - drawable.getIntrinsicWidth()) / 2;
        float offsetY = (previewWidth - drawable.getIntrinsicHeight()) / 2 + mFolderIcon.mFolderName.getPaddingTop();
        animItem.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new MatrixUpdateListener(this, offsetX, item, offsetY, 4));
        animator.addListener(new SwitchAnimatorListener(7, this, listener));
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public final void computeLayout(int iconSize, int previewHeight) {
        float previewScale = FolderIcon.getPreviewScaleFor(mFolderIcon.getContext(), mFolderIcon.mFolderInfo);
        int size = (int) (iconSize * previewScale);
        // A change in icon size or preview height is the only trigger for recomputing the cached
        // layout.
        if (this.itemSize != size || this.previewHeight != previewHeight) {
            DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(mFolderIcon.getContext()).dispatcher.target;
            this.itemSize = size;
            this.previewHeight = previewHeight;
            int iconPadding = FolderRingAnimator.folderIconPadding;
            this.previewWidth = (int) ((FolderRingAnimator.folderIconSize - iconPadding * 2) * previewScale);
            // Worked through with previewWidth 100 and size 100: baseSize 104, borderRadius 50,
            // itemPadding 85, scale about 0.817, innerSize 81 and spacing about 14.6.
            int baseSize = (int) (1.045f * size);
            int borderRadius = this.previewWidth / 2;
            int itemPadding = (int) (1.7f * borderRadius);
            float ratio = (float) itemPadding / (baseSize);
            this.scale = ratio;
            this.innerSize = (int) (size * ratio);
            this.spacing = 0.18f * this.innerSize;
            this.offsetX = (int) PhotoPickerHelper.subDivScaled(this.innerSize, 0.35f, previewHeight - previewWidth, 2.0f);
            // The vertical offset combines the scaled icon padding with the device profile's
            // folderIconOffsetY, and the sum is scaled by the preview scale.
            this.offsetY = (int) ((iconPadding * 1.7f * previewScale + profile.folderIconOffsetY) * previewScale);
            // Calls the same progress helper with the argument that getItemPosition passes for
            // index 1.
            float rad2 = PhotoPickerHelper.subtractProductQuotient(1, 1.0f, 2.0f, 1.0f);
            float slideOffset = PhotoPickerHelper.subMulAdd(1.0f, 1.0f - 0.4f * rad2, this.innerSize, rad2 * this.spacing);
            this.baseX = slideOffset;
        }
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        if (mFolderIcon.mFolderInfo.previewHidden || mFolderIcon.mFolder == null) {return;}

        // An empty folder with no animation draws nothing; while animating, the first child is
        // never read, so an empty folder cannot fail on get(0).
        if (mFolderIcon.mFolder.getItemCount() == 0 && !animating) {return;}
        ArrayList<View> views = mFolderIcon.mFolder.collectItemViews();
        Drawable drawable = animating ? animItem.drawable : ((TextView) views.get(0)).getCompoundDrawables()[1];
        computePreviewDrawingParams(drawable);
        if (!animating) {
            int count = Math.min(views.size(), 3);
            // Walks from the last drawn index down to 0, so index 0 is painted last and sits on
            // top.
            for (int i = count - 1; i >= 0; i--) {
                TextView itemView = (TextView) views.get(i);
                // Items whose tag is in mAnimatingViews are left out of the preview while they are
                // listed there.
                if (!mFolderIcon.mAnimatingViews.contains(itemView.getTag())) {
                    Drawable icon = itemView.getCompoundDrawables()[1];
                    lastItem = getItemPosition(i, lastItem);
                    lastItem.drawable = icon;
                    drawItem(canvas, lastItem);
                }
            }
        } else {drawItem(canvas, animItem);}
    }

    @Override
    public final int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final int getStyle() {
        return 5;
    }

    public final PreviewItem getItemPosition(int index, PreviewItem recycle) {
        // Progress p drives all three effects: an item scale of 1 - 0.4p, a vertical lift of
        // spacing times p, and a white overlay alpha of 80p; e.g. p 0.5 gives scale 0.8 and alpha
        // 40.
        float progress = PhotoPickerHelper.subtractProductQuotient(2 - index, 1.0f, 2.0f, 1.0f);
        float itemScale = 1.0f - 0.4f * progress;
        float offset = spacing * progress;
        int size = innerSize;
        float scaledSize = size * itemScale;
        // With innerSize 100, spacing 18 and p 0.5, scaledSize is 80, the lift 9 and the shrink
        // term 20, so ty is previewWidth minus 109 plus the name's top padding.
        float ty = previewWidth - (offset + scaledSize + (1.0f - itemScale) * size) + mFolderIcon.mFolderName.getPaddingTop();
        // Centers the shrunken icon horizontally within innerSize, e.g. 10 px in from baseX when
        // scaledSize is 80.
        float tx = baseX + ((innerSize - scaledSize) / 2.0f);
        float sc = this.scale * itemScale;
        int al = (int) (progress * 80.0f);
        if (recycle == null) {
            recycle = new PreviewItem(tx, ty, sc, al);
        } else {
            recycle.transX = tx;
            recycle.transY = ty;
            recycle.scale = sc;
            recycle.overlayAlpha = al;
        }
        return recycle;
    }

    public final void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.transX + offsetX, item.transY + offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable icon = item.drawable;
        canvas.setDrawFilter(filter);
        // A fresh Rect keeps the icon's original bounds for restoring, since the drawable is
        // shared with the item's TextView.
        Rect bounds = new Rect();
        if (icon != null) {
            bounds.set(icon.getBounds());
            icon.setBounds(0, 0, itemSize, itemSize);
            icon.setFilterBitmap(true);
            // SRC_ATOP paints the translucent white only over the icon's own pixels and leaves
            // transparent areas clear; an alpha of 0 leaves the icon unchanged.
            icon.setColorFilter(Color.argb(item.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            icon.draw(canvas);
            // Filter, bitmap filtering and bounds are reset afterwards, so the item's own view
            // draws the icon as before.
            icon.clearColorFilter();
            icon.setFilterBitmap(false);
            icon.setBounds(bounds);
        }
        canvas.restore();
    }
}
