/*
 * A RecyclerView subclass that adds no behaviour: both constructors pass straight to RecyclerView,
 * and touch dispatch is forwarded unchanged.
 */
package com.dalnorio.lib.rollphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ItemRecyclerView extends RecyclerView {


    public ItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marked final, so subclasses of this view cannot change how touch events are dispatched.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
