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

/**
 * Draws up to three folder items stacked in perspective, with item 0 in front.
 */
public final class FolderPreviewDrawer2 extends AnimatedCell {

    /**
     * Flag 3 sets ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
     */
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, 3);

    public int iconSize;

    public float baselineIconScale;

    public int baselineIconSize;

    public int availableSpace;

    public int previewOffsetX;

    public int previewOffsetY;

    public float maxPerspectiveShift;

    public boolean animating = false;

    public PreviewItem lastState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    public final PreviewItem targetState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);

    public int previewSize = -1;

    public FolderPreviewDrawer2(FolderIcon folderIcon) {
        super(folderIcon);
    }

    @Override
    public final void animateDrop(DragLayer dragLayer, AnimatedItemView fadeView, Rect rect, Rect rect2, float scale, int index, Runnable runnable) {
        int[] iArr = new int[2];

        // The index is capped at 3, so drops past the preview end at the fourth slot. The 0.5
        // argument is used only for the first three.
        this.lastState = computeItemState(Math.min(3, index), this.lastState);
        // += changes lastState itself, which then includes the preview offsets.
        float transX = this.lastState.transX += (float) this.previewOffsetX;
        float transY = this.lastState.transY += (float) this.previewOffsetY;
        float halfSize = this.lastState.scale * this.iconSize / 2.0f;
        iArr[0] = Math.round(transX + halfSize);
        iArr[1] = Math.round(halfSize + transY);

        float f = this.lastState.scale;
        // The centre is scaled by the drop scale, and rect2 is shifted so fadeView is centred
        // there.
        iArr[0] = Math.round(((float) iArr[0]) * scale);
        iArr[1] = Math.round(((float) iArr[1]) * scale);
        rect2.offset(iArr[0] - (fadeView.getMeasuredWidth() / 2),
                iArr[1] - (fadeView.getMeasuredHeight() / 2));
        dragLayer.animateView(fadeView, rect, rect2,
                index < 3 ? 0.5f : 0.0f, f * scale, f * scale,
                400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f),
                runnable, 0, null);
    }

    @Override
    public final void animateIn(Drawable drawable, int i, AnimatorListenerAdapter itemInfo3) {
        computePreviewDrawingParams(drawable);
        PreviewItem item = computeItemState(0, null);
        // Centres the drawable in availableSpace, using integer division.
        float intrinsicWidth = (float) ((this.availableSpace - drawable.getIntrinsicWidth()) / 2);
        int offsetY = (this.availableSpace - drawable.getIntrinsicHeight()) / 2;
        float top = folderIcon.mFolderName.getPaddingTop() + offsetY;
        this.targetState.drawable = drawable;
        ValueAnimator duration = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration((long) i);
        duration.addUpdateListener(new MatrixUpdateListener(this, intrinsicWidth, item, top, 6));
        duration.addListener(new SwitchAnimatorListener(9, this, itemInfo3));
        duration.start();
    }

    @Override
    public final void computeLayout(int iconWidth, int totalSize) {
        FolderIcon folderIcon = this.folderIcon;

        float previewScaleFor = FolderIcon.getPreviewScaleFor(folderIcon.getContext(), folderIcon.mFolderInfo);
        int scaledSize = (int) (((float) iconWidth) * previewScaleFor);
        // Recomputes only when the icon or preview size changes.
        if (this.iconSize != scaledSize || this.previewSize != totalSize) {
            DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(folderIcon.getContext()).dispatcher.target;
            this.iconSize = scaledSize;
            this.previewSize = totalSize;
            int padding = FolderRingAnimator.folderIconPadding;
            int space = (int) ((FolderRingAnimator.folderIconSize - padding * 2) * previewScaleFor);
            this.availableSpace = space;
            // With a space of 80 and an iconSize of 60, this gives 72. The scale is 72 / 74, about
            // 0.973, baselineIconSize is 58 and maxPerspectiveShift is about 13.9.
            int adjustedChildSize = (int) (space / 2 * 1.8f);
            float size = scaledSize;
            this.baselineIconScale = adjustedChildSize * 1.0f / (int) (1.24f * size);
            this.baselineIconSize = (int) (size * this.baselineIconScale);
            this.maxPerspectiveShift = this.baselineIconSize * 0.24f;
            // Centres the preview area horizontally in totalSize.
            this.previewOffsetX = (totalSize - space) / 2;
            this.previewOffsetY = (int) ((padding + deviceProfile.iconTopPadding) * previewScaleFor);
        }
    }

    @Override
    public final void drawPreview(Canvas canvas) {
        ArrayList arrayList;
        Drawable drawable;
        FolderIcon folderIcon = this.folderIcon;
        if (!folderIcon.mFolderInfo.previewHidden) {
            Folder folder = folderIcon.mFolder;
            if (folder != null) {
                // Draws while the folder has items, or during the first-item animation.
                if (folder.getItemCount() != 0 || this.animating) {
                    arrayList = folder.collectItemViews();
                    if (this.animating) {
                        drawable = this.targetState.drawable;
                    } else {
                        // Index 1 is the top compound drawable. It sizes the params.
                        drawable = ((TextView) arrayList.get(0)).getCompoundDrawables()[1];
                    }
                    computePreviewDrawingParams(drawable);
                    if (!this.animating) {
                        // Draw the first three items back to front
                        for (int min = Math.min(arrayList.size(), 3) - 1; min >= 0; min--) {
                            TextView textView = (TextView) arrayList.get(min);
                            // Views that are animating are skipped.
                            if (!folderIcon.mAnimatingViews.contains(textView.getTag())) {
                                Drawable drawable2 = textView.getCompoundDrawables()[1];
                                PreviewItem computeItemState = computeItemState(min, this.lastState);
                                this.lastState = computeItemState;
                                computeItemState.drawable = drawable2;
                                drawItem(canvas, computeItemState);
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

    public final PreviewItem computeItemState(int i, PreviewItem item) {
        // A larger value shrinks the item by 0.35 per unit, shifts it by maxPerspectiveShift per
        // unit and adds 80 per unit of white overlay.
        float subtractProductQuotient = MathUtils.subtractProductQuotient(2 - i, 1.0f, 2.0f, 1.0f);
        float productSum = 1.0f - (subtractProductQuotient * 0.35f);
        float f2 = this.maxPerspectiveShift * subtractProductQuotient;
        int baseline = this.baselineIconSize;
        float f3 = (1.0f - productSum) * ((float) baseline);
        // The item's bottom sits at availableSpace plus paddingTop, raised by the same f2 + f3 it
        // is shifted right.
        float f4 = ((float) this.availableSpace) - (((float) baseline) * productSum + f2 + f3) + folderIcon.mFolderName.getPaddingTop();
        float f5 = f2 + f3;
        float f6 = this.baselineIconScale * productSum;
        int alpha = (int) (subtractProductQuotient * 80.0f);
        // Reuses the given item so drawing does not allocate each time.
        if (item == null) {
            item = new PreviewItem(f5, f4, f6, alpha);
        } else {
            item.transX = f5;
            item.transY = f4;
            item.scale = f6;
            item.overlayAlpha = alpha;
        }
        return item;
    }

    public final void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.transX + ((float) this.previewOffsetX), item.transY + ((float) this.previewOffsetY));
        float f = item.scale;
        canvas.scale(f, f);
        Drawable drawable = item.drawable;
        canvas.setDrawFilter(DRAW_FILTER);

        // The drawable belongs to the item's TextView. Its bounds and filter are restored after
        // drawing.
        Rect rect = new Rect();

        if (drawable != null) {
            rect.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.iconSize, this.iconSize);
            drawable.setFilterBitmap(true);
            // SRC_ATOP tints only the drawn pixels, with white at overlayAlpha.
            drawable.setColorFilter(Color.argb(item.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(rect);
        }
        canvas.restore();
    }
}
