package com.welrovan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;
import com.t.launcher.widget.flip.SheetResultCallback;
import com.t.launcher.widget.flip.WidgetResultCallback;
import com.t.prime.PrimeActivity;
import com.welrovan.AppWidgetInfo;
import com.welrovan.BaseContainerView;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppWidgetInfo;
import com.welrovan.ItemTag;

import java.util.ArrayList;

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

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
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
     * it is the pending widget and goes on the current page, and the list closes. A premium widget
     * of an unpaid user opens the premium screen, as in edit mode's list.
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
            if (addWidget(this, tag.providerInfoItem, tag, null)) {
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
