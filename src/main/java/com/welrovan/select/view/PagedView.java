package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;
import listener.SeekBarChangeListener;

/**
 * The app chooser's pages (PageLayouts), swiped one at a time. The pages are filled as they come
 * into view: pageAddListener (the SelectAppsActivity) fills the page selected. indicatorId names
 * the page indicator beside it (-1: none), found as indicatorView; addViewHandler keeps the
 * scrubber's loader told of the pages.
 */
public class PagedView extends com.welrovan.PagedView {
    public SeekBarChangeListener pageAddListener;
    public int indicatorId = -1;
    public View indicatorView;
    public Object addViewHandler;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddViewHandler(Object handler) {
        addViewHandler = handler;
    }

    @Override
    public void onPageSelected(int page) {
        super.onPageSelected(page);
        if (pageAddListener != null) {
            ((SelectAppsActivity) pageAddListener).populatePage(page);
        }
    }
}
