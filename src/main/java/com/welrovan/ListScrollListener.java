package com.welrovan;

import android.widget.AbsListView;

import com.welrovan.widget.RulerView;

import app.pinyin.PinyinHelper;

/**
 * Scrolling of a list page of the drawer (kind 0 the alphabet page, 1 the sectioned list): the
 * letter ruler beside it marks the letters from the first to the last app in view.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final IconCellLayout page;
    public final int kind;

    public ListScrollListener(IconCellLayout page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RulerView ruler = kind == 0 ? ((AppsAlphabetPage) page).rulerView : ((AppsListView) page).rulerView;
        if (ruler == null || visibleItemCount <= 0) {
            return;
        }
        Object first = view.getItemAtPosition(firstVisibleItem);
        Object last = view.getItemAtPosition(firstVisibleItem + visibleItemCount - 1);
        if (!(first instanceof ItemInfo2) || !(last instanceof ItemInfo2)) {
            return;
        }
        PinyinHelper pinyin = PinyinHelper.getInstance();
        String firstKey = pinyin.getPinyin(String.valueOf(((ItemInfo2) first).title));
        String lastKey = pinyin.getPinyin(String.valueOf(((ItemInfo2) last).title));
        ruler.updateRange(firstKey, lastKey, false);
    }
}
