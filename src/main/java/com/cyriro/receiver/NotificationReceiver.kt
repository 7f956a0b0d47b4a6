/*
 * Turns each reminder alarm broadcast into a notification by handing its extras to
 * ReminderScheduler; a broadcast without extras is ignored.
 */
package com.cyriro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyriro.util.ReminderScheduler

/**
 * Receives the reminder alarms and shows their notification.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        ReminderScheduler.showNotification(context, extras)
    }
}
