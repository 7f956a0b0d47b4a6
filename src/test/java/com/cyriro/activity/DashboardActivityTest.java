/*
 * Robolectric tests of the dashboard screen against a fixed set of data built before each test.
 * makeData signs up a user and saves their metadata with four question-of-the-day answers (three
 * correct), discount eligibility and an exam ten days out. It also pins five questions, saves
 * three question metrics and one exam history record. Each test opens the screen through
 * openDashboard, which waits until the asynchronous load has put "2" in the attempted count, and
 * then checks counts, started activities, hidden cards, the exam-day alarm, a pull-to-refresh
 * reload or the launch route. The helpers run the main looper after each click so that posted work
 * has finished before the assertions run.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.data.CyriRo;
import com.cyriro.model.PremiumActivatedEvent;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.InProgressExam;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.model2.User;
import com.cyriro.model2.UserAppMetadata;
import com.parse.ParseObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DashboardActivityTest extends AppTest {

    /**
     * Set again by makeData before every test, so no test sees another test's user or metadata.
     */
    private CyriRo cyriRo;
    private User user;
    private UserAppMetadata metadata;

    /**
     * Five questions, the odd ones free and q4 made free by a bonus. The user answered q1 correctly
     * and q3 wrongly, 4 questions of the day with 3 correct, and has an exam in 10 days.
     */
    @Before
    public void makeData() throws Exception {
        cyriRo = App.Companion.getInstance().getCyriRo();
        user = signUp("dash");
        // Makes the new user current before the metadata fetch, so the fetch and the saves below
        // act for this user.
        cyriRo.setParseUser(user);
        metadata = cyriRo.fetchUserAppMetadata(user).blockingGet();
        // Four attempted and three correct feed the "3" correct count and the "4 answered / limit
        // minus 4 remaining" label.
        metadata.setAttemptedQotDAnswers(4);
        metadata.setCorrectQotDAnswers(3);
        // Eligibility is what the tests expect to keep the discount card visible.
        metadata.setDiscountUpgradeEligible(true);
        // Ten days from now, with today's time of day, is expected to show as "10" days until the
        // exam.
        metadata.setScheduledExamDate(daysFromNow(10).getTime());
        // Saved through the blocking single so that the dashboard reads these values when it
        // loads.
        cyriRo.saveObjectSingle("UserAppMetadata", metadata).blockingGet();

        List<Question2> questions = new ArrayList<>();
        // i % 2 == 1 makes q1, q3 and q5 free; q2 and q4 are not.
        for (int i = 1; i <= 5; i++) {
            Question2 question = new Question2();
            question.put("serial", "q" + i);
            question.put("question", "Question " + i);
            question.put("answer", "Answer " + i);
            question.put("explanation", "Because " + i);
            question.put("free", i % 2 == 1);
            question.put("knowledgeArea", "Area");
            questions.add(question);
        }
        ParseObject.pinAll("Question", questions);
        // q1 is answered correctly and q3 wrongly, giving 2 attempted and 1 correct; q4 is
        // unanswered, and its metric's free flag adds it to the free set.
        saveMetric("q1", true, true, false);
        saveMetric("q3", true, false, false);
        saveMetric("q4", false, false, true);

        ExamHistory history = new ExamHistory();
        history.setUser(user);
        history.setAppId(cyriRo.getAppId());
        // 0.876 is expected to show rounded as "88%" in the past exam row.
        history.setExamOverallPercentage(0.876);
        cyriRo.saveObjectSingle("ExamHistory", history).blockingGet();
    }

    /**
     * Builds an unsaved metric for the current user and this app's exam type; pull-to-refresh
     * saves one of these directly instead of through cyriRo.
     */
    private QuestionMetrics metric(String serial, boolean answered, boolean correct, boolean free) {
        QuestionMetrics metric = new QuestionMetrics().setQuestionSerial(serial).setUser(user)
                .setExamType(cyriRo.getAppId()).setFree(free);
        metric.setAnswered(answered);
        metric.setAnsweredCorrectly(correct);
        return metric;
    }

    private void saveMetric(String serial, boolean answered, boolean correct, boolean free) {
        cyriRo.saveObjectSingle("QuestionMetrics", metric(serial, answered, correct, free)).blockingGet();
    }

    /**
     * Calendar.add moves across month and year ends, so 20 days from late December lands in
     * January with the time of day kept.
     */
    private static Calendar daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performClick only queues some work on the main looper; idling it makes started activities,
     * dialogs and text changes visible before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DashboardActivity openDashboard() throws InterruptedException {
        // setup() runs create, start and resume, but the statistics arrive asynchronously, so the
        // wait on the attempted count marks the point where makeData's data is on screen.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        await(() -> "2".equals(text(activity, R.id.attemptedCountTextView)));
        return activity;
    }

    @Test
    public void showsTheCountsThatTheDataHolds() throws Exception {
        DashboardActivity activity = openDashboard();
        assertEquals("1", text(activity, R.id.correctCountTextView));
        // Available is the free set (q1, q3, q5 and q4) minus the two answered questions: 4 - 2 =
        // 2.
        assertEquals("2", text(activity, R.id.availableCountTextView));
        assertEquals("3", text(activity, R.id.qotdTotalCorrectNumberTextView));
        int qotdRemaining = App.Companion.getInstance().getBrandConfig().getQotdLimit() - 4;
        assertEquals("4 answered / " + qotdRemaining + " remaining", text(activity, R.id.QOTDAnsweredRemainingTextView));
        assertEquals("10", text(activity, R.id.daysUntilExamNumberTextView));
        assertEquals(View.VISIBLE, activity.rootIntro.getVisibility());
        assertEquals(View.VISIBLE, activity.rootQotdCta.getVisibility());
        assertEquals(View.VISIBLE, activity.rootDiscountCta.getVisibility());

        RecyclerView list = activity.list;
        // Three rows are expected: past exam metrics, unlock more and question-of-the-day history.
        assertEquals(3, list.getAdapter().getItemCount());
        View examRow = list.getLayoutManager().findViewByPosition(0);
        assertEquals("PAST EXAM METRICS", ((TextView) examRow.findViewById(R.id.text_title)).getText().toString());
        assertEquals("88%", ((TextView) examRow.findViewById(R.id.text_exam_percent)).getText().toString());
        assertEquals("UNLOCK MORE PRACTICE", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void buttonsAndNavigationOpenTheScreensThatExist() throws Exception {
        DashboardActivity activity = openDashboard();
        // The ids and screens arrays are paired by index, so an added button needs an entry in
        // both.
        int[] ids = {R.id.practice_exam_button, R.id.answerQuestionTextView, R.id.qotdCountCardView, R.id.button_upgrade,
                R.id.button_take_exam};
        Class<?>[] screens = {PracticeActivity.class, PracticeActivity.class, PracticeActivity.class, UpgradeActivity.class,
                ExamActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(activity.findViewById(ids[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the first three buttons open PracticeActivity; the plain practice button (i =
            // 0) must send qotd false, and the two question-of-the-day entries must send true.
            if (i < 3) assertEquals(i > 0, intent.getBooleanExtra("qotd", false));
        }

        // the rows: exam metrics, unlock more, QOTD history
        Class<?>[] rows = {null, UnlockMoreActivity.class, QuestionOfTheDayHistoryActivity.class};
        // Starts at 1 because the exam metrics row at position 0 is not expected to open a screen.
        for (int i = 1; i < rows.length; i++) {
            click(activity.list.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(rows[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        View banner = activity.findViewById(R.id.upgrade_banner);
        click(banner);
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The banner is checked right after the post without idling, so the premium event must
        // hide it synchronously.
        EventBus.getDefault().post(new PremiumActivatedEvent());
        assertEquals(View.GONE, banner.getVisibility());

        activity.navigation.setSelectedItemId(R.id.navigation_practice);
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertFalse(practice.getBooleanExtra("qotd", true));
        // Choosing the practice tab opens another screen but leaves the dashboard item selected.
        assertEquals(R.id.navigation_dashboard, activity.navigation.getSelectedItemId());
        activity.navigation.setSelectedItemId(R.id.navigation_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navigation.setSelectedItemId(R.id.navigation_dashboard);
        // Reselecting the dashboard item starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void takeExamDrawsFromEveryAreaBeforeAnyIsChosenAndClosesWhenNoQuestionIs() throws Exception {
        DashboardActivity activity = openDashboard();
        click(activity.findViewById(R.id.button_take_exam));
        // The exam is built from the intent that the dashboard started, so it receives whatever
        // extras the dashboard put there.
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> exam.viewPager.getAdapter() != null);
        // q1, q3, q5 free and q4 made free
        assertEquals(4, exam.viewPager.getAdapter().getCount());

        // With the database cleared, the same button yields an exam with no questions; it must
        // finish with a toast and leave no in-progress exam behind.
        cyriRo.clearDatabase().blockingAwait();
        click(activity.findViewById(R.id.button_take_exam));
        ExamActivity empty = Robolectric.buildActivity(ExamActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(empty::isFinishing);
        assertEquals("Choose at least one question.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, InProgressExam.Companion.createQuery().count());
    }

    @Test
    public void closeButtonsHideTheirCardsAndTheIntroStaysClosed() throws Exception {
        DashboardActivity activity = openDashboard();
        // Each close button hides only its own card; the intro's close must also persist the flag
        // that is read back from the local pin below.
        click(activity.findViewById(R.id.button_close_intro));
        click(activity.findViewById(R.id.closeButton));
        click(activity.findViewById(R.id.upgradeCloseButton));
        assertEquals(View.GONE, activity.rootIntro.getVisibility());
        assertEquals(View.GONE, activity.rootQotdCta.getVisibility());
        assertEquals(View.GONE, activity.rootDiscountCta.getVisibility());
        UserAppMetadata pinned = UserAppMetadata.Factory.queryForUserApp(user.getObjectId(), cyriRo.getAppId())
                .fromPin("UserAppMetadata").getFirst();
        assertFalse(pinned.getShouldShowFirstLaunchMessage());
    }

    @Test
    public void settingAnExamDayChangesTheDaysAndTheExamDayReminder() throws Exception {
        DashboardActivity activity = openDashboard();
        click(activity.findViewById(R.id.daysUntilExamCardView));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = daysFromNow(20);
        // DatePicker months are zero-based, as Calendar.MONTH is, so the values pass straight
        // through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("20", text(activity, R.id.daysUntilExamNumberTextView));

        // Only the hour and minute are set, so the seconds and milliseconds of now remain;
        // dividing by 60000 compares whole minutes and ignores them. For example, 08:00:37.512 and
        // 08:00:00.000 fall in the same minute.
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        long examDayAlarm = day.getTimeInMillis() / 60000;
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Alarms are scheduled asynchronously, so the test waits until any alarm triggers in the
        // 08:00 minute of the chosen day.
        await(() -> shadowOf(alarms).getScheduledAlarms().stream()
                .anyMatch(alarm -> alarm.getTriggerAtMs() / 60000 == examDayAlarm));
    }

    @Test
    public void pullToRefreshReloadsTheStatisticsFromTheServer() throws Exception {
        DashboardActivity activity = openDashboard();
        // Advances the main looper clock by a second so delayed work from the first load runs
        // before the extra metric is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Answering q5 correctly changes the server counts to 3 attempted, 2 correct and 1
        // available (only q4 is left).
        metric("q5", true, true, false).save();

        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // field; calling it directly does what a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener");
        // Turned on first so that the check below proves the reload turns the spinner off.
        activity.swipeRefreshLayout.setRefreshing(true);
        listener.onRefresh();
        await(() -> "3".equals(text(activity, R.id.attemptedCountTextView)));
        assertEquals("2", text(activity, R.id.correctCountTextView));
        assertEquals("1", text(activity, R.id.availableCountTextView));
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // Gives the gauge another second for its width to be applied after the counts change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View track = (View) activity.attemptedQuestionsGauge.getParent();
        // 3 attempted of 5 questions: with a 500 px track, 500 * 3 / 5 = 300 px; multiplying
        // before dividing keeps the integer result exact.
        assertEquals(track.getWidth() * 3 / 5, activity.attemptedQuestionsGauge.getLayoutParams().width);
    }

    @Test
    public void launchOpensTheDashboardOnceTheUserIsRestored() throws Exception {
        // Clears the in-memory user; with onboarding marked seen, LaunchActivity has to restore
        // the user itself before it opens the dashboard.
        cyriRo.setUser(null);
        App.Companion.getInstance().getPrefs().setOnboardingSeen(true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(launch::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.getObjectId(), cyriRo.getRefreshToken());
    }
}
