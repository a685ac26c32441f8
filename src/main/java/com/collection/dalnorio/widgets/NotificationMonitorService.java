/*
 * Each callback builds an intent limited by setPackage to this app, fills it from the
 * StatusBarNotification and broadcasts it. A post carries the title, the text, the posting
 * package, an optional large-icon bitmap and the music fields. A removal carries only the posting
 * package, so a receiver can match a removed notification to a posted one by package alone.
 */
package com.collection.dalnorio.widgets;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Passes posted and removed notifications on to the floating window (FloatingEventReceiver) as the
 * app's own "notification-event" and "notification-remove" broadcasts. A notification with a media
 * session counts as music, with its playback state (2 paused, 3 playing) as musicState.
 */
public class NotificationMonitorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        Intent intent = new Intent("notification-event");
        intent.setPackage(getPackageName());
        // Title and text go out as plain Strings; a missing one is put as a null extra rather than
        // left out.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        intent.putExtra("title", title == null ? null : title.toString());
        intent.putExtra("text", text == null ? null : text.toString());
        intent.putExtra("notificationPkg", sbn.getPackageName());
        Icon largeIcon = notification.getLargeIcon();
        if (largeIcon != null) {
            Drawable drawable = largeIcon.loadDrawable(this);
            // Only a BitmapDrawable yields a bitmap, so other drawable kinds, or no large icon,
            // send no largeIconBitmap extra.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                intent.putExtra("largeIconBitmap", bitmap);
            }
        }
        MediaSession.Token token = extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
        intent.putExtra("isMusic", token != null);
        // musicState is put only when isMusic is true; a controller with no playback state sends
        // 0.
        if (token != null) {
            PlaybackState state = new MediaController(this, token).getPlaybackState();
            intent.putExtra("musicState", state == null ? 0 : state.getState());
        }
        sendBroadcast(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent intent = new Intent("notification-remove");
        intent.setPackage(getPackageName());
        intent.putExtra("notificationPkg", sbn.getPackageName());
        sendBroadcast(intent);
    }
}
