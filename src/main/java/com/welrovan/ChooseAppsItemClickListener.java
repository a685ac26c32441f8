/*
 * Handles a tap in the app chooser. When the layout's switch is on, it rebinds the clicked
 * launcher icon to the chosen app, keeping that icon's cell, screen, id and container, and saves
 * the cells. In both cases it then launches the chosen app's package and removes the chooser from
 * the drag layer.
 */
package com.welrovan;

import android.view.View;
import android.widget.AdapterView;

import com.bumptech.glide.d_2;
import com.t.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

import launcher.apps.UserHandleWrapper;

public final class ChooseAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseAppsLayout chooseAppsLayout;
    public final View clickedView;
    public final ArrayList items;
    public final Launcher launcher;

    public ChooseAppsItemClickListener(Launcher launcher, ArrayList items, ChooseAppsLayout chooseAppsLayout, View clickedView) {
        this.launcher = launcher;
        this.items = items;
        this.chooseAppsLayout = chooseAppsLayout;
        this.clickedView = clickedView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes items directly, so items must be in the same order as the rows the
        // AdapterView shows.
        AppInfo appInfo = (AppInfo) this.items.get(position);
        ChooseAppsLayout chooseAppsLayout = this.chooseAppsLayout;
        boolean isChecked = chooseAppsLayout.appSwitch.isChecked();
        Launcher launcher = this.launcher;
        View clickedView = this.clickedView;
        if (isChecked) {
            // Put the chosen app in place of the clicked shortcut.
            ItemInfo clickedInfo = (ItemInfo) clickedView.getTag();
            ItemInfo newInfo = new ItemInfo(appInfo);
            newInfo.cellX = clickedInfo.cellX;
            newInfo.cellY = clickedInfo.cellY;
            newInfo.screenId = clickedInfo.screenId;
            newInfo.id = clickedInfo.id;
            newInfo.container = clickedInfo.container;
            BubbleTextView bubbleTextView = (BubbleTextView) clickedView;
            // The chosen component's cached icon is removed before rebinding, so applyShortcutInfo
            // does not reuse the old cached icon.
            launcher.iconCache.removeCachedIcon(newInfo.intent.getComponent(), UserHandleWrapper.current());
            bubbleTextView.applyShortcutInfo(newInfo, launcher.iconCache);
            LauncherModel.saveItemCells(launcher, newInfo);
        }
        // The app is launched even when the switch is off; in that case the chooser acts as a
        // plain launcher.
        d_2.launchPackage(launcher, appInfo.componentName.getPackageName());
        launcher.dragLayer.removeView(chooseAppsLayout);
    }
}
