/*
 * Stacks several widgets as pages of a vertically snapping list, with one indicator dot per page
 * and a trailing empty page. The list of widgets for each configId is stored as text in shared
 * preferences, and reloadWidgets rebuilds the pages from it. The configuration sheet edits that
 * text while this view listens for changes and reloads. onMeasure sizes the whole view to its
 * tallest page, and that height is cached in maxChildHeight until a drag update resets it.
 */
package com.welrovan.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherKKWidgetHostView;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.dialog.ClickDispatcher;

public class FlipWidgetView extends BaseWidgetView implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_INDEX = 0;
    private static final String FLIP_WIDGET_CFG_WIDGET_KEY = "flip_widget_cfg_widget_key_";
    /**
     * Page views in display order; reloadWidgets always ends the list with the empty page.
     */
    public final ArrayList pageViews = new ArrayList<>();

    public FlipWidgetAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Tallest page height; zero or below forces onMeasure to remeasure every page.
     */
    public int maxChildHeight;

    public LinearLayout indicatorLayout;
    public int indicatorSize;
    public PagerSnapHelper snapHelper;
	public final SharedPreferences prefs;
    public final int configId;
    public final int spanMode;

    /**
     * Parses the stored text "id;type;;id;type;;" into the two lists in parallel. Entries that do
     * not split into exactly two parts, or that hold a non-number, are skipped. With no stored
     * value, the empty string yields one empty entry, which is skipped, so both lists stay
     * unchanged.
     */
    public static void loadWidgetConfig (int configId, Context c, ArrayList types, ArrayList ids) {
        SharedPreferences prefs = c.getSharedPreferences("flip_widget_config_pref", 0);
        String cfg = prefs.getString(FLIP_WIDGET_CFG_WIDGET_KEY + configId, "");
        String[] itemList = cfg.split(";;");
        for (String item : itemList) {
            String[] element = item.split(";");
            if (element.length == 2) {
                try {
                    Integer id = Integer.valueOf(element[0]);// 小部件id
                    int type = Integer.parseInt(element[1]);// 小部件类型
                    ids.add(id);
                    types.add(type);
                } catch (NumberFormatException ignore) {}
            }
        }
    }

    /**
     * Writes the lists back in the same format; ids [12, 40] and types [0, 3] become
     * "12;0;;40;3;;". If the list sizes differ, nothing is written. commit writes synchronously,
     * so the new text is stored when this returns.
     */
    public static void saveWidgetConfig (int configId, Context c, ArrayList types, ArrayList ids) {
        SharedPreferences prefs = c.getSharedPreferences("flip_widget_config_pref", 0);
        if (types.size() != ids.size()) {
            // 两者数量必须一致
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i)).append(";").append(types.get(i)).append(";;");
        }
        prefs.edit().putString(FLIP_WIDGET_CFG_WIDGET_KEY + configId, sb.toString()).commit();
    }

    public FlipWidgetView(Context context, int configId, int spanMode) {
        super(context);
        this.configId = configId;
        this.spanMode = spanMode;
        reloadWidgets();
        prefs = context.getSharedPreferences("flip_widget_config_pref", 0);
    }

    @Override
    public final boolean acceptsDrop(String sourceTag) {
        // Only drops whose source tag is "stacks" are accepted.
        return TextUtils.equals(sourceTag, "stacks");
    }

    @Override
    public final void onDragUpdate(Object dropTarget, int dx, int dy, int width, int height) {
        // Resetting the cached height makes the next measure pass remeasure every page at its new
        // size.
        maxChildHeight = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater inflater = LayoutInflater.from(launcher);
        inflater.inflate(R.layout.flip_widget_view, container, true);
        indicatorLayout = findViewById(R.id.flip_widget_indicator);
        // Masking keeps only the colour bits, so both colours are white with zero alpha.
        container.startColor = Color.WHITE & 0xFFFFFF;
        container.endColor = Color.WHITE & 0xFFFFFF;

        recyclerView = findViewById(R.id.flip_rv);
        View mask = findViewById(R.id.flip_blur);

        adapter = new FlipWidgetAdapter(this);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int widthPixels = metrics.widthPixels;
        final int heightPixels = metrics.heightPixels;
        // Dot size is 2.8% of the shorter screen side; a 1080 px side gives 30 px. The indicator
        // column is set to exactly one dot wide.
        indicatorSize = (int) (Math.min(widthPixels, heightPixels) * 0.028f);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mask.getLayoutParams();

        ViewGroup.MarginLayoutParams indicatorParams =
                (ViewGroup.MarginLayoutParams) indicatorLayout.getLayoutParams();
        indicatorParams.width = indicatorSize;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FlipWidgetItemDecoration());
        // The snap helper settles the vertical list on one page at a time; showConfigSheet uses it
        // to find the current page.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new FlipWidgetScrollListener(this));
    }

    /**
     * Rebuilds every page and indicator dot from the stored configuration. A configId of zero or
     * less loads nothing. A positive type is built by WidgetHelper; a type of zero or less is
     * treated as a system app widget id and built through the launcher's host. Entries that
     * produce no view add neither a page nor a dot. A fresh adapter is set at the end so the list
     * shows the new pages.
     */
    public final synchronized void reloadWidgets() {
        pageViews.clear();
        ArrayList types = new ArrayList();
        ArrayList ids = new ArrayList();
        indicatorLayout.removeAllViews();
        if (configId > 0) {
            Context c = getContext();
            loadWidgetConfig(configId, c, types, ids);

            final Launcher launcher = this.launcher;
            final AppWidgetHost widgetHost = launcher.appWidgetHost;
            final AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
            for (int i = 0; i < ids.size(); i++) {
                int id = (int) ids.get(i);
                int type = (int) types.get(i);
                View view = null;
                // 有原生小部件和自定义 widgetType，需要进行判断
                if (type > 0) {
                    // 自定义小部件
                    view = WidgetHelper.createWidgetView(type, id, getContext());
                    if (view instanceof LauncherKKWidgetHostView) {
                        ((LauncherKKWidgetHostView) view).onPageChanged(id);
                    }
                } else {
                    // 原生小部件
                    AppWidgetProviderInfo awpInfo = manager.getAppWidgetInfo(id);
                    // A system widget id with no provider info is skipped instead of creating a
                    // host view.
                    if (awpInfo != null) {
                        view = widgetHost.createView(this.launcher, id, awpInfo);
                    }
                }
                Objects.toString(view);
                if (view != null) {
                    pageViews.add(view);
                    int indicatorIconSize = indicatorSize;
                    ImageView imageView = new ImageView(this.launcher);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(indicatorIconSize, indicatorIconSize);
                    imageView.setImageResource(R.drawable.ic_pageindicator_current);
                    indicatorLayout.addView(imageView, iconParams);
                }
            }
        }

        // The empty page is appended on every reload, so the list always has at least one page and
        // one dot.
        View emptyView = LayoutInflater.from(this.launcher).inflate(R.layout.flip_widget_empty, this, false);
        emptyView.setOnClickListener(new ClickDispatcher(this, 9));

        pageViews.add(emptyView);

        int indicatorIconSize = indicatorSize;
        ImageView imageView = new ImageView(this.launcher);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(indicatorIconSize, indicatorIconSize);
        imageView.setImageResource(R.drawable.ic_pageindicator_current);
        indicatorLayout.addView(imageView, iconParams);
        adapter = new FlipWidgetAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public final void showConfigSheet() {
        Object tag = getTag();
        // Default spans by mode: 1 gives 4×1, 2 gives 4×2, any other value 2×2. Spans from an
        // ItemInfo tag replace these.
        int spanX = 4, spanY = 1;
        int mode = spanMode;
        if (mode == 1) {
            spanX = 4;
            spanY = 1;
        } else if (mode == 2) {
            spanX = 4;
            spanY = 2;
        } else {
            spanX = 2;
            spanY = 2;
        }
        if (tag instanceof ItemInfo) {
            spanX = ((ItemInfo) tag).spanX;
            spanY = ((ItemInfo) tag).spanY;
        }
        FlipWidgetConfigBottomSheet sheet = new FlipWidgetConfigBottomSheet(
                launcher, configId, spanX, spanY, getMeasuredWidth(), getMeasuredHeight());
        // The sheet opens on the snapped page, or on page 0 if no page has snapped yet.
        View snapedView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        int currentItem = 0;
        if (snapedView != null && recyclerView.getLayoutManager() != null) {
            currentItem = recyclerView.getLayoutManager().getPosition(snapedView);
        }
        sheet.setCurrentPage(currentItem);
        sheet.show(launcher.getSupportFragmentManager(), "FlipWidgetFrame");

        // While the sheet is started, this view listens for preference changes, so configurations
        // saved from the sheet reload the pages at once. On stop it stops listening and reloads
        // again if the sheet reports a widget colour change.
        sheet.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                prefs.registerOnSharedPreferenceChangeListener(FlipWidgetView.this);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                prefs.unregisterOnSharedPreferenceChangeListener(FlipWidgetView.this);
                if (sheet.hadChangeWidgetColor) {
                    FlipWidgetView.this.reloadWidgets();
                }
            }
        });
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        event.getAction();
        return onInterceptTouchEvent;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Pages are measured at the width minus padding, with the parent's height spec. The
        // tallest result is cached, so later passes skip this loop.
        if (maxChildHeight <= 0) {
            int suggestWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            for (Iterator it = this.pageViews.iterator(); it.hasNext(); ) {
                View child = (View) it.next();
                child.requestLayout();
                child.measure(suggestWidth, heightMeasureSpec);
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }
        // The view's height is always the tallest page, whatever height the parent offered.
        setMeasuredDimension(width, maxChildHeight);
        FrameLayout.LayoutParams contanierParam =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        contanierParam.height = maxChildHeight;
        contanierParam.width = width;
        contanierParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int MatchParentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int paramHeightSpec = MeasureSpec.makeMeasureSpec(contanierParam.height, MeasureSpec.EXACTLY);
        // The container and the list get exactly that size, so every page slot is equally tall.
        container.measure(MatchParentWidthMeasureSpec, paramHeightSpec);
        recyclerView.measure(MatchParentWidthMeasureSpec, paramHeightSpec);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences p, String key) {
        String widgetCfgKey = FLIP_WIDGET_CFG_WIDGET_KEY + configId;
        // Changes to other keys, including other configIds, are ignored.
        if (TextUtils.equals(key, widgetCfgKey)) {
            reloadWidgets();
        }
    }
}
