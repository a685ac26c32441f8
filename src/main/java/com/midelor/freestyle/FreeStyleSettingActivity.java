/*
 * Edits one free-style widget's look and previews it in a ShapeView. onCreate takes the widget id,
 * the style and sizes from the intent, falling back to the widget's stored preferences unless a
 * new widget is being created, and then wires the sliders, switch and buttons. Those listeners
 * call back into the public fields and methods (applyIconScale, setColumnCount and so on). The
 * style is a GridAdapter held in styleAdapter, and setStyle hands it to the preview. Downloaded
 * shapes arrive through fetchData's callback into onStylesLoaded, which posts them to the main
 * thread.
 */
package com.midelor.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.ShapeView;
import com.t.launcher.cool.R;

import app.dispatch3.TaskRunnable;
import app.freestyle.ButtonClickListener;
import app.freestyle.ItemAdapter;
import app.freestyle.SeekBarListener;
import app.freestyle.SettingStyleCallback;
import app.freestyle.SwitchCheckListener;
import app.freestyle2.BaseItemAdapter;
import app.freestyle2.FreeStyleUtils;
import app.freestyle2.FreeStyleWidgetAdapter;
import app.freestyle2.GridAdapter;

import java.util.ArrayList;

/**
 * Settings of one free-style widget (appWidgetId): its style (a numbered grid, widget_style, or a
 * downloaded shape, freestyle_bean), the icon and shape sizes (80% to 120%), the grid's columns and
 * rows and the app titles, previewed live. OK saves them (ButtonClickListener mode 0); "more
 * styles" opens the style screen (mode 1), whose choice comes back as extra_select_position.
 */
