/*
 * A list-item layout that inflates its content layout into itself and records a density value one
 * step above the screen's. The content layout comes from a styled attribute. The first inflated
 * child is kept as the icon container, and the density value is fixed at construction.
 */
package com.welrovan.editlib.view;

import app.tasks.StyleableAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.iconload.IconLoadTask;

import com.t.launcher.cool.R;

import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout {


    public final Context context;
    public final LinearLayout iconContainer;
    public Resources resources;
    public final int normalizedDpi;
    public IconLoadTask loadTask;
    public final HashMap cache = new HashMap();
    public final Object lock = new Object();

    public IconSingleListItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int targetDpi;
        this.context = context;
        // Attribute index 1 picks the content layout and falls back to
        // R.layout.icon_single_list_item_view. The TypedArray is recycled only after both reads.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ICON_SINGLE_LIST_ITEM_VIEW, defStyleAttr, 0);
        int resourceId = obtainStyledAttributes.getResourceId(1, R.layout.icon_single_list_item_view);
        obtainStyledAttributes.getInt(0, 5);
        obtainStyledAttributes.recycle();
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId, this);
        // Inflating with this as the root attaches the layout to this view, so child 0 must be a
        // LinearLayout or the cast throws ClassCastException.
        this.iconContainer = (LinearLayout) getChildAt(0);
        // The mapping is 120→160, 160→240, 240→320, TV (213)→320, 320→480 and 480→640. Any other
        // density is scaled by 1.5 and rounded; for example, 420 gives 630 + 0.5, truncated to
        // 630.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Map the screen density to the next higher density bucket
        if (densityDpi == 120) {
            targetDpi = 160;
        } else if (densityDpi != 160) {
            if (DisplayMetrics.DENSITY_HIGH == densityDpi) {
                targetDpi = 320;
            } else if (DisplayMetrics.DENSITY_TV == densityDpi) {
                targetDpi = 320;
            } else if (320 == densityDpi) {
                targetDpi = 480;
            } else {
                targetDpi = 480 == densityDpi ? 640 : (int) ((densityDpi * 1.5f) + 0.5f);
            }
        } else {
            targetDpi = 240;
        }
        this.normalizedDpi = targetDpi;

    }
}
