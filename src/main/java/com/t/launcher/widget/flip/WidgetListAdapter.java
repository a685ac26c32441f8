/*
 * RecyclerView adapter for the flip widget config list, with one row per entry in the sheet's
 * widget item list and one add-button row after them. The last position has view type 0 (the add
 * button), and all others are type 1. Widget rows show the matching live view from the sheet's
 * views list inside their intercept layout, sized to the sheet's preview dimensions minus the row
 * margins.
 */
package com.t.launcher.widget.flip;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.widget2.ItemClickAction;
import app.click.ColorSwatchClickListener;
import com.t.launcher.cool.R;
import app.databinding.AddButtonBinding;
import app.databinding.WidgetSwipeBinding;
import widgets.PinShortcutTask;
import app.tasks.DispatchingClickListener;

public final class WidgetListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public RecyclerView recyclerView;
    public final FlipWidgetConfigBottomSheet sheet;

    public WidgetListAdapter(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Only the single extra slot from getItemCount reaches this branch, and its view type 0
        // made onCreateViewHolder build an AddViewHolder.
        if (position >= FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size()) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = addViewHolder.addBinding.rootLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            if (marginLayoutParams == null) {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Width is the smaller of the preview width and the list's inner width, each minus the
            // side margins. With preview 600, margins 16+16, list 500 and padding 8+8, that is
            // min(568, 452) = 452. recyclerView is set in onAttachedToRecyclerView, which runs
            // before rows are bound.
            layoutParams.width = Math.min(FlipWidgetConfigBottomSheet.getWidgetPreviewWidth(sheet) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin,
                    recyclerView.getMeasuredWidth() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin
                            - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight());
            layoutParams.height = FlipWidgetConfigBottomSheet.getWidgetPreviewHeight(sheet) - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin;

            AddButtonBinding addViewBinding = addViewHolder.addBinding;
            addViewBinding.rootLayout.setLayoutParams(layoutParams);
            addViewBinding.rootLayout.setOnClickListener(new DispatchingClickListener(this, 7));
            return;
        }

        // Positions below the list size map one-to-one onto items, and each one is cast to
        // PinShortcutTask.
        PinShortcutTask item = (PinShortcutTask) FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).get(position);

        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (marginLayoutParams == null) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Writing the params back gives the item view MarginLayoutParams even when it had none.
        holder.itemView.setLayoutParams(marginLayoutParams);
        WidgetSwipeBinding itemBinding = holder.itemBinding;

        // set label
        itemBinding.deleteText.setText(item.label);

        // set click events
        View.OnClickListener clickListener = new ItemClickAction(3, this, holder);
        itemBinding.previewImage.setOnClickListener(clickListener);
        // The long-click listener returns true, so a long press on the preview is consumed there.
        itemBinding.previewImage.setOnLongClickListener(new ConsumeLongClickListener());

        ViewGroup viewInterceptor = itemBinding.interceptLayout;
        // A recycled row may still hold the previous widget's view, so the intercept layout is
        // emptied first.
        viewInterceptor.removeAllViews();

        View colorButton = itemBinding.titleImage;
        // The button is hidden on every bind and shown again only for the listed ids, so recycled
        // rows don't keep it.
        colorButton.setVisibility(View.GONE);

        // If the views list is shorter than the item list, that row's intercept layout stays
        // empty.
        if (FlipWidgetConfigBottomSheet.getViews(sheet).size() > position) {
            View childView = (View) FlipWidgetConfigBottomSheet.getViews(sheet).get(position);
            ViewParent parent = childView.getParent();
            // A View can have only one parent and addView throws otherwise, so the view is first
            // detached from its old row.
            if (parent != null) {
                ((ViewGroup) parent).removeView(childView);
            }
            // Existing params are kept. Only a view with none gets the preview size minus margins,
            // centered: 600x400 with 16 px margins all round gives 568x368.
            if (childView.getLayoutParams() == null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FlipWidgetConfigBottomSheet.getWidgetPreviewWidth(sheet) -
                        marginLayoutParams.leftMargin - marginLayoutParams.rightMargin,
                        FlipWidgetConfigBottomSheet.getWidgetPreviewHeight(sheet) - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin);
                layoutParams.gravity = Gravity.CENTER;
                childView.setLayoutParams(layoutParams);
            }
            viewInterceptor.addView((View) FlipWidgetConfigBottomSheet.getViews(sheet).get(position));

            // show the button over the widget for these custom widgets
            if (item.widgetInfo != null && item.widgetInfo.custom) {
                int id = item.widgetInfo.customWidget.getInfo().appWidgetId;
                // Only these custom ids get the color button; every other widget keeps it hidden.
                if (id == 8094
                        || id == 8083
                        || id == 8095
                        || id == 8090
                        || id == 8093
                        || id == 8103
                        || id == 8102) {
                    colorButton.setVisibility(View.VISIBLE);
                    colorButton.setOnClickListener(new ColorSwatchClickListener(this, holder, childView, position));
                }
            }
        }
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder;
        // Type 1 gets the widget-entry layout, and any other type gets the add-button layout.
        if (viewType == 1) {
            WidgetSwipeBinding itemBinding = DataBindingUtil.inflate(
                    FlipWidgetConfigBottomSheet.getPopupInflater(sheet), R.layout.flip_widget_config_item,
                    parent, false, DataBindingUtil.getDefaultComponent());
            // If the delete vector fails to load, the exception is swallowed and previewImage
            // keeps its layout default.
            try {
                Resources res = FlipWidgetConfigBottomSheet.getPopupInflater(sheet).getContext().getResources();
                VectorDrawableCompat result = VectorDrawableCompat.create(res,
                        R.drawable.flip_widget_delete, null);
                itemBinding.previewImage.setImageDrawable(result);
            } catch (Exception ignored) {
            }
            viewHolder = new ItemViewHolder(itemBinding.getRoot());
            viewHolder.itemBinding = itemBinding;
        } else {
            AddButtonBinding itemBinding = DataBindingUtil.inflate(
                    FlipWidgetConfigBottomSheet.getPopupInflater(sheet), R.layout.flip_widget_add,
                    parent, false, DataBindingUtil.getDefaultComponent());
            viewHolder = new AddViewHolder(itemBinding.getRoot());
            ((AddViewHolder) viewHolder).addBinding = itemBinding;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add button, so an empty item list still shows one add row.
        return FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This matches the >= check in onBindViewHolder: with 3 items, positions 0 to 2 are type 1
        // and position 3 is type 0.
        return position == FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size() ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
