/*
 * Robolectric tests drive the settings screen against the Parse backend, each one with a user
 * freshly signed up and handed to CyriRo before the test runs. start() builds the activity and
 * blocks until the version list holds two entries and its progress view is gone, so every test
 * begins from a fully loaded screen. The helpers click a view and then idle the main looper, so
 * that dialog and click callbacks have run before anything is asserted. The tests then check
 * scheduled alarms, started intents, pinned questions and stored metadata. One test simulates a
 * new process by dropping Parse's in-memory state and re-running App.onCreate before starting the
 * screen again.
 */
package com.cyriro.activity;

import static com.cyriro.activity.AccountsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.cloud.ImageStorage;
import com.cyriro.cloud.VersionList;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.Question2;
import com.cyriro.model2.User;
import com.cyriro.util.DateUtils;
import com.parse.ParseTestAccess;
import com.parse.ParseUser;
import com.uservoice.uservoicesdk.c_2;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTest {

    private User user;

    @Before
    public void signUpUser() throws Exception {
        user = signUp("settings");
        // The signed-up user becomes CyriRo's current user, so the screen reads and writes
        // settings for this account.
        App.Companion.getInstance().getCyriRo().setParseUser(user);
    }

    /** Starts the screen and waits until the settings and the cloud's versions are shown. */
    private static SettingsActivity start() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The versions load asynchronously. Waiting for both the item count and the hidden
        // progress view keeps a test from clicking rows while a load is still running.
        waitUntil(() -> settings.listVersions.getAdapter().getItemCount() == 2
                && settings.progressVersions.getVisibility() == View.GONE);
        return settings;
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // performClick only queues some work, such as showing a dialog. Idling the looper runs
        // that work, so ShadowDialog.getLatestDialog sees the new dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows the text. */
    private static View withText(View root, String text) {
        // The search is depth-first and pre-order, so root itself wins over its children. Only the
        // whole text counts, compared exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and yields
        // null when its own text does not match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the trigger time of the first scheduled alarm whose PendingIntent has this request
     * code. It returns -1 when there is none, which the waitUntil below polls for.
     */
    private static long alarmAt(int requestCode) {
        AlarmManager alarms = (AlarmManager) App.Companion.getInstance().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm.triggerAtTime;
        }
        return -1;
    }

    @Test
    public void eachSettingIsShownSavedForARestartAndSchedulesItsReminders() throws Exception {
        SettingsActivity settings = start();
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_YEAR, 10);
        // The exam date is set through the real date picker to ten days from now, then confirmed
        // with its positive button.
        click(settings.findViewById(R.id.button_scheduled_exam_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(exam.get(Calendar.YEAR), exam.get(Calendar.MONTH), exam.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(settings.findViewById(R.id.studyNotificationTimeButton));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 45);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        click(settings.findViewById(R.id.studyReminderFrequencyButton));
        Dialog frequency = ShadowDialog.getLatestDialog();
        // The frequency choices are found by their label inside the dialog's decor view and
        // clicked like a user would.
        click(withText(frequency.getWindow().getDecorView(), "Weekly"));
        // Clicking the QOTD row turns that reminder on, which the restart check below expects to
        // find still on.
        click(settings.findViewById(R.id.QOTDReminderButton));

        // Weekly: a week after today's reminder time; the QOTD daily at 09:00; the exam day at 08:00.
        Calendar study = Calendar.getInstance();
        // The expected time is the date DateUtils builds for 7:45 today, moved one week ahead. The
        // comparison is exact to the millisecond, so the app must build its trigger the same way.
        study.setTime(DateUtils.INSTANCE.dateAtSeconds(DateUtils.INSTANCE.toSeconds(7, 45)));
        study.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(study.getTimeInMillis(), alarmAt(1000));
        Calendar qotd = Calendar.getInstance();
        qotd.setTimeInMillis(alarmAt(1001));
        assertEquals(9, qotd.get(Calendar.HOUR_OF_DAY));
        // The exam-day alarm under request code 1005 may be scheduled later than the others, so
        // the test polls until it exists.
        waitUntil(() -> alarmAt(1005) != -1);
        Calendar examDay = Calendar.getInstance();
        examDay.setTimeInMillis(alarmAt(1005));
        assertEquals(exam.get(Calendar.DAY_OF_YEAR), examDay.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, examDay.get(Calendar.HOUR_OF_DAY));

        // The process starts anew: Parse forgets the objects it holds, the app reads what it saved.
        ParseTestAccess.destroy();
        App.Companion.getInstance().onCreate();
        // As in signUpUser, CyriRo needs the current user again, this time as restored by Parse
        // after the restart.
        App.Companion.getInstance().getCyriRo().setParseUser((User) ParseUser.getCurrentUser());
        SettingsActivity restarted = start();
        // Expected strings use the app's own date and time formats, so the checks do not depend on
        // the device locale.
        assertEquals(DateUtils.INSTANCE.getLongDateFormat().format(exam.getTime()), text(restarted, R.id.scheduledExamDateTextView));
        assertEquals(DateUtils.INSTANCE.getTimeFormat().format(study.getTime()), text(restarted, R.id.studyNotificationTimeTextView));
        assertEquals("Weekly", text(restarted, R.id.studyReminderFrequencyTextView));
        assertTrue(((SwitchCompat) restarted.findViewById(R.id.QOTDReminderSwitch)).isChecked());
    }

    @Test
    public void theAccountRowsOpenTheProfileFeedbackAndLogOut() throws Exception {
        SettingsActivity settings = start();
        assertEquals(user.getUsername(), text(settings, R.id.profileNameTextView));
        // Tapping the account card must start ProfileActivity. getNextStartedActivity consumes
        // that intent, so later checks see only newer ones.
        click(settings.findViewById(R.id.accountCard));
        assertEquals(ProfileActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.formTextView));
        // Opening feedback configures the feedback SDK with the Parse object id, the device id and
        // a "Free" account status.
        assertEquals(user.getObjectId(), c_2.INSTANCE.getConfig().getUserId());
        assertEquals(ANDROID_ID, c_2.INSTANCE.getConfig().getCustomFields().get("Device Unique ID"));
        assertEquals("Free", c_2.INSTANCE.getConfig().getCustomFields().get("Account status"));
        click(settings.findViewById(R.id.button_logout_create_account));
        // Logging out completes asynchronously, so the test waits for LaunchActivity to be started
        // before checking that no Parse user remains.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LaunchActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void aChosenVersionBringsItsQuestionsAndImagesAndAnotherMajorReplacesThem() throws Exception {
        SettingsActivity settings = start();
        RecyclerView list = settings.listVersions;
        click(list.findContainingItemView(withText(list, "First edition")));
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        File image = new File(ImageStorage.imagesDirectory(settings), "question/q3.png");
        // The chosen version counts as loaded once one of its images is on disk, the progress view
        // is hidden and the list shows its two entries again.
        waitUntil(() -> image.isFile() && settings.progressVersions.getVisibility() == View.GONE
                && list.getAdapter().getItemCount() == 2);
        // pinned, where a practice exam draws from
        assertEquals(12, Question2.Companion.createQuery().find().size());
        assertEquals("1.0.0", cyriRo.getCurrentUserAppMetadata().getCurrentContentVersion());
        assertTrue(text(settings, R.id.text_last_version_check).startsWith("Last checked: "));
        View first = list.findContainingItemView(withText(list, "First edition"));
        // The chosen version's row shows a check icon.
        assertEquals(View.VISIBLE, first.findViewById(R.id.icon_checked).getVisibility());

        click(list.findContainingItemView(withText(list, "Second edition")));
        waitUntil(() -> "2.0.0".equals(cyriRo.getCurrentUserAppMetadata().getCurrentContentVersion())
                && settings.progressVersions.getVisibility() == View.GONE);
        // Switching to 2.0.0 leaves 15 questions, not 12 + 15 = 27, so a new major version
        // replaces the old content rather than adding to it.
        assertEquals(15, Question2.Companion.createQuery().find().size());
    }

    @Test
    public void aMissingExportIsReportedAndChangesNothing() throws Exception {
        SettingsActivity settings = start();
        VersionList.VersionEntry missing = new VersionList.VersionEntry();
        missing.version = "9.9.9";
        // A version entry that the cloud does not have is passed straight to the selection
        // callback.
        settings.onVersionSelected(missing);
        waitUntil(() -> settings.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Version 9.9.9 could not be loaded.", text(settings, android.support.design.R.id.snackbar_text));
        // After the failure no questions are pinned, so nothing was partly loaded.
        assertEquals(0, Question2.Companion.createQuery().find().size());
    }
}
