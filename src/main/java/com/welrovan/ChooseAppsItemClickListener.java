package com.welrovan;

import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.d_2;
import com.t.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

import launcher.apps.UserHandleWrapper;

/**
 * Runs when an app is picked in the chooser, either replacing the clicked shortcut or just taking
 * the pick, then closing the chooser.
 */
public final class ChooseAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseAppsLayout chooseAppsLayout;
    public final View clickedView;
    public final ArrayList items;
    public final Launcher launcher;

    public ChooseAppsItemClickListener(Launcher launcher2, ArrayList arrayList, ChooseAppsLayout chooseAppsLayout, View view) {
        this.launcher = launcher2;
        this.items = arrayList;
        this.chooseAppsLayout = chooseAppsLayout;
        this.clickedView = view;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The position indexes items directly, so items must be in the same order as the list
        // adapter.
        AppInfo appInfo = (AppInfo) this.items.get(i);
        ChooseAppsLayout chooseAppsLayout = this.chooseAppsLayout;
        boolean isChecked = chooseAppsLayout.appSwitch.isChecked();
        Launcher launcher2 = this.launcher;
        View view2 = this.clickedView;
        if (isChecked) {
            // Put the chosen app in place of the clicked shortcut.
            ItemInfo itemInfo = (ItemInfo) view2.getTag();
            ItemInfo itemInfo2 = new ItemInfo(appInfo);
            itemInfo2.cellX = itemInfo.cellX;
            itemInfo2.cellY = itemInfo.cellY;
            itemInfo2.screenId = itemInfo.screenId;
            // Reusing the old id and cell makes the save update the existing row instead of adding
            // a second item.
            itemInfo2.id = itemInfo.id;
            itemInfo2.container = itemInfo.container;
            BubbleTextView bubbleTextView = (BubbleTextView) view2;
            // Drop any cached icon for the chosen component so the view picks up a fresh one.
            launcher2.iconCache.removeCachedIcon(itemInfo2.intent.getComponent(), UserHandleWrapper.current());
            bubbleTextView.applyShortcutInfo(itemInfo2, launcher2.iconCache);
            LauncherModel.saveItemCells(launcher2, itemInfo2);
        }
        d_2.d0(launcher2, appInfo.componentName.getPackageName());
        // The chooser is closed whether or not the icon was replaced.
        launcher2.dragLayer.removeView(chooseAppsLayout);
    }
}
