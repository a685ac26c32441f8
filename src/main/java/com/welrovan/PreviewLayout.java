package com.welrovan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

/**
 * The geometry of a folder icon's preview: the square the preview items are drawn in (its size
 * and offset inside the icon), its round background and the clip that keeps items inside it. A
 * transition (transitionX, transitionScale) grows the background while an item is dragged over
 * the folder; cellLayout is the page whose drag highlight the preview shows meanwhile.
 */
public class PreviewLayout {
    public final FolderIcon icon;
    /** The preview style (folder icon) the layout belongs to. */
    public FolderIcon owner;
    public CellLayout cellLayout;
    public Drawable background;
    public final Path clipPath = new Path();
    public float density;
    public int iconSize;
    public int previewSize;
    public int offsetX;
    public int offsetY;
    public float transitionX;
    public float transitionScale = 1.0f;

    public PreviewLayout(FolderIcon icon) {
        this.icon = icon;
        this.owner = icon;
        density = icon.getResources().getDisplayMetrics().density;
    }

    /** Sizes the preview to the folder icon: a centred square under the top padding. */
    public void layoutPreview() {
        int width = icon.getMeasuredWidth() > 0 ? icon.getMeasuredWidth() : icon.getWidth();
        if (iconSize <= 0) {
            iconSize = (int) (48 * density);
        }
        previewSize = (int) (iconSize * transitionScale);
        offsetX = (width - previewSize) / 2;
        offsetY = icon.getPaddingTop() + (iconSize - previewSize) / 2;
        clipPath.reset();
        float radius = previewSize / 2.0f;
        clipPath.addCircle(offsetX + radius, offsetY + radius, radius, Path.Direction.CW);
    }

    public int getOffsetX() {
        return offsetX + (int) transitionX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void drawBackground(Canvas canvas, Paint paint) {
        if (background == null) {
            return;
        }
        background.setBounds(getOffsetX(), getOffsetY(), getOffsetX() + previewSize, getOffsetY() + previewSize);
        background.draw(canvas);
    }

    /** Without a background drawable, a thin ring marks the preview's edge. */
    public void drawForeground(Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80FFFFFF);
        paint.setStrokeWidth(density);
        float radius = previewSize / 2.0f;
        canvas.drawCircle(getOffsetX() + radius, getOffsetY() + radius, radius - density / 2, paint);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    /** The drag left the folder: the transition ends and the page is no longer highlighted. */
    public void release() {
        transitionX = 0;
        transitionScale = 1.0f;
        cellLayout = null;
        layoutPreview();
        icon.invalidate();
    }
}
