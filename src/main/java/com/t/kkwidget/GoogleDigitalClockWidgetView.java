/*
 * Hosts the digital clock widget's date line. refreshDate formats today's date and colors it from
 * the launcher prefs. A receiver for date, time and timezone changes is registered on inflate or
 * reattach and removed on detach, and tapping the date opens the calendar. receiverRegistered is
 * the shared flag that keeps the two registration paths from registering twice and tells detach
 * whether to unregister.
 */
package com.t.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.widget.DispatchReceiver;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GoogleDigitalClockWidgetView extends LauncherKKWidgetHostView implements View.OnClickListener
{
    public static final int DEFAULT_VALUE;
    /**
     * Registered from onFinishInflate or on reattach, unregistered on detach, and tracked by
     * receiverRegistered.
     */
    public final DispatchReceiver dateReceiver = new DispatchReceiver(this, 9);
    public TextView dateView;
    public boolean receiverRegistered;
    public Launcher launcher;

    public final void refreshDate()
    {
        // Returns early when called before onFinishInflate has found the date view.
        if (dateView == null)
            return;
        Date date = new Date();
        // The pattern comes from a localized resource and is combined with the default locale, so
        // both the field order and the names follow the device language.
        String pattern = getResources().getString(R.string.digital_date_format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String formatted = simpleDateFormat.format(date);
        dateView.setText(formatted);
        int iconLabelColor = LauncherPrefs.getIconLabelColor(getContext());
        dateView.setTextColor(iconLabelColor);
    }

    static
    {
        DEFAULT_VALUE = 0;
    }

    public GoogleDigitalClockWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // launcher is set only when the context is a Launcher; otherwise the top inset padding in
        // onFinishInflate is skipped.
        if (context instanceof Launcher) {
            this.launcher = (Launcher)context;
        }

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        dateView = findViewById(R.id.digital_date);
        dateView.setOnClickListener(this);

        refreshDate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (!receiverRegistered) {
            try {
                // If registration throws, the flag stays false, so onAttachedToWindow tries again.
                ContextCompat.registerReceiver(getContext(), dateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }
        // With the notification bar hidden, top padding equal to the launcher's top inset pushes
        // the content down.
        if (LauncherPrefs.isHideNotificationBar(getContext())) {
            if (launcher != null) {
                this.setPadding(0, LauncherConfig.getTopInset(launcher), 0, 0);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            try {
                ContextCompat.registerReceiver(getContext(), dateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            } catch (Exception e) {
            }
            // The date is refreshed after re-registering because broadcasts sent while the view
            // was detached were not received, and the date may have changed.
            refreshDate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (receiverRegistered) {
            try {
                // IllegalArgumentException, thrown when the receiver is not registered, is
                // ignored; the flag is reset either way so that a later attach registers again.
                getContext().unregisterReceiver(dateReceiver);
            } catch (IllegalArgumentException e) {
            }
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets the start work from a View's context, which may not be an activity;
            // any failure, such as no app handling the intent, is printed and ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("content://com.android.calendar/");
            intent.setDataAndType(uri, "time/epoch");
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
