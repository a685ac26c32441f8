/*
 * A FrameLayout row that, once inflated, finds its title, icon and divider children and sets the
 * title to black text of size 16. Each measure pass copies the measured size into the public
 * bounds rect for callers to read.
 */
package com.t.launcher.shortcuts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.BubbleTextView;
import com.t.launcher.cool.R;

public class DeepShortcutView extends FrameLayout {

    private static final Point sTempPoint = new Point();
    public final Rect bounds = new Rect();
    public BubbleTextView titleView;
    public View iconView;
    public View dividerView;

    public DeepShortcutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws ClassCastException if the child with this id is not a BubbleTextView.
        // Children exist only after inflation, which is why these lookups sit in onFinishInflate.
        titleView = (BubbleTextView) findViewById(R.id.bubble_text);
        titleView.setTextColor(Color.BLACK);
        // The single-argument setTextSize takes scaled pixels (sp), so the size follows the user's
        // font scale.
        titleView.setTextSize(16f);
        iconView = findViewById(R.id.icon);
        dividerView = findViewById(R.id.divider);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The rect is in the view's own coordinates, with its origin always at 0,0. For example, a
        // row measured at 300 by 48 gives Rect(0, 0, 300, 48).
        bounds.set(0, 0, width, height);
    }
}
