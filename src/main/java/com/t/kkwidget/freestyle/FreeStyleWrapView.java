/*
 * Hosts a free-style widget for the current launcher page and rebuilds its content each time the
 * page changes. onPageChanged removes the old content and its observer from the shared icon
 * cache's live data. It then creates a new widget for the page and observes the icon cache through
 * the context. Finally it attaches a dispatch receiver and adds the new view.
 */
package com.t.kkwidget.freestyle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.freestyle.DataObserver;
import app.freestyle.FreeStyleWidget;
import app.receivers.DispatchReceiver;
import app.pinyin.ShortcutInfo2;

import com.welrovan.LauncherKKWidgetHostView;

public class FreeStyleWrapView extends LauncherKKWidgetHostView {

    public FreeStyleWidget content;
    private DataObserver observer;

    public FreeStyleWrapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeStyleWrapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onPageChanged(int pageIndex) {
        // Each page change builds and adds a fresh FreeStyleView for that page, in place of the
        // one before and its observer.
        if (content != null) {
            removeView(content);
            if (observer != null) {
                ShortcutInfo2.iconCache.liveData.removeObserver(observer);
            }
        }
        final FreeStyleWidget view = new FreeStyleWidget(getContext());
        view.initViews(pageIndex);
        // Observing needs both an icon cache and a context that is a LifecycleOwner; without them
        // the new view gets no observer.
        if (ShortcutInfo2.iconCache != null && getContext() instanceof LifecycleOwner) {
            observer = new DataObserver(view, getContext());
            ShortcutInfo2.iconCache.liveData.observe((LifecycleOwner) getContext(), observer);
        }
        view.receiver = new DispatchReceiver(view, 12);
        this.content = view;
        addView(content);
    }
}
