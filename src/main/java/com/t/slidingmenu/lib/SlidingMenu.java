package com.t.slidingmenu.lib;

import com.t.launcher.locker.ActionDispatcher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A menu behind the content: the content (viewAbove) slides aside to show the menu (viewBehind).
 * Inflated from R.layout.slidingmenumain and put between the activity's decor and its content.
 */
public class SlidingMenu extends RelativeLayout {
    /** Read (and nothing else) by com.welrovan.BackgroundTask kind 5, which so loads this class. */
    public static int g;
    public final CustomViewAbove viewAbove;
    public final CustomViewBehind viewBehind;
    /**
     * Whether the content keeps its place under an action bar; the menu attaches below the decor
     * either way.
     */
    public boolean actionbarOverlay;
    public Handler menuHandler;
    /**
     * Told each time the content comes back over the menu (the menu closed).
     */
    public OnClosedListener closedListener;
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showMenu();
        }
    };

    /**
     * Told when the menu has closed, so that what it shows can stop its work.
     */
    public interface OnClosedListener {
        void cleanup();
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewBehind = new CustomViewBehind(context);
        viewBehind.scrollScale = 0.33f;
        addView(viewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewAbove = new CustomViewAbove(context);
        viewAbove.viewBehind = viewBehind;
        // Once the content settles, the app's listener loads what the menu shows.
        viewAbove.menuListener = new ActionDispatcher(this, 9);
        addView(viewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        viewAbove.setContent(view);
        showContent();
    }

    public void setMenu(View view) {
        viewBehind.setContent(view);
    }

    /**
     * 0 starts a drag only near the menu's edge, 1 anywhere on the content, 2 never.
     */
    public void setTouchModeAbove(int mode) {
        viewAbove.touchMode = mode;
    }

    public void showMenu() {
        viewAbove.setCurrentItemInternal(viewBehind.mode == 1 ? 2 : 0, true, false, 0);
    }

    public void showContent() {
        viewAbove.setCurrentItemInternal(1, true, false, 0);
    }
}
