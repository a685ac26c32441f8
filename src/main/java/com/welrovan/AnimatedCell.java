package com.welrovan;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * A style of folder icon preview (stack, grid, fan ...): how the first items of a folder are laid
 * out and drawn in the icon, and how an item dropped on the icon flies into it. The state that
 * all styles share (the item being animated in and where it goes) is kept here.
 */
public abstract class AnimatedCell {
    /** Scratch rect for saving a drawable's bounds while it is drawn at another size. */
    public static final Rect sTempRect = new Rect();
    /** The folder icon the preview belongs to (the styles read it as icon, folderIcon or mFolderIcon). */
    public final FolderIcon icon;
    public final FolderIcon folderIcon;
    public final FolderIcon mFolderIcon;
    /** The view the preview is drawn in (the folder icon). */
    public final View view;
    public boolean animating;
    public PreviewItem currentParams;
    public PreviewItem animParams;
    public PreviewItem params;
    /** The icon size the layout was last computed for (-1: not yet). */
    public int cachedSize = -1;
    public float scale = 1.0f;
    public float targetScale = 1.0f;
    public Rect tempRect;
    public float[] tempPoint;
    public Paint paint;
    public ArrayList<PreviewItem> items;
    public Drawable previewDrawable;

    public AnimatedCell(FolderIcon icon) {
        this.icon = icon;
        this.folderIcon = icon;
        this.mFolderIcon = icon;
        this.view = icon;
    }

    /** Which preference value (0-6) this style stands for. */
    public abstract int getStyle();

    /** The drawable behind the preview (a ring ...), 0 for none. */
    public abstract int getBackgroundResource();

    /** Lays the preview out for items drawn at iconSize in an icon totalSize wide. */
    public abstract void computeLayout(int iconSize, int totalSize);

    /** Draws the preview of the folder's first items on the icon's canvas. */
    public abstract void drawPreview(Canvas canvas);

    /** The folder's first item grows into its place in the preview; listener hears the end. */
    public abstract void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener);

    /** An item dropped on the icon flies from "from" into its place at rank in the preview. */
    public abstract void animateDrop(DragLayer dragLayer, AnimatedItemView dragView, Rect from, Rect to,
            float scale, int rank, Runnable onComplete);

    /** Lays the preview out for items the size of drawable, in the folder icon's width. */
    public void computePreviewDrawingParams(Drawable drawable) {
        computeLayout(drawable.getIntrinsicWidth(), mFolderIcon.getMeasuredWidth());
    }

    /** The drawable shown while the folder has a single item being added. */
    public void setPreviewDrawable(Drawable drawable) {
        if (previewDrawable != drawable) {
            previewDrawable = drawable;
            view.invalidate();
        }
    }
}
