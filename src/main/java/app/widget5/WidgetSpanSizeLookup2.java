/*
 * Supplies grid span sizes for the fragment's allWidgets list. An item takes 2 spans when its type
 * is "RollPhoto", its category matches one of the first 14 EXTRA_STYLES entries, or its span is
 * "4x2" or "4x3". Everything else takes 1 span.
 */
package app.widget5;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dispatch3.EditWidgetConfig;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

public final class WidgetSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public final WidgetListFragment dataSource;

    public WidgetSpanSizeLookup2(WidgetListFragment widgetListFragment) {
        this.dataSource = widgetListFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        WidgetCfgBean widgetCfgBean = (WidgetCfgBean) this.dataSource.allWidgets.get(position);
        // This checks the type, whereas the category check below compares against the style list.
        if (TextUtils.equals(widgetCfgBean.getType(), "RollPhoto")) {
            return 2;
        }
        String[] styles = EditWidgetConfig.EXTRA_STYLES;
        // Exactly 14 entries are read, so EXTRA_STYLES must hold at least that many.
        for (int index = 0; index < 14; index++) {
            String style = styles[index];
            if (TextUtils.equals(widgetCfgBean.getCategory(), style)){
                return 2;
            }
        }
        // For example, span "4x3" gives 2, while "4x1" or an empty span gives 1.
        return (TextUtils.equals("4x2", widgetCfgBean.getSpan()) || TextUtils.equals("4x3", widgetCfgBean.getSpan())) ? 2 : 1;
    }
}
