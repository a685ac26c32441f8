package com.welrovan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;
import com.t.launcher.widget.flip.SheetResultCallback;
import com.welrovan.AppWidgetInfo;
import com.welrovan.BaseContainerView;
import com.welrovan.CellLayout;
import com.welrovan.Launcher;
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
        CellLayout layout = launcher.workspace.getCurrentCellLayout();
        int[] target = cell;
        if (target == null) {
            target = new int[2];
            if (layout == null || !layout.findCellForSpan(info.spanX, info.spanY, target)) {
                return false;
            }
        }
        info.cellX = target[0];
        info.cellY = target[1];
        info.container = -100;
        info.screenId = launcher.workspace.getScreenIdForPageIndex(launcher.workspace.currentPage);
        launcher.bindAppWidgetInfo(info);
        view.pendingWidget = null;
        return true;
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
            cell.refreshPreview();
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
