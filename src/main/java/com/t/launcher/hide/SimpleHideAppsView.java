/*
 * Shows hidden apps as swipeable pages of icon grids and opens an app when its icon is tapped. The
 * PagedView base drives it: syncPages builds pageCount empty cell layouts, sizing cells and gaps
 * from resources and the screen, and syncPageItems fills one page with its slice of the shared
 * items list. Each icon view uses this view as both click and touch listener, so onTouch plays a
 * press animation and onClick launches the tagged app. pageCount and items must be set before the
 * pages are synced, and the context must be an Activity.
 */
package com.t.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.data.FontLoader;
import app.hide.ui.NoOpCheckableTextView;
import app.hide.ui.SimpleHideAppsRunnable;
import app.hide.ui.SimpleHideCellLayout;

import com.welrovan.AppInfo;
import com.welrovan.FastBitmapDrawable;
import com.welrovan.HideAppsShowActivity;
import com.welrovan.PagedView;
import com.welrovan.SizedLayoutParams;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Objects;

public class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {

    public static final int DEFAULT_PAGE = 0;

    public final Context context;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int pageCount;
    /**
     * Holds AppInfo entries in display order; page p shows the entries from index p × columns ×
     * rows onward.
     */
    public ArrayList items = new ArrayList();

    public SimpleHideAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.context = context;
        // Stops children from being drawn through a drawing cache.
        setAlwaysDrawnWithCacheEnabled(false);
    }

    @Override
    public final void syncPages() {
        // All pages are rebuilt each time, so icons placed earlier are gone until syncPageItems
        // runs again for each page.
        removeAllViews();

        final SizedLayoutParams pageParams = new SizedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Context context = getContext();

        for (int i = 0; i < pageCount; i++) {


            SimpleHideCellLayout cell = new SimpleHideCellLayout(context);
            // The back reference lets syncPageItems reach items, the context and the listeners
            // from a page.
            cell.appsView = this;

            Resources r = context.getResources();

            if (!r.getBoolean(R.bool.is_large_tablet)) {
                cell.cellWidth = r.getDimensionPixelSize(R.dimen.apps_select_cell_width);
                cell.cellHeight = r.getDimensionPixelSize(R.dimen.apps_select_cell_height);
            } else {
                cell.cellWidth = r.getDimensionPixelSize(R.dimen.apps_select_cell_width_large);
                cell.cellHeight = r.getDimensionPixelSize(R.dimen.apps_select_cell_height_large);
            }


            boolean isLandscape = cell.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE;

            boolean isSmallest = false;
            // This cast throws ClassCastException unless the view was inflated with an Activity
            // context.
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();


            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int densityDpi = metrics.densityDpi;



            int widthPx = display.getWidth();
            int heightPx = display.getHeight();
            // screen diagonal in inches
            float screenSize = (float) Math.sqrt(heightPx * heightPx + widthPx * widthPx) / densityDpi;

            // Screens under 4.1 inches get 4×2 in landscape or 3×3 in portrait and are flagged as
            // smallest; larger ones get 4 columns with 3 rows in landscape or 4 in portrait.
            if (screenSize < 4.1f) {
                if (isLandscape) {
                    cell.columns = 4;
                    cell.rows = 2;
                } else {
                    cell.columns = 3;
                    cell.rows = 3;
                }
                isSmallest = true;
            } else {
                cell.columns = 4;
                cell.rows = isLandscape ? 3 : 4;
            }
            if (!r.getBoolean(R.bool.is_large_tablet)) {
                int gap;
                int minSize;
                Point size = new Point();
                display = activity.getWindowManager().getDefaultDisplay();
                try {
                    // getRealSize includes the system bars; if it throws an Error such as
                    // NoSuchMethodError, getSize gives the usable size instead.
                    display.getRealSize(size);
                } catch (Error e) {
                    display.getSize(size);
                }
                metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // The shorter side feeds both gaps, so spacing is computed from the same length in
                // either orientation.
                minSize = Math.min(size.x, size.y);
                int offset = 0;
                // On larger screens in landscape, twice the title height is reserved, which
                // reduces only the vertical gap.
                if (isLandscape && !isSmallest) {
                    int titleHeight = r.getDimensionPixelSize(R.dimen.hide_app_title_height);
                    offset = titleHeight * 2;
                }
                // Free width is shared among columns + 3 spaces and floored by integer division;
                // with minSize 1080, cellWidth 200 and 4 columns the gap is (1080 - 800) / 7 = 40.
                gap = (minSize - cell.cellWidth * cell.columns) / (cell.columns + 3);
                cell.horizontalGap = gap;
                gap = (minSize - offset - cell.cellWidth * cell.columns) / (cell.columns + 3);
                cell.verticalGap = gap;
            } else {
                // Large tablets use a fixed gap from resources, twice as wide horizontally as
                // vertically.
                int pageGap = r.getDimensionPixelSize(R.dimen.hide_apps_select_icon_gap);
                int gap = pageGap * 2;
                cell.horizontalGap = gap;
                cell.verticalGap = pageGap;
            }
            addView(cell, pageParams);
        }
    }

    @Override
    public final void syncPageItems(int page, boolean immediate) {
        SimpleHideCellLayout layout = (SimpleHideCellLayout) getChildAt(page);
        layout.removeAllViewsInLayout();
        int cellCount = layout.columns * layout.rows;
        // Page p starts at p × columns × rows; with a 4×4 grid page 2 covers items 32 to 47,
        // trimmed to the list size below.
        int offset = page * cellCount;

        SimpleHideAppsView appsView = layout.appsView;
        ArrayList list = appsView.items;
        // A null list makes the host HideAppsShowActivity refresh its apps before items is read
        // again, so this path also requires that activity as the context.
        if (list == null) {
            Objects.toString(list);
            ((HideAppsShowActivity) appsView.context).refreshApps(true);
            list = appsView.items;

        }
        int bounds = Math.min(offset + cellCount, list.size());
        for (int j = offset; j < bounds; j++) {
            AppInfo info = (AppInfo) list.get(j);
            NoOpCheckableTextView text  = new NoOpCheckableTextView(layout.getContext());
            text.setGravity(Gravity.CENTER);
            text.setCompoundDrawablePadding(8);

            text.setMaxLines(1);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(
                            info.iconBitmap),
                            null, null);
            // On large tablets the label stays unset and only the icon shows; elsewhere the text
            // is white and uses the saved font and style when one exists.
            if (!layout.getResources().getBoolean(R.bool.is_large_tablet)) {
                text.setText(info.title);
                if (info.title != null) {
                    text.setTextColor(layout.getResources().getColor(android.R.color.white));
                    Typeface typeface = FontLoader.loadSavedTypeface(layout.getContext());
                    if (typeface != null) {
                        text.setTypeface(typeface, FontLoader.loadStyleCode(layout.getContext()));
                    }
                }
            }
            text.setOnClickListener(appsView);
            text.setOnTouchListener(appsView);
            // The tag is how onClick and onTouch find the app behind a tapped view.
            text.setTag(info);
            int local = j - offset;
            // Placement is row-major: local index 6 with 4 columns lands at column 2, row 1.
            int x = local % layout.columns;
            int y = local / layout.columns;

            SimpleHideCellLayout$LayoutParams params = new SimpleHideCellLayout$LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.column = x;
            params.row = y;
            // Only positions inside the grid get a view; anything outside it is skipped.
            if (x < 0 || x > layout.columns - 1 ||
                    y < 0 || y > layout.rows - 1) {
            } else {
                layout.addView(text, params);
            }
        }

        layout.invalidate();
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        prepareChildView(child, false);
    }

    @Override
    public final void onClick(View v) {
        // Views whose tag is not an AppInfo are ignored; otherwise the app's component is passed
        // with this view's context to the launch helper.
        Object tag = v.getTag();
        ComponentName component;
        if (tag instanceof AppInfo) {
            component = ((AppInfo) tag).componentName;
            com.bumptech.glide.d_2.launch(getContext(), component);
        }
    }
    /**
     * Cleared on the first ACTION_DOWN, so while it is false the press animation is not started
     * again.
     */
    public boolean animationEnabled = true;
    /**
     * A single shared instance, so removeCallbacks below can cancel the one already queued.
     */
    private final Runnable animationRunnable = new SimpleHideAppsRunnable(this, 1);
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            if (e.getAction() == MotionEvent.ACTION_DOWN && animationEnabled) {
                final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_down);
                animation.setFillAfter(true);
                v.startAnimation(animation);
                animationEnabled = false;
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                animation.setFillAfter(true);
                Runnable runnable = animationRunnable;
                v.startAnimation(animation);
                // Any pending run is removed before posting again, so repeated releases leave one
                // run scheduled 100 ms after the latest; an exception, such as one from a null
                // handler while the view is detached, is swallowed.
                try {
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                    ((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(runnable, 100);
                } catch (Exception e1) {
                }
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // animation starts.
        return false;
    }

}
