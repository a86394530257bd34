package com.welvelio.callshow.ui.service;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener that CallShowApplication disables, re-enables and starts.
 */
public class NotificationService extends NotificationListenerService {
}
