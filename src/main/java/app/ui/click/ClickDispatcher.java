/*
 * One click listener serves several views. The kind given at construction picks the action, and
 * target is cast to the type that action expects. Kinds 0 to 6 open the weather screen, dismiss a
 * dialog, start a stored intent, open weather settings, show the advanced colour picker, launch or
 * choose apps for a free-style list, or hide a native view. Any other kind finishes an activity. A
 * kind that does not match the target's real type fails with ClassCastException at the cast.
 */
package app.ui.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.da.config.view.NativeRootView;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.colorpicker.ui.ColorPickerPalette;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.t.prime.PrimeCloseAdActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.t.kkwidget.SamsungWeatherClockView;

import java.util.ArrayList;
import java.util.Objects;

import app.calendar.widget.ProgressWidgetView;
import app.calendar.widget.WeatherWidgetView;

import app.freestyle.FreeStyleWidget;

import app.freestyle2.BaseItemAdapter;
import app.freestyle2.FreeStyleCallback;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    /**
     * Values 0 to 6 select a case. Every other value, negatives included, reaches default, which
     * needs a PrimeCloseAdActivity target.
     */
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object t = this.target;
        switch (this.kind) {
            case 0:
                SamsungWeatherClockView galaxyWeatherWidget = (SamsungWeatherClockView) t;
                WidgetWeatherActivity.bindWidget(galaxyWeatherWidget);
                MobclickAgent.onEvent(galaxyWeatherWidget.getContext(), "new_click_weather");
                WidgetWeatherActivity.launch(galaxyWeatherWidget.getContext());
                break;
            case 1:
                ((Dialog) t).dismiss();
                break;
            case 2:
                ProgressWidgetView progressWidgetView = (ProgressWidgetView) t;
                // A null clickIntent makes the click do nothing. A failing start is swallowed so
                // the click cannot crash.
                if (progressWidgetView.clickIntent != null) {
                    try {
                        progressWidgetView.getContext().startActivity(progressWidgetView.clickIntent);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 3:
                Context context = ((WeatherWidgetView) t).context;
                boolean active = WidgetWeatherActivity.sActive;
                Intent intent = new Intent(context, WidgetWeatherActivity.class);
                try {
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("open_setting", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    intent.setFlags(268435456);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 4:
                ColorPickerPalette colorPickerPalette = (ColorPickerPalette) t;
                colorPickerPalette.colorModel.showAdvancedPicker();
                break;
            case 5:
                // The clicked view's id is stored before branching, so it is recorded even when no
                // activity starts.
                int id = v.getId();
                BaseItemAdapter baseItemAdapter = (BaseItemAdapter) t;
                baseItemAdapter.clickedViewId = id;
                int mode = baseItemAdapter.mode;
                ArrayList arrayList = null;
                int index = 0;
                // Mode 0 always opens the app chooser. Mode 1 launches the app in the view's tag
                // if there is one, otherwise opens the chooser. Any other mode only records the
                // id.
                if (mode != 0) {
                    if (mode == 1) {
                        // The tag must be a ComponentName or null; any other type throws
                        // ClassCastException.
                        ComponentName componentName = (ComponentName) v.getTag();
                        if (componentName != null) {
                            // An explicit MAIN launch with NEW_TASK lets a non-activity context
                            // start it; a launch failure is ignored.
                            Intent intent2 = new Intent();
                            intent2.setFlags(268435456);
                            intent2.setAction("android.intent.action.MAIN");
                            intent2.setComponent(componentName);
                            try {
                                baseItemAdapter.context.startActivity(intent2);
                                break;
                            } catch (Exception ignored) {
                                break;
                            }
                        } else {
                            // The chooser receives the current apps' component names, request code
                            // 4001 and the item count. The adapter's context must be an Activity,
                            // or the cast throws.
                            ArrayList arrayList2 = new ArrayList();
                            while (index < baseItemAdapter.appList.size()) {
                                arrayList2.add(((FreeStyleAppInfo) baseItemAdapter.appList.get(index)).componentName);
                                index++;
                            }
                            arrayList = arrayList2;
                            ChoseAppsActivity.startForResult((Activity) baseItemAdapter.context, arrayList, null, "Choose apps", 4001, baseItemAdapter.getItemCount());
                            // A set callback must be a FreeStyleWidget; it is stored in the static
                            // FreeStyleWidget.sCurrent.
                            FreeStyleCallback freeStyleCallback = baseItemAdapter.callback;
                            if (freeStyleCallback != null) {
                                FreeStyleWidget.sCurrent = (FreeStyleWidget) freeStyleCallback;
                                break;
                            }
                        }
                    }
                } else {
                    arrayList = new ArrayList();
                    for (int i = 0; i < baseItemAdapter.appList.size(); i++) {
                        Objects.toString(baseItemAdapter.appList.get(i));
                        arrayList.add(((FreeStyleAppInfo) baseItemAdapter.appList.get(i)).componentName);
                    }
                    ChoseAppsActivity.startForResult((Activity) baseItemAdapter.context, arrayList, null, "Choose apps", 4001, baseItemAdapter.getItemCount());
                    FreeStyleCallback freeStyleCallback2 = baseItemAdapter.callback;
                    if (freeStyleCallback2 != null) {
                        FreeStyleWidget.sCurrent = (FreeStyleWidget) freeStyleCallback2;
                        break;
                    }
                }
                break;
            case 6:
                NativeRootView nativeRootView = (NativeRootView) t;
                // 8 is View.GONE, which hides the view and removes it from layout.
                nativeRootView.setVisibility(8);
                break;
            default:
                ((PrimeCloseAdActivity) t).finish();
                break;
        }
    }
}
