package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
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
    /** The badge is an ad's: it shows whatever the new-app rule says. */
    public boolean badgeIsAd;
    /** While an app starts from this icon, its pressed look stays until the click is over. */
    public boolean lockDrawableState;
    private static Bitmap newBadge;
    public boolean highlighted;
    public boolean active;
    public boolean pressedState;
    public boolean focusedState;
    public boolean checkedState;
    public boolean showName = true;
    public boolean borderTop;
    public boolean borderLeft;
    public boolean borderRight;
    /** The icon shown above the label. */
    public Bitmap iconBitmap;
    /** Told when the icon gets pressed (the drawer and edit mode keep the pressed icon). */
    public OnIconClickListener pressedCallback;
    /** The icon was pressed at the last state change: the callback was told of this press. */
    private boolean pressTold;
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
        iconBitmap = icon;
        if (host instanceof OnIconClickListener) {
            pressedCallback = (OnIconClickListener) host;
        }
        Drawable drawable = null;
        if (icon != null) {
            drawable = new BitmapDrawable(getResources(), icon);
        }
        setCompoundDrawables(null, drawable, null, null);
        applyIconSize();
        // The drawer's text size (DrawerSizeConfirmListener's percentage) scales the 12sp label.
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12 * PreferenceManager.getDefaultSharedPreferences(getContext()).getFloat("pref_drawer_text_size", 1f));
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

    /** Edit mode's apps list: the icon drawn above the label is 32dp times the drawer's icon scale, so icon and label fit a row of the list's 4 x 4 grid. */
    public void applyIconSize() {
        Drawable top = getCompoundDrawables()[1];
        if (top != null) {
            // The drawer's icon scale (LauncherPrefs.getDrawerIconScale's setting).
            float scale = PreferenceManager.getDefaultSharedPreferences(getContext()).getFloat("pref_drawer_icon_scale", 1f);
            int size = (int) (32 * getResources().getDisplayMetrics().density * scale);
            top.setBounds(0, 0, size, size);
            setCompoundDrawables(null, top, null, null);
        }
    }

    /** The label in the drawer's label colour, on one line. */
    public void applyTextStyle() {
        // The drawer's label colour (LauncherPrefs.getDrawerIconLabelColor's setting).
        setTextColor(PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_drawer_icon_label_color", 0xFFFFFFFF));
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The callback hears of each press once, not of every refresh while it lasts.
        boolean newPress = isPressed() && !pressTold;
        pressTold = isPressed();
        if (newPress && pressedCallback != null) {
            pressedCallback.onIconClick(this);
        }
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

    /** The app is new (installed lately and not launched since): its corner shows the new badge. */
    public void setNewBadgeVisible(boolean visible) {
        if (visible && badgeBitmap == null) {
            if (newBadge == null) {
                newBadge = android.graphics.BitmapFactory.decodeResource(getResources(), com.t.launcher.cool.R.drawable.ic_app_new_installed);
            }
            badgeBitmap = newBadge;
        }
        badgeVisible = visible;
        invalidate();
    }

    @Override
    public void refreshDrawableState() {
        if (!lockDrawableState) {
            super.refreshDrawableState();
        }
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
        if ((badgeVisible || badgeIsAd) && badgeBitmap != null) {
            canvas.drawBitmap(badgeBitmap, getScrollX() + getWidth() - badgeBitmap.getWidth(), getScrollY(), null);
        }
    }
}
