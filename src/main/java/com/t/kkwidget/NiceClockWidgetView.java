/*
 * Applies a user-chosen color set to the clock face inside a host view. acceptsDrop admits only
 * items named "clock". onItemsUpdated takes a list of color ints, finds the single ClockFaceView
 * in wrapView, and recolors the parts its holder lists according to the holder's widgetType. A
 * list of exactly three colors is applied; any other length, including an empty list, restores the
 * defaults by clearing image tints or by using the holder's tintColors or white.
 */
package com.t.kkwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import app.calendar.widget.ClockWidgetView;
import app.clock.ClockFaceView;
import com.collection.dalnorio.widgets.WidgetWrapView;
import com.welrovan.LauncherKKWidgetHostView;

import java.util.ArrayList;

public class NiceClockWidgetView extends LauncherKKWidgetHostView
{
    /**
     * Set from outside; while it is null or holds anything other than exactly one child, color
     * updates are ignored.
     */
    public WidgetWrapView wrapView;

    public NiceClockWidgetView(Context context) {
        super(context);
    }

    @Override
    public boolean acceptsDrop(String className) {
        // TextUtils.equals is null-safe, so a null class name simply returns false.
        return TextUtils.equals(className, "clock");
    }

    @Override
    public void onItemsUpdated(ArrayList items) {
        // The raw list is treated as color ints without a check; a non-Integer element fails with
        // ClassCastException when it is read.
        ArrayList<Integer> widgetColors = items;
        ViewGroup viewGroup = wrapView;
        if (viewGroup != null && viewGroup.getChildCount() == 1) {
            View clockFace = viewGroup.getChildAt(0);
            if (clockFace instanceof ClockFaceView) {
                ClockWidgetView holder = ((ClockFaceView) clockFace).holder;
                int widgetType = holder.widgetType;
                TextView hourText = holder.hourText;
                TextView minuteText = holder.minuteText;
                ImageView hourHand = holder.hourHand;
                ImageView minuteHand = holder.minuteHand;
                ImageView secondHand = holder.secondHand;
                ImageView dialBackground = holder.dialBackground;
                TextView monthDayText = holder.monthDayText;
                TextView weekDayText = holder.weekDayText;
                ImageView dialNumbers = holder.dialNumbers;
                ImageView centerImage = holder.centerImage;
                TextView digitalClock = holder.hourMinuteClock;
                // Default text colors per type: index 0 for types 3 and 7, index 1 for types 4 and
                // 8.
                int[] colors = holder.tintColors;
                // A three-color list is read as index 0 foreground, 1 dial background and 2
                // accent; widget types not listed here leave the face unchanged.
                switch (widgetType) {
                    // Analog faces give the accent only to the minute hand: for example, [white,
                    // black, red] gives a black dial, a white hour hand and numbers, and a red
                    // minute hand.
                    case 1:
                    case 2: {
                        if (widgetColors.size() == 3) {
                            ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(widgetColors.get(1)));
                            ImageViewCompat.setImageTintList(hourHand, ColorStateList.valueOf(widgetColors.get(0)));
                            ImageViewCompat.setImageTintList(dialNumbers, ColorStateList.valueOf(widgetColors.get(0)));
                            ImageViewCompat.setImageTintList(minuteHand, ColorStateList.valueOf(widgetColors.get(2)));
                        } else {
                            // A null tint list removes the tint, so the drawables show their own
                            // colors.
                            ImageViewCompat.setImageTintList(dialBackground, null);
                            ImageViewCompat.setImageTintList(hourHand, null);
                            ImageViewCompat.setImageTintList(dialNumbers, null);
                            ImageViewCompat.setImageTintList(minuteHand, null);
                        }
                        break;
                    }
                    // Text faces use only color 0, so the second and third colors are ignored.
                    case 3: {
                        if (widgetColors.size() == 3) {
                            hourText.setTextColor(widgetColors.get(0));
                            minuteText.setTextColor(widgetColors.get(0));
                            weekDayText.setTextColor(widgetColors.get(0));
                            monthDayText.setTextColor(widgetColors.get(0));
                        } else {
                            hourText.setTextColor(colors[0]);
                            minuteText.setTextColor(colors[0]);
                            weekDayText.setTextColor(colors[0]);
                            monthDayText.setTextColor(colors[0]);
                        }
                        break;
                    }
                    case 4:
                    case 8: {
                        if (widgetColors.size() == 3) {
                            hourText.setTextColor(widgetColors.get(0));
                            minuteText.setTextColor(widgetColors.get(0));
                            weekDayText.setTextColor(widgetColors.get(0));
                            monthDayText.setTextColor(widgetColors.get(0));
                        } else {
                            hourText.setTextColor(colors[1]);
                            minuteText.setTextColor(colors[1]);
                            weekDayText.setTextColor(colors[1]);
                            monthDayText.setTextColor(colors[1]);
                        }
                        break;
                    }
                    // Unlike types 1 and 2, both hands take the foreground, and the accent goes to
                    // the second hand and the center image: [white, black, red] gives white hour
                    // and minute hands and a red second hand and center.
                    case 5: {
                        if (widgetColors.size() == 3) {
                            ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(widgetColors.get(1)));
                            ImageViewCompat.setImageTintList(hourHand, ColorStateList.valueOf(widgetColors.get(0)));
                            ImageViewCompat.setImageTintList(minuteHand, ColorStateList.valueOf(widgetColors.get(0)));
                            ImageViewCompat.setImageTintList(secondHand, ColorStateList.valueOf(widgetColors.get(2)));
                            ImageViewCompat.setImageTintList(centerImage, ColorStateList.valueOf(widgetColors.get(2)));
                        } else {
                            ImageViewCompat.setImageTintList(dialBackground, null);
                            ImageViewCompat.setImageTintList(hourHand, null);
                            ImageViewCompat.setImageTintList(minuteHand, null);
                            ImageViewCompat.setImageTintList(secondHand, null);
                            ImageViewCompat.setImageTintList(centerImage, null);
                        }
                        break;
                    }
                    // The digital face takes no default from tintColors and falls back to white.
                    case 6: {
                        if (widgetColors.size() == 3) {
                            weekDayText.setTextColor(widgetColors.get(0));
                            monthDayText.setTextColor(widgetColors.get(0));
                            digitalClock.setTextColor(widgetColors.get(0));
                        } else {
                            weekDayText.setTextColor(Color.WHITE);
                            monthDayText.setTextColor(Color.WHITE);
                            digitalClock.setTextColor(Color.WHITE);
                        }
                        break;
                    }
                    // Only the hour text is recolored here; the minute text keeps whatever color
                    // it already had.
                    case 7: {
                        if (widgetColors.size() == 3) {
                            hourText.setTextColor(widgetColors.get(0));
                            weekDayText.setTextColor(widgetColors.get(0));
                            monthDayText.setTextColor(widgetColors.get(0));
                        } else {
                            hourText.setTextColor(colors[0]);
                            weekDayText.setTextColor(colors[0]);
                            monthDayText.setTextColor(colors[0]);
                        }
                        break;
                    }
                }
            }
        }
    }

    public NiceClockWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
