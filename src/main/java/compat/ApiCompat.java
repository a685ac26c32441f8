/*
 * Static one-call wrappers for framework features that older Android API levels lack: notification
 * channels, focus highlight, bitmap decode color-space options, wide-gamut window color mode and
 * widget pinning. Each method makes a single framework call or field write and keeps no state.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Bundle;
import android.view.Window;

import com.welrovan.select.view.PagedView;

public abstract class ApiCompat {

    /**
     * The channel id and the user-visible name are both "RoundCorner"; the channel has no effect
     * until it is passed to NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createRoundCornerChannel() {
        return new NotificationChannel(
                "RoundCorner",
                "RoundCorner",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    /**
     * Notifications must use the id "widget_update_channel", not the display name.
     */
    public static NotificationChannel createWidgetUpdateChannel() {
        return new NotificationChannel(
                "widget_update_channel",
                "Widget Update Service",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static void disableFocusHighlight(PagedView pagedView) {
        pagedView.setDefaultFocusHighlightEnabled(false);
    }

    /**
     * Null lets the decoder pick the color space, such as the one embedded in the image.
     */
    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * outConfig and outColorSpace are outputs the decoder fills in; nulling them resets those
     * results on an Options object.
     */
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void setWindowColorMode(Window window) {
        window.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
    }

    /**
     * If success is not null, it is sent once the widget has been pinned.
     */
    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName provider, Bundle extras, PendingIntent success) {
        appWidgetManager.requestPinAppWidget(provider, extras, success);
    }

    /**
     * Vibration must be set before the channel is registered; after registration only the user can
     * change it.
     */
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }
}
