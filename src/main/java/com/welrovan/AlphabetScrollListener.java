/*
 * On each scroll of the apps grid, reads the titles of the first and last visible icons, turns
 * them into index keys, and passes that range to the owner's ruler so the letter strip follows the
 * list. It then recolors the visible icons, giving the owner's selected span the title color. When
 * the child at the selected position is an EmptyMarker, the highlight moves to it. All state lives
 * on the owner (ruler, column count, selection fields, pinyin formatter); the listener keeps none
 * of its own.
 */
package com.welrovan;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.widget.RulerView;

import app.pinyin.PinyinHelper;
import app.pinyin.PinyinHelper;

public final class AlphabetScrollListener extends RecyclerView.OnScrollListener {
    public final AppsGridPage owner;

    public AlphabetScrollListener(AppsGridPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        String lastTitle;
        super.onScrolled(recyclerView, dx, dy);
        // Without children or a ruler, everything is skipped, including the recolor and highlight
        // steps below.
        if (recyclerView.getChildCount() <= 0 || owner.rulerView == null) {
            return;
        }
        int firstPosition = 0;
        int visibleSpan = 0;
        try {
            View childAt = recyclerView.getChildAt(0);
            // The first row is nearly scrolled out, so use the next one
            if (childAt.getY() + childAt.getMeasuredHeight() < 20.0f) {
                // Jumping countX children ahead reaches the next row when each row holds countX
                // children.
                childAt = recyclerView.getChildAt(owner.countX);
            }
            // A header or other non-icon view ends the whole update, so the recolor and highlight
            // steps are skipped too.
            if (!(childAt instanceof PagedViewIcon)) {
                return;
            }
            firstPosition = recyclerView.getChildViewHolder(childAt).getLayoutPosition();
            String firstTitle = (String) ((ItemInfo2) childAt.getTag()).title;
            AppsGridPage launcherModel = owner;
            final PinyinHelper pinyinFormatter = launcherModel.pinyinFormatter;
            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastChild instanceof PagedViewIcon) {
                lastTitle = (String) ((ItemInfo2) lastChild.getTag()).title;
                // visibleSpan is the distance in adapter positions from the first to the last
                // visible icon; it bounds the highlight check below.
                visibleSpan = recyclerView.getChildViewHolder(lastChild).getLayoutPosition() - firstPosition;
            } else {
                visibleSpan = 0;
                lastTitle = "";
            }
            String firstKey;
            String lastKey;
            if (pinyinFormatter != null) {
                firstKey = pinyinFormatter.toIndexKey(firstTitle);
                lastKey = pinyinFormatter.toIndexKey(lastTitle);
            } else {
                firstKey = PinyinHelper.getInstance().getPinyin(firstTitle);
                lastKey = PinyinHelper.getInstance().getPinyin(lastTitle);
                // Without a formatter, an empty first key, or a first letter not before the last
                // one, resets the start to "a"; e.g. keys "m" and "c" give the range "a".."c", and
                // an empty last key never triggers the reset on its own.
                if (TextUtils.isEmpty(firstKey) || (
                        !TextUtils.isEmpty(lastKey) &&
                                firstKey.charAt(0) >= lastKey.charAt(0))) {
                    firstKey = "a";
                }
            }
            RulerView rulerView = launcherModel.rulerView;
            if (rulerView != null) {
                rulerView.updateRange(firstKey, lastKey, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < owner.recyclerView.getChildCount(); i++) {
            View child = owner.recyclerView.getChildAt(i);
            if (child instanceof PagedViewIcon) {
                PagedViewIcon pagedViewIcon = (PagedViewIcon) child;
                pagedViewIcon.setTextColor(owner.defaultTextColor);
                // Child index i is adapter position i + firstPosition, so positions selectedRow to
                // selectedRow + selectedColumn - 1 get the title color; e.g. selectedRow 10,
                // selectedColumn 4 and firstPosition 8 color children 2 to 5.
                if (i >= owner.selectedRow - firstPosition && i < owner.selectedRow + owner.selectedColumn - firstPosition) {
                    pagedViewIcon.setTextColor(AppsPage.getTitleColor(owner.getContext()));
                }
            }
        }
        int selected = owner.selectedRow;
        // Position 0 is never highlighted because of the selected > 0 test, and the exclusive
        // bound leaves out the last visible position.
        if (selected > 0 && selected >= firstPosition && selected < firstPosition + visibleSpan) {
            View selectedChild = recyclerView.getChildAt(selected - firstPosition);
            if (selectedChild instanceof EmptyMarker) {
                if (owner.selectedIcon != null) {
                    // The same child is already highlighted, so nothing changes.
                    if (owner.selectedIcon == selectedChild) {
                        return;
                    }
                    ((PagedViewIcon) owner.selectedIcon).setHighlighted(false);
                }
                // Stored on the owner so that the next scroll can clear this highlight.
                owner.selectedIcon = (EmptyMarker) selectedChild;
                EmptyMarker childView = owner.selectedIcon;
                ((PagedViewIcon) childView).setHighlighted(true);
            }
        }
    }
}
