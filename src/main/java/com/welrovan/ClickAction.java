package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import util.DimenUtils;

/**
 * Taps on small home screen and settings views: kind 1 the weather card opens the weather
 * settings, kind 2 the battery ring opens the system's battery usage; kind 0 (the edit mode
 * screen panel) and kind 3 (a theme preview's spare button) only take the tap, so it goes no
 * further.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent;
        switch (kind) {
            case 1:
                intent = new Intent().setClassName(context, "com.weather.widget.WidgetWeatherActivity");
                break;
            case 2:
                intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                break;
            default:
                return;
        }
        DimenUtils.startActivitySafely(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
