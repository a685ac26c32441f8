/*
 * Shows nine clock theme previews in a grid and marks the current one. onCreate reads the start
 * type, drop flag and item id from the intent, then works out the selected key. It builds the
 * theme list through addThemeItem and sizes the grid to fit as many fixed-width cells as the
 * window allows. ClockThemeAdapter reads themeItems and inflater straight from this activity, so
 * both must be filled before the adapter is attached. When the window loses focus after
 * themeChanged is set, it broadcasts "action_clock_view_update" to the launcher package.
 */
package com.t.kkwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculatorCompat;

import clock.ClockCache;
import com.welrovan.BaseCompatActivity;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;
import launcher.prefs.LauncherPrefs;
import app.util.AppUtils;

import java.util.ArrayList;

public class ClockSettingActivity extends BaseCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public ClockThemeAdapter adapter;
    public LayoutInflater inflater;
    public RecyclerView themeList;
    /**
     * Holds ClockThemeItem objects, and each list index is also the adapter position.
     */
    public ArrayList themeItems;
    public int startType;
    /**
     * Stays -1 when the selected key matches none of the nine theme keys.
     */
    public int selectedIndex = -1;
    public String selectedKey;
    /**
     * onWindowFocusChanged sends the update broadcast only while this is true.
     */
    public boolean themeChanged = false;
    public boolean dropWidget;
    public int itemId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_theme_list_view);
        // A missing extra is treated as type 102.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        dropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        itemId = getIntent().getIntExtra("extra_item_id", -1);
        themeList = (RecyclerView) findViewById(R.id.kk_clock_rv_view);
        themeItems = new ArrayList<>();
        // Type 101 starts with an empty key, so no theme is marked as selected.
        if (startType == 101) {
            selectedKey = "";
        } else if (startType == 102) {
            // With the default id of -1 there is no per-widget theme to look up, and the global
            // preference is used.
            if (itemId > 0) {
                ArrayList cachedEntries = ClockCache.colorGroups;
                selectedKey = AppUtils.getWidgetClockTheme(itemId, this);
            }
            // Falls back to the global clock theme when the widget has no stored theme or none was
            // looked up.
            if (TextUtils.isEmpty(selectedKey)) {
                selectedKey = LauncherPrefs.getClockTheme(this);
            }
        }
        // Must be set before the adapter binds, because the adapter inflates through this field.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The call order fixes the list positions 0 to 8, and each call marks its item selected
        // when its key equals selectedKey.
        addThemeItem(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_first"));
        addThemeItem(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_second"));
        addThemeItem(R.layout.clock_widget_theme_default_third, "kk_clock_theme_key_default_third", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_third"));
        addThemeItem(R.layout.clock_widget_theme_default_fourth, "kk_clock_theme_key_default_fourth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_fourth"));
        addThemeItem(R.layout.clock_widget_theme_default_fifth, "kk_clock_theme_key_default_fifth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_fifth"));
        addThemeItem(R.layout.clock_widget_theme_default_sixth, "kk_clock_theme_key_default_sixth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_sixth"));
        addThemeItem(R.layout.clock_widget_theme_default_seventh, "kk_clock_theme_key_default_seventh", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_seventh"));
        addThemeItem(R.layout.clock_widget_theme_default_eighth, "kk_clock_theme_key_default_eighth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_eighth"));
        addThemeItem(R.layout.clock_widget_theme_default_ninth, "kk_clock_theme_key_default_ninth", TextUtils.equals(selectedKey, "kk_clock_theme_key_default_ninth"));
        adapter = new ClockThemeAdapter(this);
        WindowMetrics currentWindowMetrics = WindowMetricsCalculatorCompat.INSTANCE.computeCurrentWindowMetrics(this);
        int width = currentWindowMetrics.getBounds().width();
        // Item width of 140dp in pixels, matching the cell size set in the adapter; at density 2.0
        // this is 280px, and the padding is 24px.
        int banding = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
        int screenPadding = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        // The loop only tests counts from 3 upward, so the grid keeps at least 2 columns even in a
        // narrow window.
        int columnCount = 2;
        int nextCount;
        // keep adding columns while one more still fits into the window width
        while (true) {
            nextCount = columnCount + 1;
            // When the row width for nextCount columns is wider than the window, the loop stops
            // and columnCount keeps the last count that fit.
            if (androidx.fragment.app.AppHelpers.rowWidth(banding, screenPadding, nextCount, screenPadding) > width) {
                break;
            }
            columnCount = nextCount;
        }
        // On exit nextCount is columnCount + 1, so the leftover width is split over the gaps
        // around and between the columns; for example width 1080, 3 columns of 280 gives (1080 -
        // 840) / 4 = 60.
        int mOffset = (currentWindowMetrics.getBounds().width() - (banding * columnCount)) / nextCount;
        // A vertical, non-reversed grid with the computed column count.
        themeList.setLayoutManager(new GridLayoutManager(this, columnCount, 1, false));
        // The decoration gets the same column count, width, item size and gap, so its offsets line
        // up with the layout.
        themeList.addItemDecoration(new GridSpacingDecoration(columnCount, width, banding, mOffset));
        themeList.setAdapter(this.adapter);
    }

    /**
     * Each call appends one theme and records its position when it is the selected one.
     */
    public final void addThemeItem(int layoutRes, String title, boolean selected) {
        if (selected) {
            // Read before the add, so the index equals the position the new item is about to take.
            selectedIndex = themeItems.size();
        }
        ClockThemeItem item = new ClockThemeItem();
        item.layoutRes = layoutRes;
        item.title = title;
        item.selected = selected;
        themeItems.add(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Nothing is sent unless the window is losing focus after a theme change.
        if (!hasFocus && themeChanged) {
            Intent intent;
            if (startType == 101) {
                // For start type 101 the broadcast goes out only once a theme has been chosen, and
                // it carries the drop-widget flag.
                if (selectedIndex != -1) {
                    intent = new Intent("action_clock_view_update");
                    intent.putExtra("extra_is_drop_widget", dropWidget);
                    intent.setPackage("com.t.launcher.cool");
                    sendBroadcast(intent);
                }
            } else {
                // Other start types broadcast without the flag, limited to the launcher package.
                intent = new Intent("action_clock_view_update").setPackage("com.t.launcher.cool");
                sendBroadcast(intent);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
