/*
 * Fills the section index maps of an AppsCustomizePagedView. The full app list goes under "APPS"
 * and each visible section under its own name, replacing earlier entries. Hidden sections keep
 * whatever map they already had.
 */
package com.welrovan;

import java.util.ArrayList;
import java.util.HashMap;

// Mode 0 does nothing; any other mode builds the section index maps.
public final class MapLoadRunnable implements Runnable{
  public final int mode;
  public final AppsCustomizePagedView view;

  @Override
  public final void run() {
    if (mode == 0) {
      return;
    } else {
      ArrayList<AppInfo> items = view.allAppItems;

      // The true flag is passed only for the full list; sections pass false.
      HashMap<String, Integer> mapItem = AppsCustomizePagedView.buildSectionIndex(
          view, items, true);
      view.sectionIndexMap.put("APPS", mapItem);

      for (AppSection section : view.appSections) {
        if (section.visible) {
          mapItem = AppsCustomizePagedView.buildSectionIndex(
              view, section.apps, false);
          view.sectionIndexMap.put(section.name, mapItem);
        }
      }
    }
  }
  
  public MapLoadRunnable(AppsCustomizePagedView view, int i) {
    mode = i;
    this.view = view;
  }
}