public class FreeStyleSettingActivity extends Activity {
    public int appWidgetId;
    public int widgetStyle;
    public int desktopIconSize;
    public boolean showLabels;
    /**
     * 1.0 means 100%; the sliders cover 0.8 to 1.2.
     */
    public float iconScale = 1.0f;
    public float viewScale = 1.0f;
    /**
     * Columns and rows always start at 3 here; their sliders cover 2 to 6.
     */
    public int columnCount = 3;
    public int rowCount = 3;
    public GridAdapter styleAdapter;
    public ShapeView preview;
    public ItemAdapter adapter;
    public SeekBar iconSizeBar;
    public SeekBar viewSizeBar;
    public TextView iconSizeText;
    public TextView viewSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_setting);
        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        desktopIconSize = intent.getIntExtra("extra_desktop_icon_size", 58);
        // A new widget skips the stored shape and preferences, so the defaults above apply.
        boolean creating = intent.getBooleanExtra("extra_is_create_setting", false);
        FreeStyleItemBean bean = intent.getParcelableExtra("freestyle_bean");
        // A shape passed in the intent wins; only an existing widget falls back to the stored one.
        if (bean == null && !creating) {
            bean = savedBean();
        }
        widgetStyle = intent.getIntExtra("widget_style", FreeStyleUtils.getWidgetStyle(appWidgetId, this));
        if (!creating) {
            // Keys are prefixed with the widget id, and MODE_MULTI_PROCESS rereads values another
            // process may have written.
            showLabels = getSharedPreferences(FreeStyleUtils.PREFS, MODE_PRIVATE | MODE_MULTI_PROCESS)
                    .getBoolean(appWidgetId + "free_style_enable_app_title", false);
            // Stored as percents, so 110 becomes a scale of 1.1.
            iconScale = FreeStyleUtils.getShapeSize(appWidgetId, this) / 100f;
            viewScale = FreeStyleUtils.getBorderRatio(appWidgetId, this) / 100f;
        }

        preview = findViewById(R.id.preview);
        iconSizeBar = findViewById(R.id.icon_size);
        viewSizeBar = findViewById(R.id.view_size);
        iconSizeText = findViewById(R.id.icon_size_text);
        viewSizeText = findViewById(R.id.view_size_text);
        SeekBarListener seekBarListener = new SeekBarListener(this);
        iconSizeBar.setMax(40);
        viewSizeBar.setMax(40);
        // Progress 0..40 maps to 80%..120%, so a scale of 1.1 gives 110 - 80 = 30; SeekBar clamps
        // anything outside that range.
        iconSizeBar.setProgress(Math.round(iconScale * 100) - 80);
        viewSizeBar.setProgress(Math.round(viewScale * 100) - 80);
        iconSizeText.setText(Math.round(iconScale * 100) + "%");
        viewSizeText.setText(Math.round(viewScale * 100) + "%");
        // Listeners are attached only after the initial progress is set, so setup fires no change
        // callbacks.
        iconSizeBar.setOnSeekBarChangeListener(seekBarListener);
        viewSizeBar.setOnSeekBarChangeListener(seekBarListener);
        SeekBar columns = findViewById(R.id.column_size);
        SeekBar rows = findViewById(R.id.row_size);
        columns.setMax(4);
        rows.setMax(4);
        // Progress 0..4 maps to 2..6, so the default of 3 gives progress 1.
        columns.setProgress(columnCount - 2);
        rows.setProgress(rowCount - 2);
        columns.setOnSeekBarChangeListener(seekBarListener);
        rows.setOnSeekBarChangeListener(seekBarListener);
        CompoundButton titles = findViewById(R.id.show_app_title);
        titles.setChecked(showLabels);
        titles.setOnCheckedChangeListener(new SwitchCheckListener(this));
        findViewById(R.id.ok).setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(R.id.more_style).setOnClickListener(new ButtonClickListener(this, 1));

        RecyclerView list = findViewById(R.id.style_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ItemAdapter(this);
        list.setAdapter(adapter);

        // Must come after the preview is found and the scales are loaded, because setStyle applies
        // both.
        setStyle(bean != null ? new FreeStyleWidgetAdapter(this, bean) : createStyle(widgetStyle));
        Request.Companion.fetchData(this, "https://cdn.example/freestyle/", "freestyle_cfg", "cool",
                new SettingStyleCallback(this), new TypeToken<ArrayList<FreeStyleItemBean>>() {}.getType());
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, so the caller falls back to
     * a numbered style.
     */
    FreeStyleItemBean savedBean() {
        String json = getSharedPreferences(FreeStyleUtils.PREFS, MODE_PRIVATE | MODE_MULTI_PROCESS)
                .getString(appWidgetId + "free_style_config", "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, FreeStyleItemBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A numbered style, or the circle when the number has no grid. */
    GridAdapter createStyle(int style) {
        GridAdapter grid = FreeStyleUtils.createGridAdapter(style, this);
        if (grid == null) {
            // A number with no grid is tried again 98 lower, so 101 tries 3; if that also fails,
            // style 0 is used.
            grid = FreeStyleUtils.createGridAdapter(style - 98, this);
        }
        return grid != null ? grid : FreeStyleUtils.createGridAdapter(0, this);
    }

    /** Shows a style in the preview with the current sizes and titles. */
    public void setStyle(GridAdapter grid) {
        styleAdapter = grid;
        if (grid instanceof BaseItemAdapter) {
            ((BaseItemAdapter) grid).prepare();
            ((BaseItemAdapter) grid).scale = iconScale;
        }
        // Only an empty grid is filled, with columns times rows slots (9 for 3 by 3); a grid that
        // already has items keeps its count.
        if (grid.getItemCount() == 0) {
            grid.setItemCount(columnCount * rowCount);
        }
        grid.setShowLabels(showLabels);
        preview.gridAdapter = grid;
        preview.borderScale = viewScale;
        preview.updateShape();
    }

    public void applyIconScale() {
        if (styleAdapter instanceof BaseItemAdapter) {
            ((BaseItemAdapter) styleAdapter).scale = iconScale;
        }
        preview.updateShape();
    }

    public void applyViewScale() {
        preview.borderScale = viewScale;
        // The border scale only moves slot centres in onLayout, so a relayout is enough and the
        // slot views are not rebuilt.
        preview.requestLayout();
    }

    /** The circle grid holds columns x rows apps. */
    public void setColumnCount(int count) {
        columnCount = count;
        resizeGrid();
    }

    public void setRowCount(int count) {
        rowCount = count;
        resizeGrid();
    }

    void resizeGrid() {
        // Downloaded shapes keep their own slot count; columns and rows only resize numbered
        // grids.
        if (!(styleAdapter instanceof FreeStyleWidgetAdapter)) {
            styleAdapter.setItemCount(columnCount * rowCount);
            preview.updateShape();
        }
    }

    /** Shapes from the content server (node lists of FreeStyleItemBean), shown on the main thread. */
    public static void onStylesLoaded(FreeStyleSettingActivity activity, ArrayList nodes) {
        // Posts even an empty list, unlike the style screen, which skips one.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(20, activity, beansOf(nodes)));
    }

    /**
     * Flattens the response: a null list gives an empty result, each NodeBean is replaced by its
     * resources, and a bean or a list of beans is kept while anything else is dropped.
     */
    static ArrayList<FreeStyleItemBean> beansOf(ArrayList nodes) {
        ArrayList<FreeStyleItemBean> beans = new ArrayList<>();
        if (nodes == null) {
            return beans;
        }
        for (Object node : nodes) {
            Object resources = node instanceof NodeBean ? ((NodeBean) node).getResources() : node;
            if (resources instanceof FreeStyleItemBean) {
                beans.add((FreeStyleItemBean) resources);
            } else if (resources instanceof ArrayList) {
                for (Object item : (ArrayList) resources) {
                    if (item instanceof FreeStyleItemBean) {
                        beans.add((FreeStyleItemBean) item);
                    }
                }
            }
        }
        return beans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4003 is the style screen opened for a result; a missing extra keeps the current style.
        if (requestCode == 4003 && resultCode == RESULT_OK && data != null) {
            widgetStyle = data.getIntExtra("extra_select_position", widgetStyle);
            setStyle(createStyle(widgetStyle));
        } else if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            // A downloaded shape was set up on a second settings screen: this one is done too.
            setResult(RESULT_OK);
            finish();
        }
    }
}
