/*
 * Plain ListView built from a Context alone, with no attributes.
 */
package com.welrovan;

import android.content.Context;
import android.widget.ListView;

public final class SimpleListView extends ListView {
    public SimpleListView(Context context) {
        super(context);
    }
}
