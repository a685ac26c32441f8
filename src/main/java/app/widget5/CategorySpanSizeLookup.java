/*
 * Supplies grid span sizes for the fragment's newWidgets list. An item takes 2 spans when its
 * category is "RollPhoto" or matches one of the first 14 EXTRA_STYLES entries, and 1 span
 * otherwise.
 */
package app.widget5;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dispatch3.EditWidgetConfig;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WidgetListFragment dataSource;

    public CategorySpanSizeLookup(WidgetListFragment widgetListFragment) {
        this.dataSource = widgetListFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // The position is looked up in newWidgets, so this lookup only fits a grid whose adapter
        // is backed by that same list in the same order.
        WidgetCfgBean widgetCfgBean = (WidgetCfgBean) this.dataSource.newWidgets.get(position);
        if (TextUtils.equals(widgetCfgBean.getCategory(), "RollPhoto")) {
            return 2;
        }
        String[] styles = EditWidgetConfig.EXTRA_STYLES;
        // Reads exactly 14 entries, so EXTRA_STYLES must hold at least 14 elements. Only the
        // category is compared here, not the type.
        for (int index = 0; index < 14; index++) {
            String style = styles[index];
            if (TextUtils.equals(widgetCfgBean.getCategory(), style)){
                return 2;
            }
        }
        return 1;
    }
}
