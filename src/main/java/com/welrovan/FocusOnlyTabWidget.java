/*
 * When the strip itself gains focus and has tabs, focus passes to the first tab view marked
 * selected, so keyboard focus lands on a tab rather than on the strip.
 */
package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

public class FocusOnlyTabWidget extends TabWidget {

    public FocusOnlyTabWidget(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public FocusOnlyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Pass focus on to the selected tab
        if ((v == this) && hasFocus && (getTabCount() > 0)) {
            final int tabCount = getTabCount();
            View selected = null;
            for (int i = 0; i < tabCount; i++) {
                final View tab = getChildTabViewAt(i);
                if (tab.isSelected()) {
                    selected = tab;
                    break;
                }
            }
            selected.requestFocus();
        }
    }

}
