/*
 * Click handler shared by the freestyle setting screen and the widget, where mode picks the
 * behaviour and decides how host is cast. Mode 0 writes the setting activity's current
 * configuration through FreeStyleUtils under its appWidgetId and closes the activity. Mode 1 opens
 * FreeStyleSelectStyleActivity for a result. Any other mode opens the style picker from a
 * FreeStyleWidget. The host must match the mode, or the cast throws ClassCastException.
 */
package app.freestyle;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.t.launcher.cool.R;

import app.freestyle2.FreeStyleUtils;
import app.freestyle2.FreeStyleWidgetAdapter;
import util.DimenUtils;

import java.lang.reflect.Type;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback host;

    public ButtonClickListener(KeyEvent.Callback host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // OK button click handler for setting activity
                FreeStyleSettingActivity activity = (FreeStyleSettingActivity) this.host;

                // Only the OK button saves anything; any other view that reaches mode 0 just
                // closes the activity.
                if (view.getId() == R.id.ok) {

                    boolean isWidgetAdapter = activity.styleAdapter instanceof FreeStyleWidgetAdapter;
                    // A widget adapter holding a bean stores that bean as JSON. Otherwise the
                    // stored JSON is blanked and the adapter's max item count is saved instead.
                    if (isWidgetAdapter && ((FreeStyleWidgetAdapter) activity.styleAdapter).itemBean != null) {
                        Type type = (new SingleBeanTypeToken()).getType();
                        Gson gson = new Gson();
                        String json = gson.toJson(((FreeStyleWidgetAdapter) activity.styleAdapter).itemBean, type);
                        FreeStyleUtils.saveItemBeanJson(activity, activity.appWidgetId, json);
                    } else {
                        FreeStyleUtils.saveItemBeanJson(activity, activity.appWidgetId, "");
                        FreeStyleUtils.saveMaxItems(activity, activity.appWidgetId, activity.styleAdapter.getMaxItems());
                    }
                    FreeStyleUtils.saveWidgetStyle(activity, activity.appWidgetId, activity.widgetStyle);
                    FreeStyleUtils.saveItemCount(activity, activity.appWidgetId, activity.styleAdapter.getItemCount());
                    // Progress is offset by 80 to give a percent, so progress 20 is saved as 100,
                    // the same value SeekBarListener shows.
                    FreeStyleUtils.saveIconSize(activity,
                            activity.appWidgetId,
                            activity.iconSizeBar.getProgress() + 80);
                    activity.iconSizeBar.getProgress();
                    FreeStyleUtils.saveViewSize(activity,
                            activity.appWidgetId,
                            activity.viewSizeBar.getProgress() + 80);
                    FreeStyleUtils.saveShowLabels(activity, activity.appWidgetId, activity.showLabels);
                    // -1 is Activity.RESULT_OK, so the caller can tell the settings were saved.
                    activity.setResult(-1);
                }

                activity.finish();
                return;
            case 1:
                // "More styles" button click handler for setting activity
                FreeStyleSettingActivity settingActivity = (FreeStyleSettingActivity) this.host;
                int appWidgetId = settingActivity.appWidgetId;
                int desktopIconSize = settingActivity.desktopIconSize;
                Intent intent = new Intent(settingActivity, FreeStyleSelectStyleActivity.class);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_drop_widget", false);
                intent.putExtra("extra_desktop_icon_size", desktopIconSize);
                // Request code 4003 identifies this launch when its result comes back to the
                // setting activity.
                settingActivity.startActivityForResult(intent, 4003);
                return;
            default:
                // More styles button click handler for widget view
                int iconSize = DimenUtils.dpToPx(48.0F, ((FreeStyleWidget) host).getResources().getDisplayMetrics());
                FreeStyleSelectStyleActivity.startSelectStyle(((FreeStyleWidget) host).getContext(),
                        ((FreeStyleWidget) host).widgetId, iconSize);
                return;
        }
    }
}
