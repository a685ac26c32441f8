/*
 * A NestedScrollView whose onTouchEvent catches any exception thrown by the base implementation,
 * so a failing touch ends only that event and the exception does not propagate further.
 */
package com.t.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.umeng.analytics.MobclickAgent;

public class CustomNestedScrollView extends NestedScrollView {
    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret;
        try {
            ret = super.onTouchEvent(event);
        }catch (Exception e) {
            e.printStackTrace();
            // A caught exception counts as an unconsumed event, and the error report includes the
            // view id so the failing instance can be told apart.
            ret = false;
            MobclickAgent.reportError(getContext(), "CustomNestedScrollView " + getId() + " " + e.getMessage());
        }
        return ret;
    }
}
