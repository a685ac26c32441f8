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
 * sheet. buttons maps each action to its button; selectedAction is the action whose sheet content
 * is open and lastSelectedAction the last one opened; setActionSelected(action, selected) marks a button; hasSheetContent(action)
 * tells whether the action shows content in the sheet (then it expands, state 3, and collapses
 * with collapseSheet()).
 */
public class BottomActionBar extends FrameLayout {
    public final HashMap<Object, View> buttons = new HashMap<>();
    /** Content views shown in the sheet, by action. */
    public final HashMap<Object, View> contents = new HashMap<>();
    public final SheetBehavior sheetBehavior = new SheetBehavior();
    public Object selectedAction;
    public Object lastSelectedAction;

    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers an action's button (and the sheet content it opens, or null). */
    public void bindAction(Object action, View button, View content) {
        buttons.put(action, button);
        if (content != null) {
            contents.put(action, content);
        }
    }

    public void setActionSelected(Object action, boolean selected) {
        View button = buttons.get(action);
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
        if (selectedAction != null) {
            setActionSelected(selectedAction, false);
            selectedAction = null;
        }
        sheetBehavior.changeState(4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) getLayoutParams()).setBehavior(sheetBehavior);
        }
    }

    /**
     * The sheet's behaviour; changeState(state) sets the state (3 expanded, 4 collapsed),
     * savedStates holds states to restore and stateRestored tells that one was restored.
     */
    public static final class SheetBehavior extends BottomSheetBehavior<View> {
        public final ArrayDeque<Integer> savedStates = new ArrayDeque<>();
        public boolean stateRestored;

        public void changeState(int state) {
            setState(state);
        }

    }
}
