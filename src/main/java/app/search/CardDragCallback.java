/*
 * Lets the user reorder CardManager's cards by long-press dragging up or down, and disables
 * swiping. Each move swaps two entries in the manager's list and tells its adapter, so the list
 * and the screen stay in step.
 */
package app.search;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

import java.util.Collections;

public final class CardDragCallback extends ItemTouchHelper.Callback {
    public final CardManager cardManager;

    public CardDragCallback(CardManager manager) {
        this.cardManager = manager;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Action state 2 is dragging and direction 3 is UP (1) plus DOWN (2), so only vertical
        // drags are allowed.
        int dragFlags = ItemTouchHelper.Callback.makeFlag(2, 3);
        // Swipe directions are 0, so onSwiped is never triggered.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        CardManager cardManager = this.cardManager;
        // onMove fires for each step across a neighbour, so dragging from 1 to 3 swaps 1 and 2,
        // then 2 and 3.
        Collections.swap(cardManager.cards, from, to);
        cardManager.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
