/*
 * Schedules and shows local notifications through AlarmManager. Each reminder kind has a fixed
 * request code that acts as its PendingIntent identity for setting, replacing and cancelling, and
 * is also carried as an extra. scheduleRemindersFromStore loads the user's metadata on an IO
 * thread and then, on the main thread, cancels and re-creates the exam-day, follow-up, inactivity
 * and promotion alarms. Study and question-of-the-day alarms are scheduled separately from
 * metadata that the caller passes in. showNotification reads a bundle with those extras and picks
 * the screen to open by request code; for study and promotion codes it also reloads metadata to
 * reschedule or record state.
 */
package com.cyriro.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.DashboardActivity
import com.cyriro.activity.PracticeActivity
import com.cyriro.activity.UpgradeActivity
import com.cyriro.model2.UserAppMetadata
import com.cyriro.receiver.NotificationReceiver
import com.cyriro.rx.BaseSingleSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Utility for scheduling local reminder and promotional notifications.
 */
object ReminderScheduler {
    /**
     * These values must stay distinct, because an alarm is identified by request code plus
     * receiver. Reusing a code would let one reminder replace or cancel another, and
     * showNotification would route it to the wrong screen.
     */
    private val STUDY_REQUEST_CODE = 1000
    private val QOTD_REQUEST_CODE = 1001
    private val INACTIVITY_REQUEST_CODE = 1002
    private val PROMOTION_REQUEST_CODE = 1004
    private val EXAM_DAY_REQUEST_CODE = 1005
    private val FOLLOW_UP_REQUEST_CODE = 1006

    /**
     * Keys written by buildReminderIntent and read back by showNotification, so both sides depend
     * on them matching.
     */
    private val EXTRA_TITLE = "title"
    private val EXTRA_MESSAGE = "message"
    private val EXTRA_REQUEST_CODE = "requestCode"

