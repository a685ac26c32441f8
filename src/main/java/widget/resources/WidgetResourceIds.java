/*
 * Same-length arrays with one entry each: a widget name and its title string and icon drawable ids
 * at the same index.
 */
package widget.resources;

import com.t.launcher.cool.R;

public abstract class WidgetResourceIds {

    public static final String[] editWidgetNames = new String[]{"edit_widget"};

    public static final int[] titleResIds = new int[]{R.string.ic_colorful_widget
    };

    public static final int[] iconResIds = new int[]{R.drawable.ic_colorful_widget
    };
}
