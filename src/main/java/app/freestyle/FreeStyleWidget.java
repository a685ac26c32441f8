/*
 * Hosts a configurable app-shape widget whose settings live in the "free_style_share_pre"
 * preferences, under keys prefixed with the widget id. initViews inflates the layout and must run
 * before bindWidget, because bindWidget dereferences shapeView and editButton. bindWidget builds a
 * renderer, either from a JSON bean or from a saved pattern number, and attaches it to shapeView.
 * It then applies the stored apps, app count, label flag, size and border. saveAppsAndRefresh, the
 * FreeStyleCallback entry point, stores a new app list and rebinds; a broadcast receiver is
 * registered only while the view is attached to a window.
 */
package app.freestyle;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.midelor.freestyle.util.ShapeView;
import com.t.launcher.cool.R;

import app.freestyle2.BaseItemAdapter;
import app.freestyle2.FreeStyleCallback;
import app.freestyle2.FreeStyleUtils;
import app.freestyle2.FreeStyleWidgetAdapter;
import app.freestyle2.GridAdapter;
import app.receivers.DispatchReceiver;

import java.util.ArrayList;
import java.util.Objects;

public final class FreeStyleWidget extends FrameLayout implements FreeStyleCallback {
    public ShapeView shapeView;
    public TextView editButton;
    public ArrayList<ComponentKey> appInfos;
    public int appsCount;
    public boolean showAppTitle;
    /**
     * Prefix of every preference key read here, e.g. widget 7 reads "7free_style_config".
     */
    public int widgetId;
    public BaseItemAdapter renderer;
    /**
     * Percentages: bindWidget divides shapeSize and borderRatio by 100, so a stored 80 gives a
     * scale of 0.8.
     */
    public int shapeSize;
    public int borderRatio;
    public DispatchReceiver receiver;
    /**
     * Shared by all instances; saveAppsAndRefresh always clears it after saving.
     */
    public static FreeStyleWidget sCurrent;

    public FreeStyleWidget(Context context) {
        super(context);
    }

    @Override
    public final void saveAppsAndRefresh(ArrayList<ComponentKey> componentKeys) {
        // A null list skips saving but still refreshes. Otherwise each key's list index becomes
        // its slot, e.g. three keys are saved as slots 0, 1 and 2.
        if (componentKeys != null) {
            ArrayList<FreeStyleAppInfo> freeStyleAppInfos = new ArrayList<>();
            for (int i = 0; i < componentKeys.size(); i++) {
                ComponentKey componentKey = componentKeys.get(i);
                FreeStyleAppInfo appInfo = new FreeStyleAppInfo(i, componentKey);
                freeStyleAppInfos.add(appInfo);
            }
            FreeStyleUtils.saveApps(getContext(), widgetId, freeStyleAppInfos);
        }

        // Rebind in place once both a renderer and the views exist; otherwise inflate first, since
        // bindWidget needs shapeView and editButton.
        if (renderer != null && shapeView != null) {
            bindWidget(widgetId);
        } else {
            initViews(widgetId);
        }
        sCurrent = null;
    }

    public final void initViews(int widgetId) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        shapeView = findViewById(R.id.shape);
        editButton = findViewById(R.id.click_edit_free_style);
        editButton.setOnClickListener(new ButtonClickListener(this, 2));
        bindWidget(widgetId);
    }

    public final void bindWidget(int widgetId) {
        this.widgetId = widgetId;
        String string = getContext().getSharedPreferences("free_style_share_pre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString(widgetId + "free_style_config", "");
        // 100 is the default and means no pattern was saved.
        int anInt = getContext().getSharedPreferences("free_style_share_pre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt(widgetId + "free_style_switch_pattern", 100);
        FreeStyleItemBean freeStyleItemBean = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                freeStyleItemBean = new Gson().fromJson(string, new BeanTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A saved bean wins over any pattern. If neither yields an adapter, renderer keeps
        // whatever a previous bind assigned.
        if (freeStyleItemBean != null) {
            renderer = new FreeStyleWidgetAdapter(getContext(), freeStyleItemBean);
        } else if (anInt != 100) {
            if (anInt >= 127) {
                // 127, 128 and 129 map to grid adapters 0, 1 and 2; any other value of 127 or more
                // leaves renderer unchanged.
                switch (anInt) {
                    case 127 -> renderer = FreeStyleUtils.createGridAdapter(0, getContext());
                    case 128 -> renderer = FreeStyleUtils.createGridAdapter(1, getContext());
                    case 129 -> renderer = FreeStyleUtils.createGridAdapter(2, getContext());
                }
            } else {
                // E.g. pattern 110 first tries adapter 110, then adapter 12.
                BaseItemAdapter rendererCaselApps = FreeStyleUtils.createGridAdapter(anInt, getContext());
                renderer = rendererCaselApps;
                // No adapter for this pattern: retry with the pattern shifted down by 98
                if (rendererCaselApps == null) {
                    renderer = FreeStyleUtils.createGridAdapter(anInt - 98, getContext());
                }
            }
        }

        Objects.toString(this.renderer);
        // Without a renderer only the edit button is shown, so the user can configure the widget;
        // with one the button is hidden.
        if (renderer != null) {
            renderer.prepare();
            // The cast requires the renderer chosen above to be a GridAdapter, otherwise a
            // ClassCastException is thrown.
            shapeView.gridAdapter = (GridAdapter) renderer;
            shapeView.updateShape();
            // Stored apps and appearance are applied only for a positive widget id; otherwise the
            // shape keeps the adapter's own defaults.
            if (renderer != null && shapeView != null && this.widgetId > 0) {
                // Defaults when nothing is stored: six apps, no labels.
                this.appsCount = getContext().getSharedPreferences("free_style_share_pre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt(this.widgetId + "free_style_apps_count", 6);
                this.showAppTitle = getContext().getSharedPreferences("free_style_share_pre", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean(this.widgetId + "free_style_enable_app_title", false);
                this.appInfos = FreeStyleUtils.getAppInfos(this.widgetId, getContext());
                this.shapeSize = FreeStyleUtils.getShapeSize(this.widgetId, getContext());
                this.borderRatio = FreeStyleUtils.getBorderRatio(this.widgetId, getContext());
                ((GridAdapter) renderer).setItemCount(this.appsCount);
                ((GridAdapter) renderer).setItems(this.appInfos);
                ((GridAdapter) renderer).setShowLabels(this.showAppTitle);
                // On the desktop a tap on a placed app opens it (an empty slot still picks apps).
                ((GridAdapter) renderer).switchToShowMode();
                renderer.scale = ((float) this.shapeSize) / 100.0f;
                shapeView.borderScale = (((float) this.borderRatio) / 100.0f);
                // Second updateShape, so the new scale and border ratio take effect.
                shapeView.updateShape();
                shapeView.invalidate();
                if (renderer instanceof BaseItemAdapter) {
                    // Lets the adapter reach saveAppsAndRefresh through FreeStyleCallback.
                    renderer.callback = (FreeStyleWidget.this);
                }
            }
            editButton.setVisibility(GONE);
        } else {
            editButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            IntentFilter intentFilter = new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            // Registered again on each attach and not exported to other apps; any exception thrown
            // here is swallowed, so attaching never fails.
            ContextCompat.registerReceiver(getContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Pairs with the registration on attach; unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and that is
            // swallowed here.
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
