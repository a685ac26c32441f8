package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The wallpaper preview's bar of actions (back, information, edit, apply ...) above a bottom
 * sheet. a maps each action to its button; g is the action whose sheet content is open and h the
 * last one opened; setActionSelected(action, selected) marks a button; hasSheetContent(action)
 * tells whether the action shows content in the sheet (then it expands, state 3, and collapses
 * with collapseSheet()).
 */
public class BottomActionBar extends FrameLayout {
    public final HashMap<Object, View> a = new HashMap<>();
    /** Content views shown in the sheet, by action. */
    public final HashMap<Object, View> contents = new HashMap<>();
    public final SheetBehavior e = new SheetBehavior();
    public Object g;
    public Object h;

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers an action's button (and the sheet content it opens, or null). */
    public void bindAction(Object action, View button, View content) {
        a.put(action, button);
        if (content != null) {
            contents.put(action, content);
        }
    }

    public void setActionSelected(Object action, boolean selected) {
        View button = a.get(action);
        if (button != null) {
            button.setSelected(selected);
        }
        View content = contents.get(action);
        if (content != null) {
            content.setVisibility(selected ? VISIBLE : GONE);
        }
    }

    public boolean hasSheetContent(Object action) {
        return action != null && contents.containsKey(action);
    }

    /** Collapses the sheet and deselects the open action. */
    public void collapseSheet() {
        if (g != null) {
            setActionSelected(g, false);
            g = null;
        }
        e.changeState(4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) getLayoutParams()).setBehavior(e);
        }
    }

    /**
     * The sheet's behaviour; changeState(state) sets the state (3 expanded, 4 collapsed), a holds states to
     * restore and b tells that one was restored.
     */
    public static final class SheetBehavior extends BottomSheetBehavior<View> {
        public final ArrayDeque<Integer> a = new ArrayDeque<>();
        public boolean b;

        public void changeState(int state) {
            setState(state);
        }

    }
}
