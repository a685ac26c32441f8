/*
 * Widget cell whose preview refresh is exactly WidgetCell's. The two-argument constructor passes 0
 * as the default style attribute.
 */
package com.welrovan.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LivePreviewWidgetCell extends WidgetCell {

    public LivePreviewWidgetCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePreviewWidgetCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void refreshPreview() {
        super.refreshPreview();
    }
}
