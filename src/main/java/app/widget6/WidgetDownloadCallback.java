/*
 * Reacts to the end of a download for a widget configuration. On success it posts a TaskRunnable
 * built from code 14, the view and the configuration to the view's message queue, so that work
 * runs on the UI thread. On failure it passes the view's context and the
 * widget_load_fail_network_error string to e_2.J and shows the result.
 */
package app.widget6;

import app.dispatch3.TaskRunnable;
import com.collection.dalnorio.widgets.WidgetWrapView;
import com.lib.request.Request;
import com.t.launcher.cool.R;
import com.dalnorio.lib.base.bean.WidgetCfgBean;

public final class WidgetDownloadCallback implements Request.DownloadCallback {
   public final WidgetWrapView widget;
   public final WidgetCfgBean widgetCfg;

   public WidgetDownloadCallback(WidgetWrapView widget, WidgetCfgBean widgetCfg) {
      this.widget = widget;
      this.widgetCfg = widgetCfg;
   }

   @Override
   public final void onSuccess() {
      WidgetWrapView view = this.widget;
      String tag = view.TAG;
      view.post(new TaskRunnable(14, view, this.widgetCfg));
   }

   @Override
   public final void onFailure() {
      WidgetWrapView view = this.widget;
      String tag = view.TAG;
      com.bumptech.glide.e_2.J(view.getContext(), R.string.widget_load_fail_network_error, 0).show();
   }
}
