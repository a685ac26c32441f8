/*
 * Supplies either a permission section or a target-date section of a widget editor, chosen by a
 * fixed mode. createView builds the view and stores what bind later needs: the view model, plus
 * either the activity or the widget's preferences in the untyped prefs field. In permission mode,
 * bind publishes the config and attaches a click listener. In date mode, it restores a saved date
 * only when the saved widget type matches the config, then attaches a date handler.
 */
package app.widget.config;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.tasks.DispatchingClickListener;
import app.dispatch3.EditWidgetConfig;
import app.util2.MultiTypeHandler;
import app.viewmodel.SectionViewModel;
import com.collection.dalnorio.customview.PermissionView;
import com.collection.dalnorio.customview.SectionView;
import com.collection.dalnorio.customview.TargetDateView;

public final class PermissionOrDateProvider implements SectionProvider {

      /**
       * 0 means the permission section and any other value means the target-date section, in both
       * createView and bind.
       */
      public final int mode;
     public SectionView view;
     public SectionViewModel viewModel;
     /**
      * Typed as Object because it holds the activity in mode 0 and SharedPreferences in date mode;
      * bind casts it to SharedPreferences only on the date path.
      */
     public Object prefs;

    public PermissionOrDateProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final void bind(EditWidgetConfig config) {
        switch (mode) {
            case 0: {
                viewModel.getConfig().setValue(config);
                final PermissionView permissionView = (PermissionView) view;
                if (permissionView != null) {
                    // The listener is built from this provider and the code 14, and it is the only
                    // thing bind attaches in this mode.
                    permissionView.permissionLayout.setOnClickListener(
                            new DispatchingClickListener(this, 14));
                }
                break;
            }
            default: {
                final TargetDateView targetView = (TargetDateView) view;
                if (targetView != null) {
                    if (prefs != null) {
                        // Saved values apply only when the stored type equals config.type, so
                        // preferences left by a different widget type are ignored. A null
                        // config.type makes equals return false rather than throw.
                        if (((SharedPreferences) prefs).getString("type", "").equals(config.type)) {
                            final String targetDate = ((SharedPreferences) prefs).getString("target_date", "");
                            // A widget saved without this flag counts as a countdown, since the
                            // default is true.
                            final boolean isCountDown = ((SharedPreferences) prefs).getBoolean("is_count_down", true);
                            // The target date is set before setValue so observers get the saved date.
                            config.targetDate = targetDate;
                            viewModel.getConfig().setValue(config);
                            targetView.setSelected(isCountDown);
                            targetView.showDate(targetDate);
                        }
                    }
                    // The date handler is attached whether or not anything was restored, and it
                    // carries code 12, this provider and the config.
                    targetView.dateBinding =
                            new MultiTypeHandler(12, this, config);
                }
                break;
            }
        }
    }

    @Override
    public final SectionView createView(
            FragmentActivity activity,
            SectionViewModel viewModel,
            int widgetId,
            EditWidgetConfig config) {
        switch (mode) {
            case 0: {
                final SectionView view = new PermissionView(activity, null);
                this.view = view;
                this.viewModel = viewModel;
                // The activity itself is kept, so mode 0 never reads widget preferences.
                this.prefs = activity;
                return view;
            }
            default: {
                this.view = new TargetDateView(activity, null);
                 final TargetDateView targetView = (TargetDateView) this.view;
                this.viewModel = viewModel;
                if (widgetId > 0) {
                    // The 0 passed here is Context.MODE_PRIVATE. Without a positive widgetId,
                    // prefs stays null and bind skips restoring.
                    prefs = activity.getSharedPreferences("widget_data_" + widgetId, 0);
                }
                return targetView;
            }
        }
    }

}
