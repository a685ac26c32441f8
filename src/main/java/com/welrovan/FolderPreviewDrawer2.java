/*
 * Draws a folder icon's preview as up to three of its items' icons stacked at per-slot positions,
 * with per-slot scales and white overlays. computeLayout derives icon sizes and offsets from the
 * icon width and the preview size. computeItemState turns a slot index into a translation, a scale
 * and an overlay alpha, and drawItem paints one slot. animateDrop and animateIn use the same slot
 * states to animate a view dropping into the folder or a drawable growing in. The latter goes
 * through targetState, which drawPreview draws alone while animating is set.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.t.launcher.cool.R;

import common.MathUtils;

import java.util.ArrayList;

public final class FolderPreviewDrawer2 extends AnimatedCell {

    /**
     * Set on the canvas in drawItem before each preview icon is drawn.
     */
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, 3);

    /**
     * Side of the square bounds each preview drawable is drawn with: the icon width times the
     * folder's preview scale.
     */
    public int iconSize;

    public float baselineIconScale;

    public int baselineIconSize;

    public int availableSpace;

    public int previewOffsetX;

    public int previewOffsetY;

    /**
     * Largest shift of a slot, added to its x and taken from its y; it is reached when the slot's
     * progress is 1.
     */
    public float maxPerspectiveShift;

    /**
     * While true, drawPreview draws only targetState, even for a folder with no items.
     */
    public boolean animating = false;

    /**
     * Reused by drawPreview and animateDrop so that computeItemState fills one object instead of
     * allocating a new one.
     */
    public PreviewItem lastState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    /**
     * Carries the drawable given to animateIn; it is drawn alone while animating is set.
     */
    public final PreviewItem targetState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    /**
     * Starts at -1 so that the first computeLayout call with a non-negative size always computes
     * the layout.
     */
    public int previewSize = -1;

    public FolderPreviewDrawer2(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public final void animateDrop(DragLayer dragLayer, AnimatedItemView fadeView, Rect from, Rect to, float scale, int index, Runnable runnable) {
        int[] center = new int[2];

        // Indexes of 3 or more all use the slot-3 state.
        this.lastState = computeItemState(Math.min(3, index), this.lastState);
        float transX = this.lastState.transX += (float) this.previewOffsetX;
        float transY = this.lastState.transY += (float) this.previewOffsetY;
        // The preview offsets are added into lastState itself. The centre is then its top-left
        // corner plus half the scaled icon: transX 20, scale 0.75 and iconSize 96 give x 56.
        float halfSize = this.lastState.scale * this.iconSize / 2.0f;
        center[0] = Math.round(transX + halfSize);
        center[1] = Math.round(halfSize + transY);

        float itemScale = this.lastState.scale;
        // The centre is scaled by the drop scale, and to is shifted so fadeView is centred
        // there.
        center[0] = Math.round(((float) center[0]) * scale);
        center[1] = Math.round(((float) center[1]) * scale);
        to.offset(center[0] - (fadeView.getMeasuredWidth() / 2),
                center[1] - (fadeView.getMeasuredHeight() / 2));
        // Animates fadeView from from to the shifted to over 400 ms, scaled to the slot scale
        // times the drop scale; the fourth argument is 0.5 for the first three slots and 0 beyond
        // them.
        dragLayer.animateView(fadeView, from, to,
                index < 3 ? 0.5f : 0.0f, itemScale * scale, itemScale * scale,
                400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f),
                runnable, 0, null);
    }

    @Override
    public final void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        computePreviewDrawingParams(drawable);
        PreviewItem item = computeItemState(0, null);
        // Centres the drawable in availableSpace using integer halving: a space of 100 and an
        // intrinsic width of 95 give an offset of 2.
        float offsetX = (float) ((this.availableSpace - drawable.getIntrinsicWidth()) / 2);
        int offsetY = (this.availableSpace - drawable.getIntrinsicHeight()) / 2;
        float top = folderIcon.mFolderName.getPaddingTop() + offsetY;
        // Stored so that drawPreview can draw it while animating.
        this.targetState.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration((long) duration);
        animator.addUpdateListener(new MatrixUpdateListener(this, offsetX, item, top, 6));
        animator.addListener(new SwitchAnimatorListener(9, this, listener));
        animator.start();
    }

    @Override
    public final void computeLayout(int iconWidth, int totalSize) {
        FolderIcon folderIcon = this.folderIcon;

        float previewScaleFor = FolderIcon.getPreviewScaleFor(folderIcon.getContext(), folderIcon.mFolderInfo);
        int scaledSize = (int) (((float) iconWidth) * previewScaleFor);
        // Recomputes only when the scaled icon size or the total size changes; a change to the
        // padding or the device profile alone is not picked up.
        if (this.iconSize != scaledSize || this.previewSize != totalSize) {
            DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(folderIcon.getContext()).dispatcher.target;
            this.iconSize = scaledSize;
            this.previewSize = totalSize;
            int padding = FolderRingAnimator.folderIconPadding;
            int space = (int) ((FolderRingAnimator.folderIconSize - padding * 2) * previewScaleFor);
            this.availableSpace = space;
            // Example: folderIconSize 120, padding 10, preview scale 1, iconWidth 96 and totalSize
            // 140 give space 100 and adjustedChildSize 90, because space is halved as an integer
            // first. They also give baselineIconScale 90/119 ≈ 0.756, baselineIconSize 72,
            // maxPerspectiveShift 17.28 and previewOffsetX 20.
            int adjustedChildSize = (int) (space / 2 * 1.8f);
            float size = scaledSize;
            this.baselineIconScale = adjustedChildSize * 1.0f / (int) (1.24f * size);
            this.baselineIconSize = (int) (size * this.baselineIconScale);
            this.maxPerspectiveShift = this.baselineIconSize * 0.24f;
            this.previewOffsetX = (totalSize - space) / 2;
            this.previewOffsetY = (int) ((padding + deviceProfile.iconTopPadding) * previewScaleFor);
        }
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        ArrayList views;
        Drawable drawable;
        FolderIcon folderIcon = this.folderIcon;
        // Nothing is drawn when the preview is hidden, when there is no folder, or when the folder
        // is empty and not animating.
        if (!folderIcon.mFolderInfo.previewHidden) {
            Folder folder = folderIcon.mFolder;
            if (folder != null) {
                if (folder.getItemCount() != 0 || this.animating) {
                    views = folder.collectItemViews();
                    if (this.animating) {
                        drawable = this.targetState.drawable;
                    } else {
                        // Index 1 of getCompoundDrawables is the top drawable; the first item's
                        // drawable sets the drawing parameters for every slot.
                        drawable = ((TextView) views.get(0)).getCompoundDrawables()[1];
                    }
                    computePreviewDrawingParams(drawable);
                    if (!this.animating) {
                        // Draw the first three items back to front
                        for (int index = Math.min(views.size(), 3) - 1; index >= 0; index--) {
                            TextView itemView = (TextView) views.get(index);
                            // Items whose tag is in mAnimatingViews are skipped, which leaves
                            // their slot empty.
                            if (!folderIcon.mAnimatingViews.contains(itemView.getTag())) {
                                Drawable icon = itemView.getCompoundDrawables()[1];
                                PreviewItem state = computeItemState(index, this.lastState);
                                this.lastState = state;
                                state.drawable = icon;
                                drawItem(canvas, state);
                            }
                        }
                    } else {
                        drawItem(canvas, this.targetState);
                    }
                }
            }
        }
    }

    @Override
    public final int getBackgroundResource() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final int getStyle() {
        return 0;
    }

    public final PreviewItem computeItemState(int index, PreviewItem item) {
        // Slot progress comes from MathUtils with 2 - index, and everything else follows from it.
        // Progress 0 gives scaleFactor 1, no shift and alpha 0; progress 1 gives scaleFactor 0.65,
        // the full maxPerspectiveShift and alpha 80.
        float progress = MathUtils.subtractProductQuotient(2 - index, 1.0f, 2.0f, 1.0f);
        float scaleFactor = 1.0f - (progress * 0.35f);
        float shift = this.maxPerspectiveShift * progress;
        int baseline = this.baselineIconSize;
        // Shrinking a slot also moves it by the space it no longer fills: scaleFactor 0.65 with a
        // baseline of 72 gives 25.2.
        float shrinkOffset = (1.0f - scaleFactor) * ((float) baseline);
        // The item's bottom sits at availableSpace plus paddingTop, raised by the same
        // shift + shrinkOffset it is shifted right.
        float transY = ((float) this.availableSpace) - (((float) baseline) * scaleFactor + shift + shrinkOffset) + folderIcon.mFolderName.getPaddingTop();
        float transX = shift + shrinkOffset;
        float scale = this.baselineIconScale * scaleFactor;
        int alpha = (int) (progress * 80.0f);
        // Fills the passed item in place when one is given, so callers holding it see the new
        // values; a new PreviewItem is made only when item is null.
        if (item == null) {
            item = new PreviewItem(transX, transY, scale, alpha);
        } else {
            item.transX = transX;
            item.transY = transY;
            item.scale = scale;
            item.overlayAlpha = alpha;
        }
        return item;
    }

    /**
     * The translation includes the preview offsets, and the drawable is drawn in an iconSize
     * square that is then scaled by the slot scale.
     */
    public final void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.transX + ((float) this.previewOffsetX), item.transY + ((float) this.previewOffsetY));
        float scale = item.scale;
        canvas.scale(scale, scale);
        Drawable drawable = item.drawable;
        canvas.setDrawFilter(DRAW_FILTER);

        Rect savedBounds = new Rect();

        if (drawable != null) {
            // The drawable belongs to the item view, so its bounds are saved here and restored
            // afterwards, and its colour filter is cleared after the draw.
            savedBounds.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.iconSize, this.iconSize);
            drawable.setFilterBitmap(true);
            // A white SRC_ATOP filter at overlayAlpha tints only the icon's own pixels; alpha 80
            // out of 255 lightens it by about 31%, and alpha 0 leaves it unchanged.
            drawable.setColorFilter(Color.argb(item.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(savedBounds);
        }
        canvas.restore();
    }
}
