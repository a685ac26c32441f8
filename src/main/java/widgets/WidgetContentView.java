package widgets;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

/**
 * A widget's content in the gallery that shows the widget's resources: told when they have been
 * downloaded and can be shown.
 */
public interface WidgetContentView {

    void onConfigLoaded(WidgetCfgBean bean);
}
