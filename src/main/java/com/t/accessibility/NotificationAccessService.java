package com.t.accessibility;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener the manifest declares. The launcher only checks whether the user has
 * granted it notification access (EffectUtils.isNotificationListenerEnabled); the listener itself
 * keeps the platform defaults.
 */
public class NotificationAccessService extends NotificationListenerService {
}
