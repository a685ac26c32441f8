/*
 * Rebuilds a ThemeInstalledView's theme list and refreshes its adapter; ThemeRefreshTask posts it
 * to the view so the change runs on the UI thread. Both modes do the same work.
 */
package app.theme;

import android.widget.BaseAdapter;

import com.welrovan.lib.theme.ThemeInstalledView;

import java.util.ArrayList;

public final class ThemeListUpdater implements Runnable {
    public final int mode;
    public final ThemeInstalledView view;
    public final ArrayList list;

    public ThemeListUpdater(ThemeInstalledView themeInstalledView, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.view = themeInstalledView;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ThemeInstalledView themeInstalledView = this.view;
                ArrayList arrayList = themeInstalledView.themes;
                // The list is cleared and refilled in place, installed themes first, then the
                // given list; duplicates between the two are not removed.
                arrayList.clear();
                arrayList.addAll(themeInstalledView.installedThemes);
                arrayList.addAll(this.list);
                BaseAdapter baseAdapter = themeInstalledView.adapter;
                // With no adapter yet, only the list is rebuilt.
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                break;
            default:
                ThemeInstalledView themeInstalledView2 = this.view;
                ArrayList arrayList2 = themeInstalledView2.themes;
                arrayList2.clear();
                arrayList2.addAll(themeInstalledView2.installedThemes);
                arrayList2.addAll(this.list);
                BaseAdapter baseAdapter2 = themeInstalledView2.adapter;
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }
}
