package com.t.launcher.desktop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The desktop's copy of the icon list row (single_list_view_item): the same row as the icon edit
 * module's, which IconLoadTask's desktop kind and the desktop icon picker's adapter mode fill.
 */
public class IconSingleListItemView extends com.welrovan.editlib.view.IconSingleListItemView {

    public IconSingleListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
