/*
 * Draws a folder icon's preview of up to four item icons and animates icons into it. computeLayout
 * sizes the preview from the device profile and the folder's preview scale. updateItems then syncs
 * the items list with the folder's first four item views and places each one through
 * updatePosition and computeOffsets. drawPreview paints the background, the clipped items in
 * reverse order and the foreground, while animateIn and animateDrop move a new or dropped icon
 * using the same slot geometry. Positions depend on iconSize, cellSize, scale and baseRadius,
 * which computeLayout sets.
 */
package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.ui.TaggedDispatcher;
import common.MathUtils;

import java.util.ArrayList;

public final class FolderPreviewDrawer extends AnimatedCell {
    /**
     * When true, drawPreview skips updateItems, so running animations keep their items and
     * positions.
     */
    public boolean isAnimating;
    public boolean isRtl;
    /**
     * Scratch output of computeOffsets: x, then y, of an item's top-left corner.
     */
    public float[] offsets;
    public int width;
    public int height;
    public float cellSize;
    public float iconSize;
    /**
     * Half of 1.33 times the preview size; computeOffsets widens it by item count and uses half of
     * it as the circle radius.
     */
    public float baseRadius;
    public ArrayList<PreviewItem> items;
    /**
     * Ratio of preview size to cell width, which shrinks a full-cell icon into the preview: a
     * preview of 120 in a cell of 150 gives 0.8.
     */
    public float scale;
    public Drawable placeholder;
    /**
     * Holds a drawable's own bounds while drawPreview borrows the drawable, so they can be
     * restored.
     */
    public Rect clipRect;
    public Paint paint;
    public PreviewItem lastItem;

