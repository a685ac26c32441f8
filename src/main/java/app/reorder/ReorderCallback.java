/*
 * Drives drag reordering and swipe removal for a RecyclerView through ItemTouchHelper, editing
 * list data held by a flip widget configuration sheet. Long-press drag follows dragEnabled, and
 * gesture swipes stay off. getMovementFlags picks directions from the adapter field or the layout
 * manager. onMove swaps four parallel lists of the sheet, notifies its adapter and saves the
 * config, while onSwiped asks the sheet to remove an item. Both reach the sheet by casting
 * listener to SheetHolder, so listener must be one before any drag or swipe.
 */
package app.reorder;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.widget.FlipWidgetView;
import com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet;
import com.t.launcher.widget.flip.SheetHolder;

import java.util.Collections;

public final class ReorderCallback extends ItemTouchHelper.Callback {
    /**
     * Only checked for null: when set, getMovementFlags returns fixed flags keyed on view type
     * instead of asking the layout manager.
     */
    public ReorderableAdapter adapter;
    public boolean dragEnabled;
    /**
     * Cast to SheetHolder in onMove and onSwiped; while null, both callbacks do nothing and onMove
     * refuses every move.
     */
    public SwapListener listener;

    @Override
    public final boolean isItemViewSwipeEnabled() {
        // No swipe can begin from a touch gesture, so onSwiped runs only for swipes started some
        // other way.
        return false;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return this.dragEnabled;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }


    @Override
    final public void onChildDraw(final Canvas c, final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState,
                                  final boolean isCurrentlyActive){

        // fade the item out while it is swiped across the list
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids pass this check too; any
            // other manager leaves alpha at 1.
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    alpha = 1 - Math.abs(dY) / viewHolder.itemView.getHeight();
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    // A vertical list swipes sideways, so the fade tracks horizontal travel: width
                    // 400 and dX 100 give 1 - 100/400 = 0.75, reaching 0 at a full width.
                    alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // The super call still applies the dX/dY translation; without it the item would fade in
        // place.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    final public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are UP|DOWN and swipe flags 12 are LEFT|RIGHT, whatever the actual layout
        // manager.
        if (this.adapter != null) {
            // items of view type 0 can neither be dragged nor swiped
            return ItemTouchHelper.Callback.makeMovementFlags(
                    viewHolder.getItemViewType() == 0 ? 0 : 3,
                    viewHolder.getItemViewType() == 0 ? 0 : 12);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Grid is tested before Linear because it is a LinearLayoutManager subclass and would
        // otherwise take the linear branch; grids drag in all four directions and swipe across
        // their scroll axis.
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }
            else
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Linear lists drag only along their scroll axis and swipe across it.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        } else
            return makeMovementFlags(0, 0);
    }


    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        if (listener != null) {
            SheetHolder sheetHolder = ((SheetHolder) listener);

            // Type 0 items stay fixed as both source and target, matching their zero flags in
            // getMovementFlags.
            if (viewHolder.getItemViewType() == 0 || viewHolder2.getItemViewType() == 0)
                return false;

            int fromPosition = viewHolder.getBindingAdapterPosition();
            int toPosition = viewHolder2.getBindingAdapterPosition();

            // Both positions must index the widget item list; all four lists swap at the same
            // indices so entry i of each keeps describing the same widget. For adjacent positions
            // a swap equals the move reported below.
            if (fromPosition < FlipWidgetConfigBottomSheet.getWidgetItemList(sheetHolder.sheet).size() &&
                    toPosition < FlipWidgetConfigBottomSheet.getWidgetItemList(sheetHolder.sheet).size()) {
                Collections.swap(FlipWidgetConfigBottomSheet.getWidgetItemList(sheetHolder.sheet), fromPosition, toPosition);
                Collections.swap(FlipWidgetConfigBottomSheet.getAppWidgetIds(sheetHolder.sheet), fromPosition, toPosition);
                Collections.swap(FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheetHolder.sheet), fromPosition, toPosition);
                Collections.swap(FlipWidgetConfigBottomSheet.getViews(sheetHolder.sheet), fromPosition, toPosition);
            }
            FlipWidgetConfigBottomSheet.getFlipWidgetAdapter(sheetHolder.sheet).notifyItemMoved(fromPosition, toPosition);

            // Each accepted move persists the new order of custom and app widget ids at once,
            // keyed by the sheet's flip widget id.
            FlipWidgetView.saveWidgetConfig(FlipWidgetConfigBottomSheet.getFlipWidgetId(sheetHolder.sheet),
                    FlipWidgetConfigBottomSheet.getSheetContext(sheetHolder.sheet),
                    FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheetHolder.sheet),
                    FlipWidgetConfigBottomSheet.getAppWidgetIds(sheetHolder.sheet));

            return true;
        }
        return false;
    }


    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (this.listener != null) {
            SheetHolder sheetHolder = (SheetHolder) this.listener;
            // Removal is by the item's current position in its binding adapter.
            FlipWidgetConfigBottomSheet.removeWidgetAt(sheetHolder.sheet, viewHolder.getBindingAdapterPosition());
        }
    }
}
