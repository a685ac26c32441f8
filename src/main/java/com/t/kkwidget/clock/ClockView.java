/*
 * Launcher-hosted analog clock that inflates a dial and three hands and repaints them through
 * ClockUpdater runnables. Attaching starts those updaters and registers for system time events
 * through ReceiverRegistry and for "action_clock_view_update" broadcasts through screenReceiver;
 * detaching undoes both. Window visibility turns the time registration and the time updater on and
 * off. The static isScreenOff is shared by every instance and decides whether a second-hand
 * updater exists. A tap opens the first exported clock activity found in a table of known clock
 * packages.
 */
package com.t.kkwidget.clock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.f;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import app.widget.DispatchReceiver;

import sysevents.DateListener;
import sysevents.ReceiverRegistry;

import java.util.ArrayList;

public class ClockView extends LauncherKKWidgetHostView implements DateListener, View.OnClickListener {
    /**
     * Static, so one screen-off state applies to every clock view.
     */
    public static boolean isScreenOff;
    /**
     * Screen size is captured once in the constructor and used by onTimeChange to skip second
     * updates when the clock's centre is off screen.
     */
    public final int screenHeight;
    public final int screenWidth;
    public final ImageView dialImage;
    public final ImageView secondHand;
    public final ImageView hourHand;
    public final ImageView minuteHand;
    public final Handler handler;
    public final ClockUpdater timeUpdater = new ClockUpdater(this, 2);
    /**
     * Records the last page number passed to onPageChanged.
     */
    public int currentValue = -1;
    /**
     * Resolved on the first click and reused after that.
     */
    public Intent launchIntent;
    public final ClockUpdater tickUpdater = new ClockUpdater(this, 0);
    /**
     * Null while the screen is off, which stops onTimeChange from posting second updates.
     */
    public ClockUpdater secondUpdater;
    public final DispatchReceiver screenReceiver = new DispatchReceiver(this, 12);

    public ClockView(Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        int paddingLR = (int) getResources().getDimension(R.dimen.clock_padding_left_right);
        int paddingTB = (int) getResources().getDimension(R.dimen.clock_padding_top_bottom);
        // The same padding is applied on both sides horizontally and on both sides vertically.
        setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        dialImage = findViewById(R.id.clock_dial);
        hourHand = findViewById(R.id.clock_hour);
        minuteHand = findViewById(R.id.clock_minute);
        secondHand = findViewById(R.id.clock_second);
        handler = new Handler();
        // Taps on the whole view and on the second hand both open the clock app.
        setOnClickListener(this);
        secondHand.setOnClickListener(this);
    }