    // Load user and schedule reminders
    fun scheduleRemindersFromStore() {
        // The subscriber ignores emitted values and, on completion, reads the cached
        // currentUserAppMetadata, which must be non-null by then or the !! throws.
        App.instance.cyriRo.observeUserAppMetadata()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReminderUpdateSubscriber())
    }

    // Schedules all reminders given a UserAppMetadata instance
    private fun scheduleAllReminders(metadata: UserAppMetadata) {
        // Cancel old reminders
        val context = App.instance
        // Cancelling first means any alarm whose condition no longer holds stays removed, for
        // example after the exam date is cleared or once the user is premium. Study and QOTD
        // alarms are not touched here.
        cancelExamDayAlarm(context)
        cancelFollowUpAlarm(context)
        cancelInactivityAlarm(context)
        cancelPromotionAlarm(context)

        val now = Date()
        val examDate = metadata.scheduledExamDate
        if (examDate != null) {
            // The exam-day alarm is set for 08:00 on the exam date, only while
            // daysUntil is above zero.
            if (DateUtils.daysUntil(metadata.scheduledExamDate, false) > 0) {
                // Exam day reminder
                val cal = Calendar.getInstance()
                // Only the hour and minute are overwritten, so the exam date's day and its seconds
                // are kept; an exam on the 10th yields the 10th at 08:00.
                cal.time = examDate
                cal[Calendar.HOUR_OF_DAY] = 8
                cal[Calendar.MINUTE] = 0
                scheduleExamDayAlarm(context, cal)
            }

            // Follow-up reminder
            val cal = Calendar.getInstance()
            cal.time = examDate
            // The follow-up is set for 09:00 on the day after the exam, so an exam on the 10th
            // gives the 11th at 09:00.
            cal.add(Calendar.DAY_OF_YEAR, 1)
            cal[Calendar.HOUR_OF_DAY] = 9
            cal[Calendar.MINUTE] = 0
            // Unlike the exam-day alarm, this one is gated only by its trigger time still lying in
            // the future, not by daysUntil.
            if (cal.timeInMillis > now.time) {
                scheduleFollowUpAlarm(context, cal)
            }
        }

        // Inactivity reminder
        if (examDate == null || DateUtils.daysUntil(examDate, false) > 0) {
            // Set three days from the moment of this call, at the current time of day. Each run of
            // scheduleAllReminders cancels it and pushes it forward again.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, 3)
            scheduleInactivityAlarm(context, cal)
        }

        // Promo reminder
        schedulePromotionReminder()
    }

    /**
     * Acts only for non-premium users with a stored discount date, and sets no alarm otherwise.
     * Setting the same request code replaces any earlier promotion alarm, so no cancel is needed
     * first.
     */
    fun schedulePromotionReminder() {
        val discountTime = App.instance.prefs.unlockDiscountDate
        if (discountTime != null && !PremiumManager.isPremiumUser) {
            val cal = Calendar.getInstance()
            cal.time = discountTime
            if (discountTime.before(Date())) {
                // Three minutes are added to the discount date, not to the current time: a 10:00
                // date seen at 10:30 gives 10:03. AlarmManager delivers a trigger time that has
                // already passed right away.
                cal.add(Calendar.MINUTE, 3)
            }
            schedulePromotionAlarm(App.instance, cal)
        }
    }

    // Given a userAppMetadata instance, creates a study reminder at the time and frequency specified by userAppMetadata
    fun scheduleStudyReminder(userAppMetadata: UserAppMetadata) {
        // The old alarm is always cancelled, so a frequency of 0 leaves no study alarm at all.
        cancelStudyAlarm(App.instance)
        val frequency = userAppMetadata.studyTimeFrequency
        if (frequency != 0) {
            val cal = Calendar.getInstance()
            val notificationTime = DateUtils.dateAtSeconds(userAppMetadata.studyNotificationTime)
            cal.time = notificationTime
            // For frequency 1, a time already past today moves to tomorrow: 08:00 checked at 10:00
            // becomes tomorrow 08:00. Frequencies 2 and 3 always add one week or one month to the
            // start time, whether it has passed or not. Any other value keeps the start time
            // unchanged.
            when (frequency) {
                1 -> if (Calendar.getInstance().timeInMillis > cal.timeInMillis) {
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                }
                2 -> cal.add(Calendar.WEEK_OF_YEAR, 1)
                3 -> cal.add(Calendar.MONTH, 1)
            }
            scheduleStudyAlarm(App.instance, cal)
        }
    }

    fun scheduleQotdReminder(metadata: UserAppMetadata) {
        cancelQotdAlarm(App.instance)
        // When the flag is off, only the cancel above takes effect.
        if (metadata.questionsOfTheDay) {
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 9
            cal[Calendar.MINUTE] = 0
            // Seconds and milliseconds keep their current values. If 09:00 has passed today, the
            // first run is tomorrow: a call at 14:00 gives tomorrow 09:00.
            if (Calendar.getInstance().timeInMillis > cal.timeInMillis) {
                cal.add(Calendar.DAY_OF_MONTH, 1)
            }
            scheduleQotdAlarm(App.instance, cal)
        }
    }

    /**
     * The study alarm fires once. The next one is set when showNotification handles
     * STUDY_REQUEST_CODE and refreshStudyReminder reschedules it.
     */
    private fun scheduleStudyAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.study_notification_message)
        setOneShotAlarm(context, STUDY_REQUEST_CODE, message, calendar)
    }

    /**
     * The only kind that repeats on its own, once a day from the first trigger.
     */
    private fun scheduleQotdAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.qotd_notification_message)
        setRepeatingAlarm(context, QOTD_REQUEST_CODE, message, calendar)
    }

    private fun scheduleInactivityAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.inactivity_notification_message)
        setAlarm(context, INACTIVITY_REQUEST_CODE, message, calendar)
    }

    private fun schedulePromotionAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.promotion_notification_message)
        setAlarm(context, PROMOTION_REQUEST_CODE, message, calendar)
    }

    private fun scheduleExamDayAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.exam_day_notification_message)
        setAlarm(context, EXAM_DAY_REQUEST_CODE, message, calendar)
    }

    private fun scheduleFollowUpAlarm(context: Context, calendar: Calendar) {
        val message = context.getString(R.string.follow_up_notification_message)
        setAlarm(context, FOLLOW_UP_REQUEST_CODE, message, calendar)
    }

    private fun cancelStudyAlarm(context: Context) {
        cancelAlarm(context, STUDY_REQUEST_CODE)
    }

    private fun cancelQotdAlarm(context: Context) {
        cancelAlarm(context, QOTD_REQUEST_CODE)
    }

    private fun cancelInactivityAlarm(context: Context) {
        cancelAlarm(context, INACTIVITY_REQUEST_CODE)
    }

    private fun cancelPromotionAlarm(context: Context) {
        cancelAlarm(context, PROMOTION_REQUEST_CODE)
    }

    private fun cancelExamDayAlarm(context: Context) {
        cancelAlarm(context, EXAM_DAY_REQUEST_CODE)
    }

    private fun cancelFollowUpAlarm(context: Context) {
        cancelAlarm(context, FOLLOW_UP_REQUEST_CODE)
    }

    /**
     * RTC_WAKEUP uses wall-clock time and wakes the device. Setting a PendingIntent equal to an
     * already scheduled one replaces that alarm, so each request code holds at most one pending
     * alarm.
     */
    private fun setAlarm(context: Context, requestCode: Int, message: String, calendar: Calendar) {
        val reminderIntent = buildReminderIntent(context, requestCode, message)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] = reminderIntent
    }

    private fun setRepeatingAlarm(context: Context, requestCode: Int, message: String, calendar: Calendar) {
        val reminderIntent = buildReminderIntent(context, requestCode, message)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY, reminderIntent)
    }

    private fun setOneShotAlarm(context: Context, requestCode: Int, message: String, calendar: Calendar) {
        val reminderIntent = buildReminderIntent(context, requestCode, message)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] = reminderIntent
    }

    /**
     * The message passed here has no effect on which alarm is cancelled, because PendingIntent
     * matching ignores extras. The match comes from the request code and NotificationReceiver as
     * the target.
     */
    private fun cancelAlarm(context: Context, requestCode: Int) {
        val reminderIntent = buildReminderIntent(context, requestCode, "")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(reminderIntent)
    }

    /**
     * The title is the same for every kind. FLAG_UPDATE_CURRENT puts the new extras into an
     * existing PendingIntent with the same request code and target, so a rescheduled alarm carries
     * the latest message.
     */
    private fun buildReminderIntent(context: Context, requestCode: Int, message: String): PendingIntent {
        val intent = Intent(context, NotificationReceiver::class.java)
        intent.putExtra(EXTRA_TITLE, "Reminder")
        intent.putExtra(EXTRA_MESSAGE, message)
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode)
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun showNotification(context: Context, bundle: Bundle) {
        // A bundle without a request code reads as 0, which matches no case below and opens
        // DashboardActivity.
        val requestCode = bundle.getInt(EXTRA_REQUEST_CODE)
        val title = bundle.getString(EXTRA_TITLE)
        val message = bundle.getString(EXTRA_MESSAGE)
        val notificationBuilder = NotificationCompat.Builder(context)
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon))
        notificationBuilder.setSmallIcon(R.drawable.ic_bonus_info)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.accent))
        notificationBuilder.setAutoCancel(true)
        val intent: Intent
        // The exam-day and inactivity codes have no case of their own and fall to the dashboard
        // branch.
        when (requestCode) {
            QOTD_REQUEST_CODE -> {
                intent = PracticeActivity.createIntent(context, true)
            }
            FOLLOW_UP_REQUEST_CODE -> {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            }
            PROMOTION_REQUEST_CODE -> {
                // The discount status is reloaded asynchronously, so it may still be in progress
                // when the user taps through to UpgradeActivity.
                refreshDiscountStatus()
                intent = UpgradeActivity.createIntent(context)
            }
            STUDY_REQUEST_CODE -> {
                // Reloading metadata here reschedules the one-shot study alarm for its next
                // occurrence.
                refreshStudyReminder()
                intent = Intent(context, DashboardActivity::class.java)
            }
            else -> {
                intent = Intent(context, DashboardActivity::class.java)
            }
        }
        // FLAG_ONE_SHOT lets the tap intent be used once. FLAG_UPDATE_CURRENT refreshes an earlier
        // matching PendingIntent that has the same request code 0 and the same target activity.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With a fixed id of 1, a new reminder replaces whichever reminder notification is still
        // showing.
        notificationManager.notify(1, notificationBuilder.build())
    }

    private fun refreshStudyReminder() {
        App.instance.cyriRo.observeUserAppMetadata()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReminderRefreshSubscriber())
    }

    private fun refreshDiscountStatus() {
        App.instance.cyriRo.observeUserAppMetadata()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DiscountStoredSubscriber())
    }

    /**
     * After metadata reloads, the cached metadata is read and the study alarm is rebuilt. A load
     * error is only logged, and in that case no next study alarm is set.
     */
    private class ReminderRefreshSubscriber : BaseSingleSubscriber() {
        override fun onError(e: Throwable) {
            Timber.e(e)
        }

        override fun onComplete() {
            val userAppMetadata = App.instance.cyriRo.currentUserAppMetadata!!
            scheduleStudyReminder(userAppMetadata)
        }
    }

    /**
     * Completion triggers scheduleAllReminders with the cached metadata. Errors are only logged,
     * so the existing alarms then stay as they were.
     */
    private class ReminderUpdateSubscriber : BaseSingleSubscriber() {
        override fun onError(e: Throwable) {
            Timber.e(e)
        }

        override fun onComplete() {
            val userAppMetadata = App.instance.cyriRo.currentUserAppMetadata!!
            ReminderScheduler.scheduleAllReminders(userAppMetadata)
        }
    }

    private class DiscountStoredSubscriber : BaseSingleSubscriber() {
        override fun onError(e: Throwable) {
            Timber.e(e)
        }

        /**
         * Marks the user eligible for the discount and clears the stored discount date, so a later
         * schedulePromotionReminder finds no date and sets no alarm. The save goes through
         * App.subscribeSingle.
         */
        override fun onComplete() {
            val userAppMetadata = App.instance.cyriRo.currentUserAppMetadata!!
            userAppMetadata.discountUpgradeEligible = true
            App.instance.prefs.clearUnlockDiscountDate()
            App.instance.subscribeSingle(App.instance.cyriRo.saveObjectSingle("UserAppMetadata", userAppMetadata))
            Timber.d("Discounted stored")
        }
    }
}
