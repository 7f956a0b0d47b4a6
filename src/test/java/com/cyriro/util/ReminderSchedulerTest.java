/*
 * Runs ReminderScheduler and NotificationReceiver under Robolectric and reads back what they hand
 * to Android: alarms on the shadow AlarmManager and the notification on the shadow
 * NotificationManager. The first test signs up a user, stores metadata with an exam five days
 * ahead and expects three alarms built from the store. The second schedules from metadata built by
 * hand. The third fires the receiver directly with a built intent and checks the notification and
 * the screen it opens.
 */
package com.cyriro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.activity.PracticeActivity;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.UserAppMetadata;
import com.cyriro.receiver.NotificationReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderSchedulerTest extends AppTest {

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round, so alarms set
     * by posted or background work still count. It waits about five seconds in sleeps at most. It
     * returns whatever is scheduled at the end, so too few alarms show up as a failed size or
     * index in the caller, not as a timeout.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarmsAfterIdle(int count) throws Exception {
        AlarmManager alarms = (AlarmManager) App.Companion.getInstance().getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < 100 && shadowOf(alarms).getScheduledAlarms().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A new list, so the caller can sort it.
        return new ArrayList<>(shadowOf(alarms).getScheduledAlarms());
    }

    @Test
    public void storedMetadataSchedulesExamDayFollowUpAndInactivityReminders() throws Exception {
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        cyriRo.setParseUser(signUp("reminders"));
        // Waits until the user's metadata has been observed before it is read and changed below.
        cyriRo.observeUserAppMetadata().blockingAwait();
        UserAppMetadata metadata = cyriRo.getCurrentUserAppMetadata();
        metadata.setScheduledExamDate(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5)));
        // Pinning under this label writes the change to Parse's local datastore, where the
        // store-based scheduling call below is expected to find it.
        metadata.pin("UserAppMetadata");

        ReminderScheduler.INSTANCE.scheduleRemindersFromStore();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmsAfterIdle(3);
        assertEquals(3, scheduled.size());
        // In time order: inactivity in 3 days, the exam day at 08:00, the day after at 09:00.
        scheduled.sort((x, y) -> Long.compare(x.triggerAtTime, y.triggerAtTime));
        Calendar examDay = Calendar.getInstance();
        examDay.setTimeInMillis(scheduled.get(1).triggerAtTime);
        assertEquals(8, examDay.get(Calendar.HOUR_OF_DAY));
        // One day to the next day plus one hour from 08:00 to 09:00 gives the 25 hours checked.
        assertEquals(TimeUnit.HOURS.toMillis(25), scheduled.get(2).triggerAtTime - scheduled.get(1).triggerAtTime);
    }

    @Test
    public void dailyStudyReminderIsAtTheStoredTimeExactly() throws Exception {
        UserAppMetadata metadata = new UserAppMetadata();
        metadata.setStudyTimeFrequency(1);
        metadata.setStudyNotificationTime(DateUtils.INSTANCE.toSeconds(9, 30));
        ReminderScheduler.INSTANCE.scheduleStudyReminder(metadata);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmsAfterIdle(1).get(0).triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        // The trigger must lie ahead, so when 09:30 has already passed today the alarm is expected
        // tomorrow at 09:30.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void aFiredQotdReminderShowsItsMessageAndOpensPractice() {
        App app = App.Companion.getInstance();
        Intent alarm = new Intent(app, NotificationReceiver.class)
                .putExtra("title", "Reminder")
                .putExtra("message", app.getString(com.cyriro.R.string.qotd_notification_message))
                .putExtra("requestCode", 1001);
        new NotificationReceiver().onReceive(app, alarm);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up under id 1 rather than the request code 1001, so the receiver is expected to
        // post this reminder under that id.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(app.getString(com.cyriro.R.string.qotd_notification_message),
                shadowOf(notification).getContentText().toString());
        // The saved intent behind the content intent names the screen a tap opens, which must be
        // PracticeActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PracticeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
