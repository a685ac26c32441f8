package com.welrovan;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A paged view whose pages are cell layouts that can be long-pressed and dragged (the dock): a
 * sideways move starts paging only past the touch slop scaled by how steep the move is
 * (onDragMove decides, dispatchTouch starts), and long presses can be switched off while a
 * gesture runs. The current page survives a restart of the activity.
 */
public abstract class PagedView2 extends PagedView {
    /** The pages stand in one column instead of one row (a vertical dock). */
    public boolean transposed;
    public boolean interceptTouch;
    public boolean dragEnabled = true;
    /** The gesture the view is in; 5 is a dock gesture that its fling detector takes. */
    public int state;
    public boolean longPressEnabled = true;

    public PagedView2(Context context) {
        super(context);
    }

    public PagedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A move while the gesture is not yet paging; by default paging starts past the plain slop. */
    public void onDragMove(MotionEvent ev) {
        dispatchTouch(ev, 1.0f);
    }

    @Override
    public void handlePointerMove(MotionEvent ev) {
        onDragMove(ev);
    }

    /** Empties a page when its items are unbound; pages that hold items override it. */
    public void clearPage(int page, boolean immediate) {
    }

    public void disableLongPress() {
        longPressEnabled = false;
    }

    public void enableLongPress() {
        longPressEnabled = true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        if (state.currentPage != -1) {
            currentPage = state.currentPage;
        }
    }

    /** The page that showed, kept across a restart (-1: none). */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new PagedViewSavedStateCreator();

        public int currentPage = -1;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