    @Override
    public void animateDrop(final DragLayer dragLayer, final AnimatedItemView crossFadeView,
                                  final Rect outRc, final Rect outRect, final float scale, final int n, final Runnable runnable) {
        // Places the dropped icon as item n of n + 1 and shifts it by the preview offset. It then
        // turns the top-left corner into a centre, half of scale times width further on. Example:
        // x 10, y 12, scale 0.5 and width 100 give (35, 37), and a drop scale of 1.2 then gives
        // (42, 44).
        final int[] array = {0, 0};
        this.lastItem = computePosition(n, n + 1, this.lastItem);
        final PreviewItem lastItem = this.lastItem;
        lastItem.x += this.icon.mPreviewMetrics.getOffsetX();
        this.lastItem.y += (float) this.icon.mPreviewMetrics.getOffsetY();
        final PreviewItem lastItem2 = this.lastItem;
        final float n2 = lastItem2.x + lastItem2.scale * this.width / 2.0f;
        final float n3 = lastItem2.scale * this.width / 2.0f + lastItem2.y;
        array[0] = Math.round(n2);
        array[1] = Math.round(n3);
        final float scale2 = this.lastItem.scale;
        array[0] = Math.round(array[0] * scale);
        array[1] = Math.round(array[1] * scale);
        // Shifts the target rect so that the view's centre, not its corner, lands on that point.
        outRect.offset(array[0] - crossFadeView.getMeasuredWidth() / 2, array[1] - crossFadeView.getMeasuredHeight() / 2);
        // Drops beyond the four visible slots pass a final alpha of 0, and earlier ones pass 0.5;
        // the view ends at the slot scale times the drop scale.
        dragLayer.animateView(crossFadeView, outRc, outRect, (n < 4) ? 0.5f : 0.0f, scale2 * scale, scale2 * scale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public void animateIn(final Drawable drawable, final int duration, final AnimatorListenerAdapter itemInfo3) {
        final ArrayList<PreviewItem> items = this.items;
        int endIndex;
        int endCount;
        int startIndex;
        int startCount;
        // With existing items, the spring runs from slot 0 of a two-item layout to index -1, which
        // computePosition treats as centred at full scale; with no items it runs the other way.
        if (items.size() > 0) {
            endIndex = -1;
            endCount = -1;
            startIndex = 0;
            startCount = 2;
        } else {
            startIndex = -1;
            startCount = -1;
            endIndex = 0;
            endCount = 2;
        }
        // Slot 0 is recomputed for the folder's current count, reusing the first item if there is
        // one, and the item is added only when the list lacks it.
        final PreviewItem item = this.updatePosition(0, items.size() > 0 ? items.get(0) : null);
        if (!items.contains(item)) {
            items.add(item);
        }
        item.drawable = drawable;
        final AddItemCallback callback = new AddItemCallback(this, itemInfo3, 1);
        (item.animator = new SpringAnimator(this.icon, item, startIndex, startCount, endIndex, endCount, duration, callback)).animator.start();
    }

    @Override
    public void computeLayout(final int width, final int height) {
        // An unchanged size means nothing needs recomputing; otherwise every derived field below
        // changes.
        if (this.width == width && this.height == height) {
            return;
        }
        final DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.fromContext(this.icon.getContext()).dispatcher.target;
        this.width = width;
        this.height = height;
        this.icon.mFolderName.getPaddingTop();
        final PreviewLayout mPreviewMetrics = this.icon.mPreviewMetrics;
        final DisplayMetrics displayMetrics = this.icon.getResources().getDisplayMetrics();
        final int previewHeight = this.height;
        final int paddingTop2 = this.icon.mFolderName.getPaddingTop();
        final FolderIcon previewIcon = mPreviewMetrics.icon;
        final float previewScaleFor = FolderIcon.getPreviewScaleFor(previewIcon.getContext(), previewIcon.mFolderInfo);
        // The available cell size minus padding on both sides, scaled by the folder's preview
        // scale.
        mPreviewMetrics.previewSize = (int) ((deviceProfile.availableSize - (deviceProfile.cellPadding << 1)) * previewScaleFor);
        mPreviewMetrics.offsetX = (previewHeight - mPreviewMetrics.previewSize) / 2;
        // Uses the name view's top padding as read before the setPadding below changes it.
        mPreviewMetrics.offsetY = (int) (deviceProfile.topOffset * previewScaleFor + deviceProfile.cellPadding * previewScaleFor + paddingTop2);
        View view;
        float offset;
        final float n = Math.abs(1.0f - previewScaleFor);
        // The name padding moves 36 px per unit of scale difference: 0.8 gives +7 (7.2 truncated),
        // 1.25 gives -9, and 1 gives 0.
        if (previewScaleFor < 1.0f) {
            view = this.icon.mFolderName;
            offset = n * 36.0f;
        } else {
            view = this.icon.mFolderName;
            offset = -(n * 36.0f);
        }
        view.setPadding(0, (int) offset, 0, 0);
        mPreviewMetrics.owner = this.icon;
        mPreviewMetrics.density = LauncherConfig.pxFromDp(1.0f, displayMetrics);
        mPreviewMetrics.layoutPreview();
        final int previewSize = this.icon.mPreviewMetrics.previewSize;
        final int width3 = this.width;
        final boolean rtl = LauncherConfig.isRtl(this.icon.getResources());
        // These are set before updateItems, which places items from them. For example, a preview
        // of 120 gives an iconSize of 120 and a baseRadius of 79.8.
        this.baseRadius = 1.33f * (this.iconSize = previewSize) / 2.0f;
        this.cellSize = width3;
        this.isRtl = rtl;
        this.scale = previewSize / (this.cellSize * 1.0f);
        this.updateItems(false);
    }

    @Override
    public void drawPreview(final Canvas canvas) {
        if (this.icon.mFolderInfo.previewHidden) {
            return;
        }
        if (this.placeholder != null) {
            setPreviewDrawable(this.placeholder);
        }
        boolean b;
        // drawBackground and drawForeground run only when the layout has no background drawable.
        if (this.icon.mPreviewMetrics.background != null) {
            b = true;
        } else {
            b = false;
        }
        final Paint paint = this.paint;
        if (!b) {
            this.icon.mPreviewMetrics.drawBackground(canvas, paint);
        }
        if (this.icon.mFolder != null) {
            final int itemCount = this.icon.mFolder.getItemCount();
            final ArrayList<PreviewItem> items = this.items;
            int n;
            canvas.save();
            // An empty folder during an animation draws item 0 with no clip or offset. Otherwise,
            // drawing is clipped to the preview path and shifted by the preview offsets.
            if (itemCount == 0 && this.isAnimating) {
                n = 0;
            } else {
                final PreviewLayout mPreviewMetrics = this.icon.mPreviewMetrics;
                canvas.translate((float) mPreviewMetrics.getOffsetX(), (float) mPreviewMetrics.getOffsetY());
                canvas.clipPath(mPreviewMetrics.clipPath);
                canvas.translate((float) (-mPreviewMetrics.getOffsetX()), (float) (-mPreviewMetrics.getOffsetY()));
                canvas.translate((float) this.icon.mPreviewMetrics.offsetX, (float) this.icon.mPreviewMetrics.offsetY);
                n = items.size() - 1;
            }
            // Outside animations, the items are resynced with the folder on each draw, and the
            // start index is clamped in case the list shrank.
            if (!this.isAnimating) {
                this.updateItems(false);
                n = Math.min(n, items.size() - 1);
            }
            // Items are drawn from last to first, so item 0 ends up on top.
            for (int i = n; i >= 0; --i) {
                final PreviewItem previewItem = items.get(i);
                previewItem.getClass();
                canvas.save();
                canvas.translate(previewItem.x, previewItem.y);
                canvas.scale(previewItem.scale, previewItem.scale);
                final Drawable drawable = previewItem.drawable;
                if (drawable != null) {
                    final Rect bounds = drawable.getBounds();
                    this.clipRect.set(bounds);
                    // The drawable belongs to the folder's item view, so its bounds are borrowed
                    // at width by width for this draw and then restored.
                    drawable.setBounds(0, 0, this.width, this.width);
                    if (drawable instanceof FastBitmapDrawable) {
                        final FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) drawable;
                        final int brightness = fastBitmapDrawable.getBrightness();
                        // Brightness from 0 to 1 maps to 0 to 255. FastBitmapDrawable takes it
                        // directly and gets its old value back afterwards. Other drawables get a
                        // white SRC_ATOP overlay with that alpha, so 0.5 gives 127, and the
                        // overlay is cleared after drawing.
                        fastBitmapDrawable.setBrightness((int) (previewItem.brightness * 255.0f));
                        drawable.draw(canvas);
                        fastBitmapDrawable.setBrightness(brightness);
                    } else {
                        drawable.setColorFilter(Color.argb((int) (previewItem.brightness * 255.0f), 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                        drawable.draw(canvas);
                        drawable.clearColorFilter();
                    }
                    drawable.setBounds(this.clipRect);
                }
                canvas.restore();
            }
            canvas.restore();
            final PreviewLayout mPreviewMetrics2 = this.icon.mPreviewMetrics;
            if (mPreviewMetrics2.background == null) {
                mPreviewMetrics2.drawForeground(canvas, paint);
            }
        }
    }

    @Override
    public int getBackgroundResource() {
        return 0;
    }

    @Override
    public int getStyle() {
        return 6;
    }

    public FolderPreviewDrawer(final FolderIcon folderIcon) {
        super(folderIcon);
    }

    public PreviewItem computePosition(final int n, final int n2, final PreviewItem previewItem) {
        // Index -1 centres the item at its drawable's intrinsic size and full scale, which needs
        // an existing item with a drawable.
        if (n == -1) {
            previewItem.x = (this.iconSize - previewItem.drawable.getIntrinsicWidth()) / 2.0f;
            previewItem.y = (this.iconSize - previewItem.drawable.getIntrinsicHeight()) / 2.0f;
            previewItem.scale = 1.0f;
            return previewItem;
        }
        // The scale comes from n2, the total count, so slots shrink as the folder fills.
        final float itemScale = this.getItemScale(n2);
        float subtractProductQuotient;
        float n3;
        // Positions from the fifth onward use one value for both x and y instead of a circle slot.
        if (n >= 4) {
            subtractProductQuotient = MathUtils.subtractProductQuotient(itemScale, this.cellSize, 2.0f, this.iconSize / 2.0f);
            n3 = subtractProductQuotient;
        } else {
            final float[] computeOffsets = this.offsets;
            this.computeOffsets(computeOffsets, n, n2);
            subtractProductQuotient = computeOffsets[0];
            n3 = computeOffsets[1];
        }
        if (previewItem == null) {
            return new PreviewItem(subtractProductQuotient, n3, itemScale, 0);
        }
        previewItem.x = subtractProductQuotient;
        previewItem.y = n3;
        previewItem.scale = itemScale;
        previewItem.brightness = 0;
        return previewItem;
    }

    public PreviewItem updatePosition(final int n, PreviewItem previewItem) {
        // Works like computePosition, but the count is the folder's current item count, there is
        // no -1 case, and the result is never null.
        final int itemCount = this.icon.mFolder.getItemCount();
        final float itemScale = this.getItemScale(itemCount);
        float x;
        float y;
        if (n >= 4) {
            x = MathUtils.subtractProductQuotient(itemScale, this.cellSize, 2.0f, this.iconSize / 2.0f);
            y = x;
        } else {
            final float[] computeOffsets = this.offsets;
            this.computeOffsets(computeOffsets, n, itemCount);
            x = computeOffsets[0];
            y = computeOffsets[1];
        }
        if (previewItem == null) {
            previewItem = new PreviewItem(x, y, itemScale, 0);
        }
        previewItem.x = x;
        previewItem.y = y;
        previewItem.scale = itemScale;
        previewItem.brightness = 0;
        return previewItem;
    }

    // places item n of up to four items on a circle around the preview center
    public void computeOffsets(final float[] array, final int n, final int count) {
        // Counts are clamped to the range 2 to 4, so a single item uses the two-item layout.
        final int max = Math.max(Math.min(count, 4), 2);
        double radians = 0.0;
        int direction;
        double startAngle;
        // With two items the angle is pi plus pi times n, or pi times n for right-to-left, placing
        // item 0 on the leading side and item 1 on the trailing side.
        if (max == 2) {
            if (this.isRtl) {
                startAngle = 3.141592653589793;
                direction = 1;
            } else {
                direction = 1;
                startAngle = radians;
            }
            radians = 3.141592653589793;
        } else if (max == 3) {
            radians = 0.5235987755982988;
            direction = -1;
            startAngle = radians;
            radians = 3.141592653589793;
        } else if (max != 4) {
            startAngle = 0.0;
            direction = 0;
        } else {
            // Four items sit at 135°, 45°, -45° and -135° before the swap below.
            radians = 0.7853981633974483;
            direction = -1;
            startAngle = radians;
            radians = 3.141592653589793;
        }
        final double baseAngle = startAngle * direction + radians;
        // The circle widens with the count: 1.0, 1.075 and 1.15 times baseRadius for 2, 3 and 4
        // items.
        final float radius = ((max - 2) * 0.15f / 2.0f + 1.0f) * this.baseRadius;
        final double angle = 6.283185307179586 / max * n * direction + baseAngle;
        // Subtracting half the scaled item turns the circle point into a top-left corner; sine is
        // negated because screen y grows downward.
        final float halfItem = this.getItemScale(max) * this.cellSize / 2.0f;
        array[0] = this.iconSize / 2.0f + (float) (Math.cos(angle) * radius / 2.0) - halfItem;
        array[1] = this.iconSize / 2.0f + (float) (Math.sin(angle) * -radius / 2.0) - halfItem;
        // Mirroring x for slots 2 and 3 turns the clockwise ring into reading order: upper left,
        // upper right, lower left, lower right.
        if (max == 4 && (n == 2 || n == 3)) {
            array[0] = this.iconSize / 2.0f + (float) (Math.cos(angle + 3.141592653589793) * radius / 2.0) - halfItem;
        }
    }

    public float getItemScale(final int n) {
        // With a scale of 0.8, this gives 0.464 for up to two items, 0.424 for three and 0.384 for
        // four or more.
        if (n <= 2) {
            return 0.58f * this.scale;
        }
        if (n == 3) {
            return 0.53f * this.scale;
        }
        return 0.48f * this.scale;
    }

    public void updateItems(final boolean b) {
        final FolderIcon icon = this.icon;
        final ArrayList<View> collectItemViews = icon.mFolder.collectItemViews();
        final int n = Math.min(collectItemViews.size(), 4);
        final ArrayList<PreviewItem> items = this.items;
        // n2 keeps the old count so the spring runs from the old layout to the new one.
        final int n2 = items.size();
        while (n < items.size()) {
            items.remove(items.size() - 1);
        }
        while (n > items.size()) {
            items.add(new PreviewItem(0.0f, 0.0f, 0.0f, 0));
        }
        for (int i = 0; i < items.size(); ++i) {
            final PreviewItem item = items.get(i);
            // Index 1 of getCompoundDrawables is the top drawable, the icon above the label, so
            // each item view must be a TextView.
            item.drawable = ((TextView) collectItemViews.get(i)).getCompoundDrawables()[1];
            // With b true, items get new drawables but keep their positions.
            if (!b) {
                this.updatePosition(i, item);
                if (this.placeholder == null) {
                    this.placeholder = item.drawable;
                }
            }
            // A spring is started only for items that have no animator yet.
            final SpringAnimator animator = new SpringAnimator(this.icon, item, i, n2, i, n, 400, null);
            if (item.animator == null) {
                item.animator = animator;
                animator.animator.start();
            }
        }
        try {
            // When no item supplied a placeholder, one is built from the device profile's
            // placeholder bitmap and colour. Missing app state or a missing dispatcher skips this,
            // and any exception ends it without propagating.
            if (this.placeholder != null) {
                return;
            }
            final LauncherAppState fromContext = LauncherAppState.fromContext(icon.getContext());
            if (fromContext == null) {
                return;
            }
            final TaggedDispatcher dispatcher = fromContext.dispatcher;
            if (dispatcher == null) {
                return;
            }
            final DeviceProfile deviceProfile = (DeviceProfile) dispatcher.target;
            this.placeholder = new FastBitmapDrawable(deviceProfile.placeholderBitmap, deviceProfile.placeholderColor);
            icon.invalidate();
        } catch (Exception ex) {
        }
    }
}
