package com.welrovan;

import app.pinyin.PinyinHelper;

/**
 * A drawer page that lays its apps out itself (a scrolling grid, an alphabet list): the work
 * waiting for its first layout, and the converter of app labels into their index letters.
 */
public abstract class AppsPage extends IconCellLayout {
    public Runnable pendingAction;
    public PinyinHelper sectionFormatter;
    public PinyinHelper pinyinFormatter;

    public AppsPage(Launcher launcher, PagedView pagedView, String title) {
        super(launcher, pagedView, title);
    }
}
