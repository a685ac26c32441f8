package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app in the drawer (and in edit mode's app list): its icon above its label. It can be
 * highlighted (the letter search's pick), marked active (pressed), show a badge in its corner
 * and draw thin borders between the cells of the grid.
 */
public class PagedViewIcon extends TextView {
    /** Highlighted icons are drawn over a light plate of this colour. */
    public static final int HIGHLIGHT_COLOR = 0x4DFFFFFF;

    public Bitmap badgeBitmap;
    public boolean badgeVisible;
    public boolean highlighted;
    public boolean active;
    public boolean pressedState;
    public boolean focusedState;
    public boolean checkedState;
    public boolean showName = true;
    public boolean borderTop;
    public boolean borderLeft;
    public boolean borderRight;
    /** The item shown (an AppInfo or a recent app). */
    public ItemInfo2 info;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the item's icon and label; host is the view that handles the icon's taps. */
    public void applyInfo(ItemInfo2 item, Object host) {
        this.info = item;
        Bitmap icon = item instanceof AppInfo ? ((AppInfo) item).iconBitmap : null;
        Drawable drawable = null;
        if (icon != null) {
            drawable = new BitmapDrawable(getResources(), icon);
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, drawable, null, null);
        setText(showName ? item.title : null);
        if (item instanceof AppInfo && ((AppInfo) item).contentDescription != null) {
            setContentDescription(((AppInfo) item).contentDescription);
        }
        setTag(item);
    }

    /** The icon of app arrived (it was loaded late): the view shows it. */
    public void applyFromInfo(AppInfo app, Object host) {
        applyInfo(app, host);
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            invalidate();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        setAlpha(active ? 0.6f : 1.0f);
    }

    public void setState(boolean pressed, boolean focused, boolean checked) {
        pressedState = pressed;
        focusedState = focused;
        checkedState = checked;
        refreshDrawableState();
        invalidate();
    }

    public void updateNameVisibility(boolean visible) {
        showName = visible;
        setText(visible && info != null ? info.title : null);
    }

    public void setBorders(boolean top, boolean left, boolean right) {
        borderTop = top;
        borderLeft = left;
        borderRight = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highlighted) {
            paint.setColor(HIGHLIGHT_COLOR);
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight(), paint);
        }
        super.onDraw(canvas);
        if (badgeVisible && badgeBitmap != null) {
            canvas.drawBitmap(badgeBitmap, getScrollX() + getWidth() - badgeBitmap.getWidth(), getScrollY(), null);
        }
    }
}
