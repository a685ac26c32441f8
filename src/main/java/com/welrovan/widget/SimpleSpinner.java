/*
 * Image view that opens a themed popup list when clicked. It registers itself as its own click
 * listener and keeps any listener set from outside, calling that one only while the view is not
 * selected. The popup is built once from styled attributes. It is re-tinted for the colour mode on
 * each show and dismissed when the view leaves its window.
 */
package com.welrovan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.core.graphics.drawable.DrawableCompat;

import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;
import app.tasks.MixedListAdapter;

public class SimpleSpinner extends ImageView implements View.OnClickListener {

    /**
     * Built once in the constructor. It is shown or dismissed by togglePopup.
     */
    public final SpinnerPopup popup;
    /**
     * Text array read from attribute index 0 of SPINNER_ATTRS.
     */
    public final CharSequence[] entries;
    public MixedListAdapter indicator;
    public int selectedPosition = -1;
    public final Rect bounds = new Rect();
    /**
     * Read from attribute index 3. It defaults to WRAP_CONTENT.
     */
    public final int dropDownWidth;
    /**
     * Caller's listener, stored by the setOnClickListener override rather than registered.
     */
    public OnClickListener userClickListener = null;
    public SelectionListener selectionListener = null;
    public FrameLayout container;


    public SimpleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers through super, because this class's override only stores the listener.
        super.setOnClickListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, com.t.launcher.R.styleable.SPINNER_ATTRS, defStyleAttr, 0);
        dropDownWidth = a.getLayoutDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupTheme = a.getResourceId(4, 0);
        // A popup theme id of 0 keeps the view's own context.
        Context popupConext = popupTheme != 0 ? new ContextThemeWrapper(context, popupTheme) : context;
        entries = a.getTextArray(0);

        SpinnerPopup tmp = new SpinnerPopup(this, popupConext, attrs, defStyleAttr);
        tmp.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_12));
        // All attribute reads happen before the array is recycled.
        a.recycle();
        popup = tmp;
    }

    @Override
    public final void setOnClickListener(OnClickListener l) {
        userClickListener = l;
    }

    @Override
    public final void onClick(View v) {
        // When not selected, a caller's listener takes the click. When selected, or when no
        // listener is set, the popup toggles.
        if (!v.isSelected()) {
            if (userClickListener != null) {
                userClickListener.onClick(v);
                return;
            }
        }
        togglePopup(v);
    }

    public final void togglePopup(View v) {
        SpinnerPopup tmp = popup;
        if (!tmp.isShowing()) {
            // The anchor is set on each show, so it follows the view that was clicked.
            tmp.setAnchorView(v);
            String colorMode = LauncherPrefs.getColorMode(getContext());
            if (TextUtils.equals("dark", colorMode)) {
                Drawable background = tmp.getBackground();
                if (background != null) {
                    DrawableCompat.setTintList(background, ColorStateList.valueOf(getContext().getResources().getColor(R.color.dark_mode_background)));
                }
            } else if (tmp.getBackground() != null) {
                // Clearing the tint stops an earlier dark-mode tint from persisting on the shared
                // background drawable.
                DrawableCompat.setTintList(tmp.getBackground(), null);
            }
            tmp.show();
        } else {
            tmp.dismiss();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListPopupWindow tmp = popup;
        // Keeps the popup from staying open after its anchor leaves the window.
        if (tmp != null && tmp.isShowing()) {
            tmp.dismiss();
        }
    }


}
