/*
 * Feeds a sectioned, pinned-header list in which each list row is a row of up to allAppsColumns
 * icons. addItem and addItems append items into rows and start a new section when the key has not
 * been seen yet, recording in sectionStarts the index of the section's first row. getView builds
 * each row from slots with view ids 1000 plus the column, fills them with app icons, folder icons
 * or blank app icons, and shows the section label on the first row of each section. Section
 * lookups read sectionPositions and sectionLabels, which must already be set; sectionPositions
 * must be sorted ascending for the binary search to work.
 */
package com.welrovan;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.t.launcher.list.PinnedHeaderListView;

import common.MathUtils;
import pinnedheader.PinnedHeaderAdapter;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Arrays;

public final class SectionedAppsAdapter extends BaseAdapter implements SectionIndexer,
                                                                       AbsListView.OnScrollListener, PinnedHeaderAdapter {
    public Launcher launcher;
    public ArrayList<ArrayList<ItemInfo2>> rows;
    /**
     * Parallel to sectionStarts: entry n is the key of the nth section started by addItem or
     * addItems.
     */
    public ArrayList<String> sectionKeys;
    public ArrayList<Integer> sectionStarts;
    public String[] sectionLabels;
    /**
     * Sorted first-row indexes of the sections; the two section lookups rely on this array, not on
     * sectionStarts.
     */
    public Integer[] sectionPositions;
    public int iconWidth;
    public int iconHeight;
    public DeviceProfile deviceProfile;
    public boolean visible;
    public AppsCustomizePagedView pagedView;
    public SectionIndexer indexer;

    public final void addItem(String partitionKey, AppInfo item) {
        ArrayList<ArrayList<ItemInfo2>> appRows = rows;

        // A key seen before that does not belong to the last section still lands in the else
        // branch, which appends to the row returned by getFromEnd.
        if (appRows.size() == 0 || !sectionKeys.contains(partitionKey)) {
            sectionKeys.add(partitionKey);

            ArrayList<ItemInfo2> newRows = new ArrayList<>();
            newRows.add(item);
            appRows.add(newRows);

            // After the add, size minus one is the index of the row just created.
            sectionStarts.add(appRows.size() - 1);
        } else {

            ArrayList<ItemInfo2> columns = (ArrayList<ItemInfo2>) MathUtils.getFromEnd(appRows, 1);
            // A full row, for example 4 items with allAppsColumns 4, makes this item start a new
            // row.
            if (columns.size() >= deviceProfile.allAppsColumns) {

                ArrayList<ItemInfo2> rowItems = new ArrayList<>();
                rowItems.add(item);
                appRows.add(rowItems);
            } else {
                columns.add(item);
            }
        }
    }

    public final void addItems(String partitionKey, ArrayList<ItemInfo2> items) {
        // An empty list registers no section key.
        if (items.size() <= 0) {
            return;
        }

        ArrayList<ArrayList<ItemInfo2>> appRows = rows;
        if (appRows.size() == 0 || !sectionKeys.contains(partitionKey)) {
            sectionKeys.add(partitionKey);
            // Recorded before the rows are added, so this is the index of the section's first row.
            sectionStarts.add(appRows.size());

            // The loop runs size / columns + 1 times; for example, 8 items in 4 columns gives 3
            // passes, and the empty third row is dropped by the size check below.
            for (int row = 0; row < items.size() / deviceProfile.allAppsColumns + 1; row++) {
                ArrayList<ItemInfo2> rowItems = new ArrayList<>();
                for (int col = 0; col < deviceProfile.allAppsColumns; col++) {
                    if ((deviceProfile.allAppsColumns * row + col) < items.size()) {
                        rowItems.add(items.get(deviceProfile.allAppsColumns * row + col));
                    }
                }

                if (rowItems.size() > 0) {
                    appRows.add(rowItems);
                }
            }
        } else {
            // Each item tops up the row returned by getFromEnd and starts a new single-item row
            // once that row holds allAppsColumns items.
            for (int i = 0; i < items.size(); i++) {
                ItemInfo2 item = items.get(i);

                ArrayList<ItemInfo2> rowItems = (ArrayList<ItemInfo2>) MathUtils.getFromEnd(appRows, 1);
                if (rowItems.size() < deviceProfile.allAppsColumns) {
                    rowItems.add(item);
                } else {

                    ArrayList<ItemInfo2> newRow = new ArrayList<>();
                    newRow.add(item);
                    appRows.add(newRow);
                }
            }
        }
    }

    public final void updateSectionHeader(View header, int position, int alpha) {
        TextView tv = (TextView) header;
        int section = getSectionForPosition(position);
        if (sectionLabels != null && sectionLabels.length != 0) {
            tv.setText(sectionLabels[section].toString());
        }
        tv.setBackgroundColor(0);
        tv.setTextColor(0);
        // Alpha runs from 0 to 255 and is scaled to 0 to 1; for example, 128 gives about 0.5. The
        // background and text colours are set to 0, which is transparent.
        tv.setAlpha(alpha / 255f);
    }

    /**
     * Maps a flat item index to its row by counting the items row by row; for example, with rows
     * of 4, index 5 lands in row 1. With no rows it returns 0, and past the last item it returns
     * the total item count.
     */
    public final int getRowForItem(int position) {
        int itemCount = 0;
        if (rows.size() <= 0) {
            return itemCount;
        } else {

            for (int i = 0; i < rows.size(); i++) {
                ArrayList<ItemInfo2> rowItems = rows.get(i);
                for (int j = 0; j < rowItems.size(); j++) {
                    if (position == itemCount) {
                        return i;
                    }
                    itemCount++;
                }
            }
        }
        return itemCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Launcher myLaunch = launcher;

        View convertView2 = convertView;
        // A new row view gets one PagedViewIcon per column, each with id 1000 plus its column, so
        // the binding loop below can find each slot by id.
        if (convertView == null) {
            convertView2 = myLaunch.getLayoutInflater().inflate(R.layout.category_list_item, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            lp.weight = 1.0f;

            for (int i = 0; i < deviceProfile.allAppsColumns; i++) {
                final int itemId = i + 1000;
                PagedViewIcon pagedIcon = (PagedViewIcon) myLaunch.getLayoutInflater().inflate(
                        R.layout.apps_customize_application, null);
                pagedIcon.setId(itemId);

                ((ViewGroup) convertView2).addView(pagedIcon, lp);
            }
        }

        ArrayList<ItemInfo2> info = rows.get(position);
        for (int i = 0; i < deviceProfile.allAppsColumns; i++) {
            final int itemId = i + 1000;

            View item = convertView2.findViewById(itemId);

            if (i < info.size()) {
                ItemInfo2 iconInfo = info.get(i);

                if (iconInfo instanceof AppInfo) {
                    // A slot that last held a folder is replaced by a fresh app icon before it is
                    // bound.
                    if (!(item instanceof PagedViewIcon)) {
                        ((ViewGroup) convertView2).removeView(item);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                        lp.weight = 1.0f;

                        PagedViewIcon pagedSex = (PagedViewIcon) myLaunch.getLayoutInflater().inflate(
                                R.layout.apps_customize_application, null);

                        pagedSex.setId(itemId);
                        item = pagedSex;
                        ((ViewGroup) convertView2).addView(item, i + 1, lp);
                    }

                    AppInfo sex = (AppInfo) iconInfo;
                    PagedViewIcon pagedSex = (PagedViewIcon) item;

                    pagedSex.applyFromInfo(sex, pagedView);
                    pagedSex.setOnClickListener(pagedView);
                } else {
                    ((ViewGroup) convertView2).removeView(item);
                    final FolderInfo folderInfo = (FolderInfo) iconInfo;

                    FolderIcon icon = FolderIcon.inflateFolderIconWithLayout(
                            R.layout.folder_icon,
                            myLaunch,
                            null,
                            folderInfo);

                    item = icon;
                    icon.updateNameVisibility(true);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    lp.weight = 1.0f;

                    item.setId(itemId);

                    int labelColorAll = LauncherPrefs.getDrawerIconLabelColor(myLaunch);
                    BubbleTextView folderName = icon.mFolderName;
                    if (folderName != null) {
                        folderName.setTextColor(labelColorAll);
                    }

                    ((ViewGroup) convertView2).addView(item, i + 1, lp);
                }

                // Long-press is attached only when the search text is not "NEWWIDGETS".
                if (!TextUtils.equals(pagedView.searchText, "NEWWIDGETS")) {
                    item.setOnLongClickListener(pagedView);
                }
                item.setOnTouchListener(pagedView);
                item.setOnKeyListener(pagedView);
            } else {
                // Slots past the row's last item keep an app icon bound to an empty AppInfo with
                // its listeners cleared, so the slot stays in the row.
                if (!(item instanceof PagedViewIcon)) {
                    ((ViewGroup) convertView2).removeView(item);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    lp.weight = 1.0f;

                    PagedViewIcon pagedIcon = (PagedViewIcon) myLaunch.getLayoutInflater().inflate(
                            R.layout.apps_customize_application, null);

                    pagedIcon.setId(itemId);
                    item = pagedIcon;
                    ((ViewGroup) convertView2).addView(item, i + 1, lp);
                }
                PagedViewIcon pagedIcon = (PagedViewIcon) item;

                pagedIcon.applyFromInfo(new AppInfo(), pagedView);
                pagedIcon.setOnClickListener(null);
                if (!TextUtils.equals(pagedView.searchText, "NEWWIDGETS")) {
                    pagedIcon.setOnLongClickListener(null);
                }
                pagedIcon.setOnTouchListener(null);
                pagedIcon.setOnKeyListener(null);
            }
        }

        TextView sex = (TextView) convertView2.findViewById(R.id.title);

        // The title is two thirds of the cell width; for example, a cellWidth of 150 gives 100.
        sex.setWidth((int) (deviceProfile.cellWidth / 1.5f));
        sex.setHeight(deviceProfile.cellHeight);
        sex.setTextColor(LauncherPrefs.getDrawerIconLabelColor(myLaunch));

        int section = getSectionForPosition(position);
        // The label is shown only on the row where its section starts; later rows of the section
        // keep the space but hide the text.
        if (getPositionForSection(section) == position) {
            sex.setText(sectionLabels[section].toString());
            sex.setVisibility(View.VISIBLE);
        } else {
            sex.setVisibility(View.INVISIBLE);
        }

        // When visible is false, the label is hidden even on a section's first row.
        if(!visible) {
            sex.setVisibility(View.INVISIBLE);
        }

        return convertView2;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section maps to row 1, not row 0.
        if (section < 0 || section >= sectionPositions.length) {
            return 1;
        }

        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position outside the rows has no section, and -1 is returned.
        if (position < 0 || position >= rows.size()) {
            return -1;
        }

        // On a miss, binarySearch returns minus the insertion point minus one, so -index-2 gives
        // the section that starts before position; for example, starts [0,3,7] and position 5 give
        // -3, and -(-3)-2 = 1.
        int index = Arrays.binarySearch(sectionPositions, Integer.valueOf(position));

        return index < 0 ? -index - 2 : index;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
