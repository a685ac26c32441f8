/*
 * Scroll listener shared by three kinds of owner, chosen by type: 0 is an AppsAlphabetPage, 1 an
 * AppsListView, and any other value an AppsSearchView. On scroll, types 0 and 1 find labels for
 * the first and last visible rows and pass them to the owner's ruler view, while other types do
 * nothing. On a scroll-state change only the search type acts, by hiding its keyboard. owner must
 * match the class its type is cast to.
 */
package com.welrovan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import app.pinyin.PinyinHelper;

public final class ScrollListener implements AbsListView.OnScrollListener {
    public final int type;
    public final ViewGroup owner;

    public ScrollListener(ViewGroup owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 route to an empty method, so their state changes are ignored.
                onScrollStopped(view, scrollState);
                return;
            case 1:
                onScrollStopped(view, scrollState);
                return;
            default:
                // Hides the keyboard on every state change, including a return to idle.
                onScrollStateInternal(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (this.type) {
            case 0:
                onScrollInternal(view, firstVisibleItem, visibleItemCount, totalItemCount);
                return;
            case 1:
                onScrollInternal(view, firstVisibleItem, visibleItemCount, totalItemCount);
                return;
            default:
                // onScrollInternal has no case for these types, so they get no scroll handling.
                onScrollInternal(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void onScrollStopped(AbsListView view, int scrollState) {
    }

    private void onScrollStateInternal(AbsListView view, int scrollState) {
        int i = AppsSearchView.DEFAULT_FLAG;
        ((AppsSearchView) this.owner).hideKeyboard();
    }

    private void onScrollInternal(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (type) {
            case 0:
                AppsAlphabetPage appsAlphabetPage = (AppsAlphabetPage) owner;
                // If visibleItemCount is 0, the index is -1, getChildAt returns null, and the last
                // label stays empty.
                View firstView = appsAlphabetPage.listView.getChildAt(0);
                View lastView = appsAlphabetPage.listView.getChildAt(visibleItemCount - 1);
                String lastVisibleLabel = "";
                String firstLabel;
                // A missing child, or one not tagged with an ItemInfo, leaves its label as the
                // empty string.
                if (firstView == null || !(firstView.getTag() instanceof ItemInfo)) {
                    firstLabel = "";
                } else {
                    ItemInfo appInfo = (ItemInfo) firstView.getTag();
                    // The page's pinyinFormatter is used when it is set; otherwise the shared
                    // PinyinHelper converts the title.
                    if (appsAlphabetPage.pinyinFormatter != null) {
                        firstLabel = appsAlphabetPage.pinyinFormatter.format((String) appInfo.title);
                    } else {
                        firstLabel = PinyinHelper.getInstance().toPinyin((String) appInfo.title);
                    }
                }
                if (lastView != null && lastView.getTag() instanceof ItemInfo) {
                    ItemInfo lastInfo = (ItemInfo) lastView.getTag();
                    if (appsAlphabetPage.pinyinFormatter != null) {
                        lastVisibleLabel = appsAlphabetPage.pinyinFormatter.format((String) lastInfo.title);
                    } else {
                        lastVisibleLabel = PinyinHelper.getInstance().toPinyin((String) lastInfo.title);
                    }
                }
                // Without a ruler view the computed labels are dropped.
                if (appsAlphabetPage.rulerView != null) {
                    appsAlphabetPage.rulerView.updateRange(firstLabel, lastVisibleLabel, false);
                    return;
                }
                return;
            case 1:
                AppsListView appsListView = (AppsListView) owner;
                if (appsListView.getChildCount() > 1) {
                    View listpadding = appsListView.getChildAt(1);
                    if (listpadding instanceof ListView) {
                        try {
                            if (Math.abs(((ListView) listpadding).getChildAt(0).getTop() - ((ListView) listpadding).getListPaddingTop()) < 3) {
                                ((ListView) listpadding).getFirstVisiblePosition();
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (listpadding instanceof ScrollView) {
                        ((ScrollView) listpadding).getScrollY();
                    }
                }
                // The first and last visible positions must both be adapter rows, and their
                // sections must both index sectionLabels; otherwise the ruler keeps its previous
                // range. For example, firstVisibleItem 10 and visibleItemCount 5 give last 14,
                // which fails with only 12 rows.
                if (appsListView.sectionAdapter != null && firstVisibleItem < appsListView.sectionAdapter.rows.size()) {
                    int last = firstVisibleItem + visibleItemCount - 1;
                    if (last < appsListView.sectionAdapter.rows.size()) {
                        // The two positions are mapped to section indices, whose labels become the
                        // two ends of the ruler's range.
                        int from = appsListView.sectionAdapter.getSectionForPosition(firstVisibleItem);
                        int to = appsListView.sectionAdapter.getSectionForPosition(last);
                        if (from >= 0 && from < appsListView.sectionAdapter.sectionLabels.length && to >= 0 && to < appsListView.sectionAdapter.sectionLabels.length) {
                            String first = appsListView.sectionAdapter.sectionLabels[from].toString();
                            String lastLabel = appsListView.sectionAdapter.sectionLabels[to].toString();
                            if (appsListView.rulerView != null) {
                                appsListView.rulerView.updateRange(first, lastLabel, false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
