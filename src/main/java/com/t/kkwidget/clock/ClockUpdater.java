/*
 * Drives an analog clock view in one of three modes chosen by mode: 0 resolves the clock theme and
 * loads the dial and hand images, 1 posts the view's time updater and reschedules itself each
 * second, and any other value turns the hands to the current time. The theme comes from the
 * widget's own setting or, failing that, the launcher-wide one. Nine built-in keys map to bundled
 * drawables, and any other key is looked up by index in arrays of a separate theme package. All
 * modes act on the view's dialImage, hourHand, minuteHand and secondHand and on the static
 * ClockView.isScreenOff flag, which theme loading sets and rotation reads.
 */
package com.t.kkwidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import clock.ClockCache;
import app.util.AppUtils;
import launcher.prefs.LauncherPrefs;
import app.iconshape.PrefUtils2;

import com.welrovan.AppWidgetInfo;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each instance is tied to one view and one mode for its whole lifetime, since both fields are
 * final.
 */
public final class ClockUpdater implements Runnable {
    public final ClockView view;
    public final int mode;

    public ClockUpdater(ClockView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        ClockView cView = this.view;
        String theme = null;
        // Mode 0 loads theme images, mode 1 keeps the one-second cycle going, and every other
        // value sets the hand rotations.
        switch (this.mode) {
            case 0:
                // The widget id starts as currentValue. An AppWidgetInfo tag overrides it, and
                // its id is cast to int.
                int id = cView.currentValue;
                Object tag = cView.getTag();
                if (tag instanceof AppWidgetInfo) {
                    id = (int) ((AppWidgetInfo) tag).id;
                }
                // Only a positive id has a per-widget theme and color list; for zero or below,
                // theme stays null and the global preference is used.
                if (id > 0) {
                    ArrayList cachedItems = ClockCache.colorGroups;
                    theme = AppUtils.getWidgetClockTheme(id, cView.getContext());
                    // The per-widget color list is passed to the view before any image is chosen.
                    cView.onItemsUpdated(AppUtils.getWidgetColorList(id, cView.getContext()));
                }
                // A null or empty per-widget theme also falls back, so a widget with no saved
                // theme follows the global setting.
                if (TextUtils.isEmpty(theme)) {
                    theme = LauncherPrefs.getClockTheme(cView.getContext());
                }
                // The nine built-in keys are tested in turn, and a match sets all four images from
                // bundled drawables before the screenOff reset after the chain.
                if(TextUtils.equals(theme, "kk_clock_theme_key_default_first")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_first_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_second")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_second_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_second_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_second_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_second_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_third")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_third_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_third_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_third_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_third_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_fourth")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_fourth_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_fourth_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_fourth_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_fourth_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_fifth")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_fifth_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_fifth_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_fifth_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_fifth_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_sixth")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_sixth_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_sixth_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_sixth_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_sixth_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_seventh")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_seventh_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_seventh_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_seventh_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_seventh_second);
                } else if(TextUtils.equals(theme, "kk_clock_theme_key_default_eighth")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_eighth_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_eighth_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_eighth_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_eighth_second);
                } else if (TextUtils.equals(theme, "kk_clock_theme_key_default_ninth")) {
                    cView.dialImage.setImageResource(R.drawable.clock_theme_default_ninth_dial);
                    cView.hourHand.setImageResource(R.drawable.clock_theme_default_ninth_hour);
                    cView.minuteHand.setImageResource(R.drawable.clock_theme_default_ninth_minute);
                    cView.secondHand.setImageResource(R.drawable.clock_theme_default_ninth_second);
                } else {
                    try {
                        // createPackageContext throws NameNotFoundException when the theme package
                        // is not installed, which leads to the fallback in the catch block.
                        Context context = cView.getContext().createPackageContext("com.t.kkwidget.kkclockwidgettheme", 0x00000002);
                        if (context != null) {
                            Resources res = context.getResources();
                            // getIdentifier gives 0 for a resource that does not exist, and the
                            // checks below test for that.
                            int styleKey = res.getIdentifier("widget_clock_style_list_key", "array", "com.t.kkwidget.kkclockwidgettheme");
                            int styleDial = res.getIdentifier("widget_clock_style_list_dial", "array", "com.t.kkwidget.kkclockwidgettheme");
                            int styleHour = res.getIdentifier("widget_clock_style_list_hour", "array", "com.t.kkwidget.kkclockwidgettheme");
                            int styleMinute = res.getIdentifier("widget_clock_style_list_minute", "array", "com.t.kkwidget.kkclockwidgettheme");
                            int styleSecond = res.getIdentifier("widget_clock_style_list_second", "array", "com.t.kkwidget.kkclockwidgettheme");

                            // The key, dial, hour and minute arrays are required; if any is absent
                            // nothing is changed and the current images stay.
                            if (styleDial != 0 && styleKey != 0 && styleHour != 0 && styleMinute != 0) {
                                String[] key = res.getStringArray(styleKey);
                                TypedArray dial = res.obtainTypedArray(styleDial);
                                TypedArray hour = res.obtainTypedArray(styleHour);
                                TypedArray minute = res.obtainTypedArray(styleMinute);
                                // A theme without a second-hand list turns on screenOff. The flag
                                // is read as static ClockView.isScreenOff, so it is shared by every
                                // clock view, and the rotation code then skips the second hand.
                                cView.setScreenOff(styleSecond == 0);
                                TypedArray second = null;
                                // The second-hand array is opened only when it exists, so second
                                // stays null otherwise and is skipped when recycling.
                                if (!ClockView.isScreenOff) {
                                    second = res.obtainTypedArray(styleSecond);
                                }

                                // The arrays are read by a shared index, so entry i of each
                                // belongs to the same theme; if the key, dial, hour and minute
                                // lengths differ, the theme is not applied.
                                if (key.length == dial.length() && key.length == hour.length() && key.length == minute.length()) {
                                    for (int i = 0; i < key.length; ++i) {
                                        // The first key equal to the theme wins: if theme equals
                                        // key[2], entry 2 of each array is loaded, and if no key
                                        // matches, the images are left as they were.
                                        if (TextUtils.equals(theme, key[i])) {
                                            cView.dialImage.setImageDrawable(res.getDrawable(dial.getResourceId(i, 0)));
                                            cView.hourHand.setImageDrawable(res.getDrawable(hour.getResourceId(i, 0)));
                                            cView.minuteHand.setImageDrawable(res.getDrawable(minute.getResourceId(i, 0)));
                                            // With no second-hand list the second hand is hidden;
                                            // otherwise it is shown and loaded from entry i.
                                            cView.secondHand.setVisibility(ClockView.isScreenOff ? View.INVISIBLE : View.VISIBLE);
                                            if (!ClockView.isScreenOff && second != null) {
                                                cView.secondHand.setImageDrawable(res.getDrawable(second.getResourceId(i, 0)));
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The typed arrays are recycled whether or not a key matched, and
                                // only after every read from them.
                                dial.recycle();
                                hour.recycle();
                                minute.recycle();
                                if (second != null) {
                                    second.recycle();
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing theme package falls back to the first built-in theme with the
                        // second hand on, and stores the first default key under
                        // pref_widget_clock_theme_key.
                        e.printStackTrace();
                        cView.dialImage.setImageResource(R.drawable.clock_theme_default_first_dial);
                        cView.hourHand.setImageResource(R.drawable.clock_theme_default_first_hour);
                        cView.minuteHand.setImageResource(R.drawable.clock_theme_default_first_minute);
                        cView.secondHand.setImageResource(R.drawable.clock_theme_default_first_second);
                        cView.setScreenOff(false);
                        int[] defaultValues = LauncherPrefs.defaultGridSize;
                        PrefUtils2.putString(cView.getContext(), "pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
                    }
                    return;
                }
                // Every built-in theme sets a second-hand image, so the shared flag is cleared
                // here.
                cView.setScreenOff(false);
                break;
            case 1:
                // The time updater runs through the view's handler only when one is set; without
                // it this tick just schedules the next.
                if (cView.handler != null) {
                    cView.handler.post(cView.timeUpdater);
                }
                try {
                    // Each run reposts this same runnable one second later, so one post starts a
                    // repeating tick; if posting throws, the error is swallowed and no further
                    // tick is scheduled.
                    cView.postDelayed(this, 1000L);
                } catch (Exception ignore) {
                }
                break;
            default:
                // Calendar.HOUR runs from 0 to 11, so 30 degrees per hour spans the whole dial.
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                // The hour hand moves 30° per hour, 0.5° per minute and 1/120° per second; the
                // minute hand moves 6° per minute and 0.1° per second. At 3:15:30 that gives
                // 97.75°, 93° and 180°. With screenOff set, the seconds terms are dropped (97.5°
                // and 90°) and the second hand is not turned.
                if (ClockView.isScreenOff) {
                    cView.hourHand.setRotation((float) (hour * 30) + (float) minute / 2.0F);
                    cView.minuteHand.setRotation((float) (minute * 6));
                } else {
                    cView.hourHand.setRotation((float) (hour * 30) + (float) minute / 2.0F + (float) second / 120.0F);
                    cView.minuteHand.setRotation((float) (minute * 6) + (float) second / 10.0F);
                    cView.secondHand.setRotation((float) (second * 6));
                }
        }
    }
}
