package com.midelor.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.t.launcher.cool.R;

import app.dispatch3.TaskRunnable;
import app.freestyle.SelectStyleCallback;
import app.freestyle.SelectStyleHolder;
import app.freestyle.StyleAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The free-style widget's styles: the built-in grids (circle, V, 3 by 3; their numbers are the
 * labels) and the shapes the content server offers. Opened for a result (from the settings, 4003)
 * a tap hands the style number back as extra_select_position; otherwise a tap opens the settings of
 * the widget (appWidgetId) with that style, and their result is passed on; once they are saved,
 * ACTION_FREE_STYLE_WIDGET_CREATE tells the launcher to place a new widget or a placed one to redraw.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    static final int[] STYLE_IMAGES = {R.drawable.freestyle_style_circle, R.drawable.freestyle_v,
            R.drawable.freestyle_style_grid};
    public StyleAdapter adapter;
    public View emptyView;

    /** From a placed widget's edit button. */
    public static void startSelectStyle(Context context, int widgetId, int iconSize) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("extra_desktop_icon_size", iconSize);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From the launcher, when a free-style widget is dropped on the desktop (widgetId is its new id). */
    public static void start(Activity launcher, int widgetId, boolean dropped) {
        Intent intent = new Intent(launcher, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("extra_is_drop_widget", dropped);
        launcher.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_select_style);
        emptyView = findViewById(R.id.empty_view);
        ArrayList<Integer> labels = new ArrayList<>(Arrays.asList(0, 1, 2));
        adapter = new StyleAdapter(STYLE_IMAGES, (int) (48 * getResources().getDisplayMetrics().density), labels);
        adapter.selectedPosition = getIntent().getIntExtra("appWidgetId", -1);
        adapter.heightDp = getIntent().getIntExtra("extra_desktop_icon_size", adapter.heightDp);
        if (getCallingActivity() != null) {
            adapter.selectListener = new SelectStyleHolder(this);
        }
        RecyclerView list = findViewById(R.id.style_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        Request.Companion.fetchData(this, "https://cdn.example/freestyle/", "freestyle_cfg", "cool",
                new SelectStyleCallback(this), new TypeToken<ArrayList<FreeStyleItemBean>>() {}.getType());
    }

    /** Shapes from the content server replace the built-in grids, on the main thread. */
    public static void onStylesLoaded(FreeStyleSelectStyleActivity activity, ArrayList nodes) {
        ArrayList<FreeStyleItemBean> beans = FreeStyleSettingActivity.beansOf(nodes);
        if (!beans.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(19, activity, beans));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        if (resultCode == RESULT_OK) {
            sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE").putExtras(getIntent())
                    .setPackage(getPackageName()));
            finish();
        }
    }
}
