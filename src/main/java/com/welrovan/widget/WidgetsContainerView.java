package com.welrovan.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.t.launcher.cool.R;
import com.t.launcher.widget.flip.SheetResultCallback;
import com.t.launcher.widget.flip.WidgetResultCallback;
import com.t.prime.PrimeActivity;
import com.welrovan.AppWidgetInfo;
import com.welrovan.BaseContainerView;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherAppWidgetInfo;
import com.welrovan.ItemTag;

import java.util.ArrayList;

import app.widget.DispatchReceiver;
import widgets.PinShortcutTask;
import widgets.WidgetsModel;

/**
 * The widget picker: the list of the widget model's entries (widgets_list_view). pendingWidget is a
 * picked widget that waits for its settings screen (photo frame, free style) before addWidget puts
 * it on the home screen.
 */
public final class WidgetsContainerView extends BaseContainerView {
    public final Launcher launcher;
    public ItemTag pendingWidget;
    public SheetResultCallback selectListener;
    public WidgetsRecyclerView recyclerView;
    public View contentView;
    public final ArrayList<PinShortcutTask> entries = new ArrayList<>();
    public final DispatchReceiver actionReceiver = new DispatchReceiver(this, 15);

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        // Registered while attached (the base class's attach hooks are final): a picker that is
        // dropped, as the flip widget sheet's is, leaves no receiver on the launcher.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // As edit mode's list does: the setup screens' broadcasts place pendingWidget. Not
                // exported, so only broadcasts from this app reach it.
                IntentFilter filter = new IntentFilter("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO");
                filter.addAction("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
                filter.addAction("action_clock_view_update");
                ContextCompat.registerReceiver(launcher, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                launcher.unregisterReceiver(actionReceiver);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.widgets_list_view);
        contentView = mainContent;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new EntryAdapter());
        }
    }

    @Override
    public WidgetsRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows every entry of the model, package by package. */
    public void bindWidgets(WidgetsModel model) {
        entries.clear();
        for (ArrayList<PinShortcutTask> list : model.widgetsByPackage.values()) {
            entries.addAll(list);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Puts the widget on the current home screen page, at cell when given or else at the first free
     * cells of its span. False when the page has no room.
     */
    public static boolean addWidget(WidgetsContainerView view, AppWidgetInfo info, ItemTag pending, int[] cell) {
        Launcher launcher = view.launcher;
        // A system widget (no info) takes the span of its entry; placeItem binds and stores it.
        int[] span = info == null ? new int[]{pending.spanX, pending.spanY} : new int[]{info.spanX, info.spanY};
        if (!launcher.addAppWidgetFromDrop(pending, -100, launcher.workspace.getScreenIdForPageIndex(
                launcher.workspace.currentPage), cell, span, null)) {
            return false;
        }
        view.pendingWidget = null;
        return true;
    }

    /**
     * A tapped cell: the flip widget's sheet (selectListener) takes the widget for its pages; else
     * it is the pending widget and goes on the current page, and the list closes; a photo frame or
     * free style goes there once its setup screen is done (DispatchReceiver kind 15). A premium
     * widget of an unpaid user opens the premium screen, as in edit mode's list.
     */
    void onCellClick(PinShortcutTask entry) {
        ItemTag tag = new ItemTag();
        tag.spanX = entry.width;
        tag.spanY = entry.height;
        if (entry.widgetInfo.custom) {
            tag.providerInfoItem = entry.widgetInfo.customWidget.getInfo();
        } else {
            tag.providerInfo = entry.widgetInfo;
        }
        if (selectListener != null) {
            ((WidgetResultCallback) selectListener).handleSelection(entry.widgetInfo.custom ? tag
                    : new LauncherAppWidgetInfo(getContext(), entry.widgetInfo));
        } else if (tag.providerInfoItem != null && tag.providerInfoItem.restored && !com.bumptech.glide.d_2.T(launcher)) {
            PrimeActivity.launch(launcher);
        } else {
            pendingWidget = tag;
            int type = tag.providerInfoItem != null ? tag.providerInfoItem.appWidgetId : 0;
            if (type == 8087) {
                launcher.startActivity(new Intent(launcher, SelectRahmenActivity.class)
                        .putExtra("widget_id", (int) LauncherAppState.idProvider.nextId()).putExtra("is_drop_widget", false));
                setVisibility(GONE);
            } else if (type == 8091) {
                FreeStyleSelectStyleActivity.start(launcher, (int) LauncherAppState.idProvider.nextId(), LauncherConfig.freeStyleLayout);
                setVisibility(GONE);
            } else if (addWidget(this, tag.providerInfoItem, tag, null)) {
                setVisibility(GONE);
            }
        }
    }

    /** One WidgetCell per entry. */
    final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WidgetCell cell = new WidgetCell(parent.getContext(), null, 0);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WidgetCell cell = (WidgetCell) holder.itemView;
            cell.applyFromItem(entries.get(position), null);
            cell.setOnClickListener(v -> onCellClick(cell.item));
            cell.refreshPreview();
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
