/*
 * Base for launcher widgets that look like a desktop icon: a label-and-icon view sits in the
 * bottom cell row and a content container fills the space above and around it. The constructor
 * inflates the layout and styles the label from preferences. onMeasure then sizes both children
 * from the widget's own measure specs and its CellLayout span, so the label takes the height of
 * one cell row. Subclasses supply the label text by overriding getTitle.
 */
package com.welrovan.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.BubbleTextView;
import com.welrovan.CellLayout;
import com.welrovan.DeviceProfile;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import com.t.launcher.widget.custom.OSWidgetContainer;

import launcher.prefs.LauncherPrefs;

public abstract class BaseWidgetView extends LauncherKKWidgetHostView {

    /**
     * The constructor casts the context, so it must be a Launcher activity.
     */
    public final Launcher launcher;
    public OSWidgetContainer container;
    public BubbleTextView titleView;

    public BaseWidgetView(Context context) {
        super(context);
        this.launcher = (Launcher) context;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.os_widget_layout, this);
        // The inflated layout must have the BubbleTextView as its first child and a view with id
        // widget_container.
        titleView = (BubbleTextView) getChildAt(0);
        titleView.setVisibility(View.VISIBLE);
        container = findViewById(R.id.widget_container);
        // A synthetic item pointing at the launcher activity gives the label view something to
        // render. Its icon is a blank bitmap of the configured icon size, or 1x1 when no width is
        // known yet.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = getTitle();
        itemInfo.icon = LauncherConfig.iconBitmapWidth > 0 ?
                Bitmap.createBitmap(LauncherConfig.iconBitmapWidth, LauncherConfig.iconBitmapHeight, Bitmap.Config.ARGB_4444) :
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        itemInfo.intent = new Intent(Intent.ACTION_MAIN);
        itemInfo.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        itemInfo.intent.setComponent(new ComponentName(launcher, Launcher.class.getName()));
        itemInfo.container = -100;
        titleView.setTag(itemInfo);
        titleView.applyShortcutInfoWithSize(itemInfo, null, 1);
        Context context = getContext();
        // The label is hidden when the user hides desktop labels or scales icons to 1.3 or more.
        // Otherwise it takes the label colour, and it shows a shadow only when
        // pref_desktop_hide_shadow is false, which is not that preference's default.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_icon_label", false) ||
                LauncherPrefs.getDesktopIconScale(context) >= 1.3f) {
            titleView.setTextVisible(false);
        } else {
            final int textColor = LauncherPrefs.getIconLabelColor(context);
            titleView.setTextColor(textColor);
            titleView.setShadowEnabled(!PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_desktop_hide_shadow", true));
        }
    }

    /**
     * Label text for the icon item. initViews reads it during construction, so an override runs
     * before subclass fields are initialised and must not rely on them.
     */
    public String getTitle() {
        return "Basic Widget";
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final DeviceProfile profile =
                (DeviceProfile) ((LauncherAppState) LauncherAppState.loader.extra).dispatcher.target;
        // A zero height falls back to twice the icon size.
        if (heightSize == 0) {
            heightSize = profile.iconSizePx * 2;
        }
        setMeasuredDimension(widthSize, heightSize);
        final int iconHeight = Math.min(getMeasuredHeight(), profile.iconSizePx);
        final FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) titleView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // When this view is wrapped in another view, the span is read from the parent's CellLayout
        // params instead.
        if (!(layoutParams instanceof CellLayout.LayoutParams)) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && parent.getLayoutParams() instanceof CellLayout.LayoutParams) {
                layoutParams = parent.getLayoutParams();
            }
        }
        // Without CellLayout params, or with a zero span, the widget is treated as 2 columns by 4
        // rows.
        int cellHSpan = 2;
        int cellVSpan = 4;
        if (layoutParams instanceof CellLayout.LayoutParams) {
            CellLayout.LayoutParams lps =
                    (CellLayout.LayoutParams) layoutParams;
            cellVSpan = lps.spanY;
            cellHSpan = lps.spanX;
            if (cellVSpan == 0) cellVSpan = 4;
            if (cellHSpan == 0) cellHSpan = 2;
        }
        lp.width = widthSize;
        // The label gets one row: for a 400 px tall widget spanning 4 rows it is 100 px high, and
        // with 96 px icons the vertical padding is (100 - 96) / 2 = 2 px.
        lp.height = heightSize / cellVSpan;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        final int verticalPadding =
                (Math.max(0, (lp.height - iconHeight) / 2));
        final int horizontalPadding = profile.iconPaddingPx / 2;
        // Pushes the label into the bottom row, 400 - 100 = 300 px down in the same example, less
        // this view's top padding.
        lp.topMargin = Math.max(0, heightSize - lp.height) - getPaddingTop();
        titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        // Fit the gap between icon and label into the last measured height
        try {
            // The gap is capped at the width of a "Y" and uses the label's previous measured
            // height. Any failure, such as a missing top drawable, leaves the padding unchanged.
            int maxDrawablePadding = (int) titleView.getPaint().measureText("Y");
            Paint.FontMetrics fontMetrics = titleView.getPaint().getFontMetrics();
            int measuredHeight = titleView.getMeasuredHeight();
            if (measuredHeight > 0) {
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                int drawableHeight = titleView.getCompoundDrawables()[1].getBounds().height();
                titleView.setCompoundDrawablePadding(Math.min(maxDrawablePadding,
                        (int) (measuredHeight - textHeight - titleView.getPaddingTop() - drawableHeight) / 2));
            }
        } catch (Exception ignored) {
        }
        int widthSpec =
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int heightSpec =
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        // The label must be measured before the container, because the container's size reads the
        // label's icon bounds.
        titleView.measure(widthSpec, heightSpec);
        if (container != null) {
            final FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) container.getLayoutParams();
            int iconWidth = titleView.icon.getBounds().width();
            // The container covers the widget minus the slack between one cell and the icon. With
            // width 200, 2 columns and a 96 px icon, the width is 200 - (100 - 96) = 196; with the
            // 400 px example the height is 400 - (100 - 96) = 396.
            lp2.height = heightSize - (lp.height - iconWidth);
            lp2.width = widthSize - (lp.width / cellHSpan - iconWidth);
            lp2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Offsets the container by the label's vertical padding, less this view's top padding.
            lp2.topMargin = verticalPadding - getPaddingTop();
            widthSpec =
                    MeasureSpec.makeMeasureSpec(lp2.width, MeasureSpec.EXACTLY);
            heightSpec =
                    MeasureSpec.makeMeasureSpec(lp2.height, MeasureSpec.EXACTLY);
            container.measure(widthSpec, heightSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
