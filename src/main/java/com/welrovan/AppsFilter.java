/*
 * Filters the installed-app list behind a search box by the typed query. It matches on the app
 * title and on its pinyin form. performFiltering runs on the Filter's worker thread: it copies the
 * search view's results under its lock and builds a new list of matches. publishResults then
 * stores that list on the search view, switches between the result list and the empty view, and
 * notifies the adapter. lastQuery carries the text from the filtering pass into the no-match
 * message.
 */
package com.welrovan;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.t.launcher.cool.R;

import app.pinyin.PinyinHelper;

import java.util.ArrayList;

public final class AppsFilter extends Filter {
    /**
     * Written on the filtering thread and read later in publishResults to fill the no-match text.
     */
    public CharSequence lastQuery;
    public final AppsSearchAdapter adapter;

    public AppsFilter(AppsSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence query) {
        FilterResults results = new FilterResults();
        this.lastQuery = query;
        int size;
        if (query != null && query.length() != 0) {
            // The query and every candidate string are lower-cased, so matching ignores case.
            String lowerQuery = query.toString().toLowerCase();
            AppsSearchAdapter adapter = this.adapter;
            ArrayList arrayList1;
            // Works on a snapshot of the results, so other threads may change the shared list
            // while the loop runs.
            synchronized (adapter.searchView.lock) {
                arrayList1 = new ArrayList<>(adapter.searchView.results);
            }

            int count = arrayList1.size();
            ArrayList arrayList2 = new ArrayList();
            int index = 0;

            while (index < count) {
                try {
                    AppInfo appInfo = (AppInfo) arrayList1.get(index);
                    String title = appInfo.title.toString().toLowerCase();
                    String pinyin = PinyinHelper.getInstance().toPinyin(title).toLowerCase();
                    String compactTitle = title.trim().replaceAll(" ", "");
                    String compactPinyin = pinyin.trim().replaceAll(" ", "");
                    matched: {
                        // Quick checks: a prefix of the title or the pinyin, the title with spaces
                        // removed containing the query anywhere, or the pinyin with spaces removed
                        // starting with it. Any hit skips to the add below.
                        if (!title.startsWith(lowerQuery) && !pinyin.startsWith(lowerQuery)
                                && !compactTitle.contains(lowerQuery) && !compactPinyin.startsWith(lowerQuery)) {
                            String[] titleWords = title.split(" ");
                            String[] pinyinWords = pinyin.split(" ");
                            int wordCount = titleWords.length + pinyinWords.length;
                            boolean wordMatched = false;
                            // One index walks the title words first and then the pinyin words. For
                            // example, with 2 title words, index 2 reads pinyinWords[0].
                            for (int word = 0; word < wordCount; word++) {
                                String part = word < titleWords.length
                                        ? titleWords[word]
                                        : pinyinWords[word - titleWords.length];
                                if (part.startsWith(lowerQuery)) {
                                    arrayList2.add(appInfo);
                                    wordMatched = true;
                                    break;
                                }
                            }

                            // The app was already added inside the loop, so leaving the block here
                            // keeps it from being added a second time.
                            if (wordMatched) {
                                break matched;
                            }

                            // Initials of the pinyin words
                            String initials = "";
                            // Joins the first letter of each non-empty pinyin word. If the pinyin
                            // is "wei xin", the initials are "wx", and the query "wx" matches.
                            for (int word = 0; word < pinyinWords.length; word++) {
                                initials = initials + (pinyinWords[word].isEmpty() ? "" : pinyinWords[word].substring(0, 1));
                            }

                            if (!initials.contains(lowerQuery)) {
                                // Drop leading pinyin words one by one and match the remainder
                                boolean suffixMatched = false;
                                int lastWord = pinyinWords.length - 1;
                                // Cuts each leading word's length off the compact pinyin and tests
                                // the rest as a prefix. For "wei xin", dropping "wei" leaves
                                // "xin", so the query "xi" matches. Empty words come from extra
                                // spaces and are skipped, because they take up no characters in
                                // the compact string.
                                for (int word = 0; word < lastWord; word++) {
                                    int length = pinyinWords[word].length();
                                    if (length > 0) {
                                        compactPinyin = compactPinyin.substring(length, compactPinyin.length());
                                        if (compactPinyin.startsWith(lowerQuery)) {
                                            suffixMatched = true;
                                            break;
                                        }
                                    }
                                }

                                if (!suffixMatched) {
                                    break matched;
                                }
                            }
                        }

                        arrayList2.add(appInfo);
                    }
                } catch (Exception e) {
                    // Any exception ends the whole scan. Apps matched before it are still
                    // returned.
                    break;
                }
                index++;
            }

            results.values = arrayList2;
            size = arrayList2.size();
        } else {
            // With no query the result is an empty list, not the full app list.
            AppsSearchAdapter adapter = this.adapter;
            ArrayList arrayList2;
            synchronized (adapter.searchView.lock) {
                arrayList2 = new ArrayList<>();
            }

            results.values = arrayList2;
            size = arrayList2.size();
        }

        results.count = size;
        return results;
    }

    @Override
    public final void publishResults(CharSequence sequence, Filter.FilterResults results) {
        AppsSearchAdapter adapter = this.adapter;
        AppsSearchView searchView = adapter.searchView;
        // A null result is swapped for an empty list below, so later code can read filteredItems
        // without a null check.
        searchView.filteredItems = (ArrayList)results.values;
        if (searchView.filteredItems == null) {
            searchView.filteredItems = new ArrayList<>();
        }

        // The empty view shows only while the search box has text and the filtered list fails this
        // check. An empty box always shows the result list.
        if (!TextUtils.isEmpty(searchView.searchEdit.getText()) && com.bumptech.glide.f.isNullOrEmpty(searchView.filteredItems)) {
            searchView.emptyView.setVisibility(View.VISIBLE);
            searchView.resultList.setVisibility(View.GONE);
            if (this.lastQuery != null) {
                AppsSearchView view = adapter.searchView;
                view.emptyText.setText(view.getResources().getString(R.string.search_match_gp, this.lastQuery));
            }
        } else {
            searchView.emptyView.setVisibility(View.GONE);
            searchView.resultList.setVisibility(View.VISIBLE);
            searchView.emptyText.setText("");
        }

        // A non-empty result refreshes the list. An empty one invalidates the adapter's data set.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
