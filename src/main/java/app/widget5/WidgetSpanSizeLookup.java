/*
 * Gives each item in a WidgetListFragment's allWidgets grid its column span. RollPhoto types,
 * categories in EditWidgetConfig.EXTRA_STYLES, and 4x2 or 4x3 spans take two columns; everything
 * else takes one. In a three-column grid two columns are two thirds of a row; in a two-column grid
 * they are a full row.
 */
package app.widget5;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dispatch3.EditWidgetConfig;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

public final class WidgetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WidgetListFragment fragment;

    public WidgetSpanSizeLookup(WidgetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        WidgetCfgBean widget = (WidgetCfgBean) fragment.allWidgets.get(position);
        if (TextUtils.equals(widget.getType(), "RollPhoto")) {
            return 2;
        }
        for (String type_style : EditWidgetConfig.EXTRA_STYLES) {
            if (TextUtils.equals(widget.getCategory(), type_style))
                return 2;
        }
        if (TextUtils.equals("4x2", widget.getSpan()) || TextUtils.equals("4x3", widget.getSpan())) {
            return 2;
        }
        return 1;
    }
}
