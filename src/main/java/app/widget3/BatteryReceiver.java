/*
 * Turns battery-change broadcasts into updates of a widget preview. Each call works out a charge
 * percentage from the intent's level and scale extras. It then redraws the views of one battery
 * style inside host, with type fixing which style. Each branch finds its views with
 * host.findViewById and stores them in host's public fields. It then sets text, visibility,
 * images, or an arc bitmap from WidgetPreviewView.createArcBitmap. The same host fields are
 * overwritten on every broadcast, so the slot-based branches reset their slots before applying the
 * level, and a rising level shows as well as a falling one.
 */
package app.widget3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import app.media.picker.PhotoPickerHelper;

public final class BatteryReceiver extends BroadcastReceiver {

    /**
     * Preview view whose children are looked up by id and whose public view fields the branches
     * overwrite on each broadcast; host itself is also passed to
     * WidgetPreviewView.createArcBitmap.
     */
    public final WidgetPreviewView host;
    /**
     * Chooses the branch in onReceive: 0 to 6 each have their own style, and any other value uses
     * the default branch.
     */
    public final int type;

    public BatteryReceiver(WidgetPreviewView host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Runs once per broadcast and keeps nothing between calls except what it writes into host's
     * fields and views. Every branch but 2 reads the plain "level" and "scale" extras with
     * defaults 100 and 1. Branch 2 reads the BatteryManager constants with default -1.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (type) {
            case 0 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                // Percentage by integer division, with a scale of 0 replaced by 1 so the division
                // cannot be by zero. Example: level 45 and scale 50 give 4500 / 50 = 90; level 1
                // and scale 3 give 100 / 3 = 33, since the fraction is dropped.
                level = (level * 100) / (scale != 0 ? scale : 1);
                // The label is built by PhotoPickerHelper from the percentage and "%"; every
                // branch with a text label builds it this way except branch 4.
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                // The view is looked up again on every broadcast and stored in host.titleTv,
                // replacing whatever that field held before.
                host.titleTv = host.findViewById(R.id.power_tv);
                host.titleTv.setText(battery);
            }
            case 1 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                level = (level * 100) / (scale != 0 ? scale : 1);
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                host.titleTv = host.findViewById(R.id.power_tv);
                // The bar views battery_1 to battery_4 are looked up into host.slotIcon1 to
                // slotIcon4 each time; branch 5 reuses the same fields for its own slots.
                host.slotIcon1 = host.findViewById(R.id.battery_1);
                host.slotIcon2 = host.findViewById(R.id.battery_2);
                host.slotIcon3 = host.findViewById(R.id.battery_3);
                host.slotIcon4 = host.findViewById(R.id.battery_4);
                host.titleTv.setText(battery);
                Drawable on = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper_battery_3);
                // All four bars are made visible before the level ranges below hide some, so each
                // broadcast starts from a full battery and a higher level than last time brings
                // bars back.
                host.slotIcon1.setVisibility(View.VISIBLE);
                host.slotIcon2.setVisibility(View.VISIBLE);
                host.slotIcon3.setVisibility(View.VISIBLE);
                host.slotIcon4.setVisibility(View.VISIBLE);
                // Bars are hidden from battery_1 onward: 76-79 hides one, 51-75 two, 26-50 three,
                // and 25 or below all four, while 80 and above hides none. Example: level 60 hides
                // battery_1 and battery_2, leaving two bars. INVISIBLE keeps each bar's space in
                // the layout, so the remaining bars do not move.
                if (level > 75 && level < 80) {
                    host.slotIcon1.setVisibility(View.INVISIBLE);
                } else if (level <= 75 && level > 50) {
                    host.slotIcon1.setVisibility(View.INVISIBLE);
                    host.slotIcon2.setVisibility(View.INVISIBLE);
                } else if (level <= 50 && level > 25) {
                    host.slotIcon1.setVisibility(View.INVISIBLE);
                    host.slotIcon2.setVisibility(View.INVISIBLE);
                    host.slotIcon3.setVisibility(View.INVISIBLE);
                } else if (level <= 25) {
                    host.slotIcon1.setVisibility(View.INVISIBLE);
                    host.slotIcon2.setVisibility(View.INVISIBLE);
                    host.slotIcon3.setVisibility(View.INVISIBLE);
                    host.slotIcon4.setVisibility(View.INVISIBLE);
                }
            }
            case 2 -> {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // If neither extra is present, -1 * 100 / -1 gives 100 and the first image below
                // is chosen.
                level = (level * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                host.mainIcon = host.findViewById(R.id.battery_10_iv);
                // One of four images by quarter: 75 and above picks battery10_1, 50-74
                // battery10_2, 25-49 battery10_3, and 0-24 battery10_4. A negative result matches
                // no branch and leaves the previous image in place. Example: level 30 of scale 100
                // gives 30 and picks battery10_3.
                if (level >= 75) {
                    host.mainIcon.setImageResource(R.drawable.widget_wallpaper_battery10_1);
                } else if (level >= 50) {
                    host.mainIcon.setImageResource(R.drawable.widget_wallpaper_battery10_2);
                } else if (level >= 25) {
                    host.mainIcon.setImageResource(R.drawable.widget_wallpaper_battery10_3);
                } else if (level >= 0) {
                    host.mainIcon.setImageResource(R.drawable.widget_wallpaper_battery10_4);
                }
            }
            case 3 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                level = (level * 100) / (scale != 0 ? scale : 1);
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                // The percentage mapped to degrees of a full circle, truncated: 45% gives 45 * 360
                // / 100 = 162, and 100% gives 360.
                int sweep = level * 360 / 100;
                host.titleTv = host.findViewById(R.id.power_tv);
                host.titleTv.setText(battery);
                host.mainIcon = host.findViewById(R.id.iv_arc6);
                // A new arc bitmap is built on each broadcast from the sweep, the float argument
                // 14f and a hex colour string, then set on iv_arc6; branch 6 does the same with
                // 10f and another colour.
                Bitmap bitmap = WidgetPreviewView.createArcBitmap(host, 14f, sweep, "#67DDC3");
                host.mainIcon.setImageBitmap(bitmap);
            }
            case 4 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                level = (level * 100) / (scale != 0 ? scale : 1);
                // Only this branch gives the label a text prefix as well as the "%" suffix, both
                // passed to PhotoPickerHelper.buildIntStrings.
                String battery = PhotoPickerHelper.buildIntStrings(level, "Battery ", "%");
                host.titleTv = host.findViewById(R.id.power_tv);
                host.titleTv.setText(battery);
                host.slotIcon14 = host.findViewById(R.id.maoqiu1);
                host.slotIcon15 = host.findViewById(R.id.maoqiu2);
                host.slotIcon16 = host.findViewById(R.id.maoqiu3);
                host.slotIcon17 = host.findViewById(R.id.maoqiu4);
                host.slotIcon18 = host.findViewById(R.id.maoqiu5);
                host.slotIcon19 = host.findViewById(R.id.maoqiu6);
                host.slotIcon20 = host.findViewById(R.id.maoqiu7);
                host.slotIcon21 = host.findViewById(R.id.maoqiu8);
                host.slotIcon22 = host.findViewById(R.id.maoqiu9);
                host.slotIcon23 = host.findViewById(R.id.maoqiu10);
                // The ten marker views go into host.slotIcon14 to slotIcon23 and the low_power
                // view into host.slotIcon0, each looked up afresh on every broadcast.
                host.slotIcon0 = host.findViewById(R.id.low_power);
                // Ten markers, with one more removed per ten points below 96: 86-95 removes one,
                // 76-85 two, down to 16-25 with eight. Levels 6-15 fall to the final else and
                // remove nine. At 5 and below all ten are removed and the low-power view is shown.
                // Above 95 all ten markers are shown and the low-power view is removed.
                host.slotIcon14.setVisibility(View.VISIBLE);
                host.slotIcon15.setVisibility(View.VISIBLE);
                host.slotIcon16.setVisibility(View.VISIBLE);
                host.slotIcon17.setVisibility(View.VISIBLE);
                host.slotIcon18.setVisibility(View.VISIBLE);
                host.slotIcon19.setVisibility(View.VISIBLE);
                host.slotIcon20.setVisibility(View.VISIBLE);
                host.slotIcon21.setVisibility(View.VISIBLE);
                host.slotIcon22.setVisibility(View.VISIBLE);
                host.slotIcon23.setVisibility(View.VISIBLE);
                // Resetting every marker to VISIBLE and the low-power view to GONE lets a rising
                // level restore markers removed by an earlier broadcast. GONE, unlike INVISIBLE,
                // frees the view's space in the layout.
                host.slotIcon0.setVisibility(View.GONE);
                // Markers are always removed from slotIcon14 onward. Example: level 40 fails the
                // tests for 85, 75, 65, 55 and 45, then matches level > 35. That removes
                // slotIcon14 to slotIcon19 and leaves four markers.
                if (level <= 95) {
                    if (level > 85) {
                        host.slotIcon14.setVisibility(View.GONE);
                    } else if (level > 75) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                    } else if (level > 65) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                    } else if (level > 55) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                    } else if (level > 45) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                    } else if (level > 35) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                        host.slotIcon19.setVisibility(View.GONE);
                    } else if (level > 25) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                        host.slotIcon19.setVisibility(View.GONE);
                        host.slotIcon20.setVisibility(View.GONE);
                    } else if (level > 15) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                        host.slotIcon19.setVisibility(View.GONE);
                        host.slotIcon20.setVisibility(View.GONE);
                        host.slotIcon21.setVisibility(View.GONE);
                    } else if (level <= 5) {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                        host.slotIcon19.setVisibility(View.GONE);
                        host.slotIcon20.setVisibility(View.GONE);
                        host.slotIcon21.setVisibility(View.GONE);
                        host.slotIcon22.setVisibility(View.GONE);
                        host.slotIcon23.setVisibility(View.GONE);
                        // The only place the low-power view is shown; the reset above hides it
                        // again on the next broadcast with a level above 5.
                        host.slotIcon0.setVisibility(View.VISIBLE);
                    } else {
                        host.slotIcon14.setVisibility(View.GONE);
                        host.slotIcon15.setVisibility(View.GONE);
                        host.slotIcon16.setVisibility(View.GONE);
                        host.slotIcon17.setVisibility(View.GONE);
                        host.slotIcon18.setVisibility(View.GONE);
                        host.slotIcon19.setVisibility(View.GONE);
                        host.slotIcon20.setVisibility(View.GONE);
                        host.slotIcon21.setVisibility(View.GONE);
                        host.slotIcon22.setVisibility(View.GONE);
                    }
                }
            }
            case 5 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                // Same percentage as branch 0, with a zero scale treated as 1.
                level = (level * 100) / (scale != 0 ? scale : 1);
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                host.titleTv = host.findViewById(R.id.power_tv);
                host.slotIcon1 = host.findViewById(R.id.battery_1);
                host.slotIcon2 = host.findViewById(R.id.battery_2);
                host.slotIcon3 = host.findViewById(R.id.battery_3);
                host.slotIcon4 = host.findViewById(R.id.battery_4);
                host.slotIcon5 = host.findViewById(R.id.battery_5);
                host.titleTv.setText(battery);
                // One drawable is loaded per broadcast, and the same instance is set on every slot
                // filled below.
                Drawable on = ContextCompat.getDrawable(context, R.drawable.battery_1);
                // The slots go back to the layout's image first, so a level that rose since the
                // last broadcast shows as fewer drained slots.
                host.slotIcon1.setImageDrawable(null);
                host.slotIcon2.setImageDrawable(null);
                host.slotIcon3.setImageDrawable(null);
                host.slotIcon4.setImageDrawable(null);
                host.slotIcon5.setImageDrawable(null);
                // Slots are filled from slotIcon1 onward, one more for each twenty points lower:
                // 81-99 fills one, 61-80 two, 41-60 three, and 21-40 four. Example: level 50
                // matches the third test and fills slotIcon1 to slotIcon3.
                if (level > 80 && level < 100) {
                    host.slotIcon1.setImageDrawable(on);
                } else if (level <= 80 && level > 60) {
                    host.slotIcon1.setImageDrawable(on);
                    host.slotIcon2.setImageDrawable(on);
                } else if (level <= 60 && level > 40) {
                    host.slotIcon1.setImageDrawable(on);
                    host.slotIcon2.setImageDrawable(on);
                    host.slotIcon3.setImageDrawable(on);
                } else if (level <= 40 && level > 20) {
                    host.slotIcon1.setImageDrawable(on);
                    host.slotIcon2.setImageDrawable(on);
                    host.slotIcon3.setImageDrawable(on);
                    host.slotIcon4.setImageDrawable(on);
                } else if (level != 100) {
                    host.slotIcon1.setImageDrawable(on);
                    host.slotIcon2.setImageDrawable(on);
                    host.slotIcon3.setImageDrawable(on);
                    host.slotIcon4.setImageDrawable(on);
                    host.slotIcon5.setImageDrawable(on);
                }
            }
            case 6 -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                level = (level * 100) / (scale != 0 ? scale : 1);
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                // Degrees of arc for the level, as in branch 3: 25% gives 25 * 360 / 100 = 90.
                int sweep = level * 360 / 100;
                host.titleTv = host.findViewById(R.id.power_tv);
                host.titleTv.setText(battery);
                host.mainIcon = host.findViewById(R.id.power_arc);
                Bitmap bitmap = WidgetPreviewView.createArcBitmap(host, 10f, sweep, "#FFC645");
                host.mainIcon.setImageBitmap(bitmap);
                // A missing status extra gives -1, which matches neither constant, so the text
                // reads "not charging".
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging here, so BATTERY_STATUS_FULL also shows
                // "charging".
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                TextView tv = host.findViewById(R.id.power_status);
                // The status view is looked up into a local variable rather than a host field, so
                // host keeps no reference to it.
                tv.setText(isCharging ? "charging" : "not charging");
            }
            // Handles any type other than 0 to 6. Its nine slots, slotIcon6 to slotIcon13 and
            // pictureSaveIcon, are not looked up here. Those host fields must already hold views
            // when a broadcast arrives.
            default -> {
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                level = (level * 100) / (scale != 0 ? scale : 1);
                String battery = PhotoPickerHelper.concatIntString(level, "%");
                host.titleTv = host.findViewById(R.id.power_tv);
                host.titleTv.setText(battery);
                // The slots go back to the layout's image first, so a level that rose since the
                // last broadcast shows as fewer drained slots.
                host.slotIcon6.setImageDrawable(null);
                host.slotIcon7.setImageDrawable(null);
                host.slotIcon8.setImageDrawable(null);
                host.slotIcon9.setImageDrawable(null);
                host.slotIcon10.setImageDrawable(null);
                host.slotIcon11.setImageDrawable(null);
                host.pictureSaveIcon.setImageDrawable(null);
                host.slotIcon12.setImageDrawable(null);
                host.slotIcon13.setImageDrawable(null);
                // Slots swap to the battery8_0 image in fixed order: slotIcon6 to slotIcon11, then
                // pictureSaveIcon, slotIcon12 and slotIcon13. One more swaps per ten points below
                // 91, so 81-90 swaps one, 71-80 two, down to 1-10 with nine. Above 90, or at 0 and
                // below, no slot shows it.
                if (level <= 90) {
                    // Example: level 35 fails the tests for 80, 70, 60, 50 and 40, matches level >
                    // 30, and swaps slotIcon6 to slotIcon11, six slots in all.
                    if (level > 80) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 70) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 60) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 50) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 40) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon10.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 30) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon10.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon11.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 20) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon10.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon11.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.pictureSaveIcon.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 10) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon10.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon11.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.pictureSaveIcon.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon12.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    } else if (level > 0) {
                        host.slotIcon6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon10.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon11.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.pictureSaveIcon.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon12.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                        host.slotIcon13.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    }
                }
            }
        }
    }
}