    /**
     * Walks the table in order and returns a launcher intent aimed at the first activity that
     * exists and is exported, or null when none match. Only the package and class columns are
     * read.
     */
    public static Intent resolveClockIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[][] clockImpls = new String[][]{
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                {"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                {"emulator 2.1 Clock", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
                {"alarmclock", "com.android.alarmclock", "AlarmClock"},
                {"Clock", "com.android.clock", "Clock"},
                {"desk_AlarmClock", "com.android.deskclock", "AlarmClock"},
                {"zte", "zte.com.cn.alarmclock", "AlarmClock"},
                {"com.google.android.deskclock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"motorola", "com.motorola.blur.alarmclock", "AlarmClock"},
                {"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"},
                {"desk_alarms", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
                {"lge_alarm", "com.lge.alarm", "com.lge.alarm.Super_Clock"},
                {"lge_clock", "com.lge.clock", "com.lge.clock.Clock"},
                {"desk_clock", "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"},
                {"Vivo", "com.android.BBKClock", "com.android.BBKClock.Timer"},
                {"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"},
                {"oppo", "com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"}
        };
        for (String[] strArr : clockImpls) {
            String packageName = strArr[1];
            String activityName = strArr[2];
            try {
                ComponentName name = new ComponentName(packageName, activityName);
                // Unexported activities cannot be started by this app, so those entries are
                // skipped.
                if (pm.getActivityInfo(name, PackageManager.GET_META_DATA).exported) {
                    intent.setComponent(name);
                    return intent;
                }
                continue;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean acceptsDrop(String type) {
        // Accepts only drops typed "clock".
        return TextUtils.equals(type, "clock");
    }

    @Override
    public void onPageChanged(int page) {
        currentValue = page;
    }

    @Override
    public void onItemsUpdated(ArrayList colors) {
        // When the list passes f.H and its first colour is nonzero, entry 0 tints the dial, entry
        // 1 tints the hour and minute hands, and entry 2 tints the second hand, so the list needs
        // at least three entries. Otherwise every tint is cleared.
        if (f.H(colors) && ((Integer) colors.get(0)) != 0) {
            // SRC_IN keeps each drawable's shape and replaces its colour.
            dialImage.setColorFilter(((Integer) colors.get(0)).intValue(), PorterDuff.Mode.SRC_IN);
            hourHand.setColorFilter(((Integer) colors.get(1)).intValue(), PorterDuff.Mode.SRC_IN);
            minuteHand.setColorFilter(((Integer) colors.get(1)).intValue(), PorterDuff.Mode.SRC_IN);
            secondHand.setColorFilter(((Integer) colors.get(2)).intValue(), PorterDuff.Mode.SRC_IN);
            return;
        }
        dialImage.clearColorFilter();
        hourHand.clearColorFilter();
        minuteHand.clearColorFilter();
        secondHand.clearColorFilter();
    }

    /**
     * Turning the screen off cancels and drops the second updater. Turning it on shows the hand
     * and recreates the updater but does not post it; the next onTimeChange does that.
     */
    public void setScreenOff(boolean screenOff) {
        isScreenOff = screenOff;
        if (screenOff) {
            // secondUpdater is posted with View.post, so it is cancelled with View.removeCallbacks
            // rather than through the handler.
            removeCallbacks(secondUpdater);
            secondUpdater = null;
            return;
        }
        secondHand.setVisibility(View.VISIBLE);
        if (secondUpdater == null) {
            secondUpdater = new ClockUpdater(this, 1);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (handler != null) {
            handler.post(timeUpdater);
        }
        if (handler != null) {
            // Removing before posting keeps a re-attach from queuing the tick updater twice.
            handler.removeCallbacks(tickUpdater);
            handler.post(tickUpdater);
        }
        if (!isScreenOff) {
            if (secondUpdater == null) {
                secondUpdater = new ClockUpdater(this, 1);
            }
            // When the screen is on, a task is posted 2 seconds after attach.
            postDelayed(new androidx.lifecycle.PostedTask(this, 18), 2000);
        }
        // Registers for date and time events; this is undone on detach and when the window becomes
        // GONE.
        ReceiverRegistry.register(getContext(), this);
        try {
            Context context = getContext();
            DispatchReceiver dispatchReceiver = screenReceiver;
            IntentFilter intentFilter = new IntentFilter("action_clock_view_update");
            // Not exported, so only broadcasts from this app arrive, matching the package-limited
            // broadcast sent by the settings activity. A failure is logged and attach continues.
            ContextCompat.registerReceiver(context, dispatchReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // If nothing resolves, the result stays null and the lookup runs again on the next tap.
        if (launchIntent == null) {
            launchIntent = resolveClockIntent(getContext());
        }
        if (launchIntent != null) {
            try {
                // Launch failures are swallowed so a tap cannot crash the launcher.
                getContext().startActivity(launchIntent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void onDetachedFromWindow() {
        ReceiverRegistry.unregister(this);
        try {
            // Wrapped in try because unregistering a receiver that is not registered throws.
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception ignored) {
        }
        if (handler != null) {
            handler.removeCallbacks(tickUpdater);
        }
        if (handler != null) {
            handler.removeCallbacks(timeUpdater);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The XML constructors ignore the attributes and style and build the same view.
     */
    public ClockView(Context context, AttributeSet attrs) {
        this(context);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    @Override
    public void onTimeChange() {
        // Always reposts the time updater. The second updater is reposted only when the view's
        // centre lies inside the screen; for example a view at x 100 with width 400 has centre
        // 300, which is within a 1080px width, while a view on another page has a centre below 1
        // or beyond screenWidth.
        if (handler != null) {
            handler.post(timeUpdater);
            if (secondUpdater != null) {
                removeCallbacks(secondUpdater);
                int[] screenPos = new int[2];
                getLocationInWindow(screenPos);
                screenPos[0] = screenPos[0] + getWidth() / 2;
                screenPos[1] = screenPos[1] + getHeight() / 2;
                if (screenPos[0] > 0 && screenPos[0] <= screenWidth && screenPos[1] > 0 && screenPos[1] <= screenHeight) {
                    post(secondUpdater);
                }
            }
        }
    }

    @Override
    public void onTimeTick() {
        // A minute tick is handled the same way as a time change.
        onTimeChange();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        ClockUpdater clockUpdater = timeUpdater;
        Handler handler = this.handler;
        // VISIBLE re-registers and repaints, and 8 (GONE) unregisters and stops the time updater.
        // INVISIBLE changes nothing.
        if (visibility == View.VISIBLE) {
            if (handler != null) {
                handler.post(clockUpdater);
                ReceiverRegistry.register(getContext(), this);
            }
        } else if (8 == visibility && handler != null) {
            ReceiverRegistry.unregister(this);
            handler.removeCallbacks(clockUpdater);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void removeSecondUpdate() {
        if (secondUpdater != null) {
            removeCallbacks(secondUpdater);
        }
    }
}
