/*
 * Tests the exam history, exam detail, subject, readiness and subject progress screens over
 * fixture data built in makeExams. The questions are pinned locally, while the exams, answers,
 * metrics and history are saved through CyriRo. open() builds an activity and waits until a given
 * text view shows a given value. clickRow clicks a list row and returns the intent it started,
 * which the next open() consumes, so each test walks the screens in the order a user would. column
 * reads one text view from every laid-out child of a list, and the expected percentages are
 * derived from the fixture answers.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.settings.QuizSettings;
import com.cyriro.R;
import com.cyriro.adapter.ExamPagerAdapter;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.AnswerRecord;
import com.cyriro.model2.Exam2;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.model2.User;
import com.cyriro.util.ExamStats;
import com.cyriro.view.ExamMetricsGraphView;
import com.parse.ParseObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisticsScreensTest extends AppTest {

    private CyriRo cyriRo;
    private User user;
    private Exam2 older;
    private Exam2 newer;

    /**
     * Free questions q1-q3 in Alpha and q4-q6 in Beta. The older exam answered q1 right, q2 wrong
     * and q4 right; the newer one q1 and q3 right, q4 and q5 wrong. The metrics hold the last
     * answers, q2 and q4 flagged; q6 was never answered.
     */
    @Before
    public void makeExams() throws Exception {
        cyriRo = App.Companion.getInstance().getCyriRo();
        user = signUp("stats");
        cyriRo.setParseUser(user);
        List<Question2> questions = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            Question2 question = new Question2();
            question.put("serial", "q" + i);
            question.put("free", true);
            // Serials sort by string comparison, so q1 to q3 fall in Alpha and q4 to q6 in Beta. A
            // serial such as "q10" would also compare below "q4" and land in Alpha.
            question.put("knowledgeArea", area("q" + i));
            question.put("question", "Question " + i);
            questions.add(question);
        }
        // The questions are only pinned to the local datastore under "Question", not saved to the
        // server.
        ParseObject.pinAll("Question", questions);
        // Older exam: three days ago, 125 seconds, 2 of 3 right. Newer exam: one day ago, 300
        // seconds, 2 of 4 right.
        older = exam(3, 125, "q1+", "q2-", "q4+");
        newer = exam(1, 300, "q1+", "q3+", "q4-", "q5-");
        List<QuestionMetrics> metrics = new ArrayList<>();
        // Each code is a two-character serial, then + or - for a right or wrong last answer, then
        // an optional ! that flags the question.
        for (String answer : new String[] {"q1+", "q2-!", "q3+", "q4-!", "q5-"}) {
            String serial = answer.substring(0, 2);
            QuestionMetrics metric = new QuestionMetrics().setQuestionSerial(serial).setUser(user)
                    .setExamType(cyriRo.getAppId()).setKnowledgeArea(area(serial));
            metric.setAnswered(true);
            metric.setAnsweredCorrectly(answer.charAt(2) == '+');
            metric.setFlagged(answer.endsWith("!"));
            metrics.add(metric);
        }
        keep("QuestionMetrics", metrics);
        ExamHistory history = new ExamHistory();
        history.setUser(user);
        history.setAppId(cyriRo.getAppId());
        history.setExamsTaken(2);
        // The overall share is (2 + 2) right out of (3 + 4) answered, or 4/7, which is about 57.1%
        // and is expected on screen as "57%".
        history.setExamOverallPercentage(4 / 7.0);
        keep("ExamHistory", Arrays.asList(history));
    }

    private static String area(String serial) {
        return serial.compareTo("q4") < 0 ? "Alpha" : "Beta";
    }

    private void keep(String pin, List<? extends ParseObject> objects) {
        for (ParseObject object : objects) {
            // blockingGet waits for each save to finish and rethrows its error, so the fixtures
            // exist in order before any screen opens.
            cyriRo.saveObjectSingle(pin, object).blockingGet();
        }
    }

    /** An exam taken days ago for seconds, with its answers: serial and + or - for right or wrong. */
    private Exam2 exam(int daysAgo, long seconds, String... answers) {
        Exam2 exam = new Exam2();
        exam.setUser(user);
        exam.setExamType(cyriRo.getAppId());
        exam.setExamDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)));
        exam.setExamPeriodSecs(seconds);
        List<AnswerRecord> records = new ArrayList<>();
        for (String answer : answers) {
            AnswerRecord record = AnswerRecord.Companion.create(user, cyriRo.getAppId());
            record.setQuestionSerial(answer.substring(0, 2));
            record.setExam(exam);
            record.setCorrectAnswer(answer.endsWith("+"));
            records.add(record);
        }
        // The wrong count is the number of answers minus the right ones, so both counts always add
        // up to the answers given.
        exam.setExamQuestionsCorrect((int) records.stream().filter(AnswerRecord::isCorrectAnswer).count());
        exam.setExamQuestionsWrong(answers.length - exam.getExamQuestionsCorrect());
        // The exam is kept before its records, which point to it through setExam.
        keep("Exam", Arrays.asList(exam));
        keep("AnswerRecord", records);
        return exam;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent, int id, String shown) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> shown.equals(text(activity.getWindow().getDecorView(), id)));
        return activity;
    }

    /** Clicks the row and returns the intent it started. */
    private static Intent clickRow(Activity activity, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static ExamHistoryActivity openHistory() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        await(() -> dashboard.list.getChildCount() > 0);
        Intent intent = clickRow(dashboard, dashboard.list, 0);
        // The history screen is ready once it shows 2 exams taken, the count stored in
        // ExamHistory.
        return open(ExamHistoryActivity.class, intent, R.id.examsTakenCountTextView, "2");
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void pastExamsLeadToTheQuestionsOfAnAreaUnderEachFilter() throws Exception {
        ExamHistoryActivity history = openHistory();
        assertEquals("57%", text(history.getWindow().getDecorView(), R.id.averageScoreNumberTextView));
        await(() -> history.list.getChildCount() == 2);
        // The rows list the newest exam first.
        assertEquals(Arrays.asList(ExamStats.formatExamDate(newer), ExamStats.formatExamDate(older)), column(history.list, R.id.text_exam_date));
        // 2 of 4 right gives 50%, and 2 of 3 gives "66%", not 67%, so the score drops the fraction
        // instead of rounding.
        assertEquals(Arrays.asList("50%", "66%"), column(history.list, R.id.text_exam_score));
        // The graph's points run oldest first, the reverse of the list, so they read 66 and then
        // 50.
        List<ExamMetricsGraphView.DataPoint> points = ReflectionHelpers.getField(history.graphView, "points");
        assertEquals(66, points.get(0).score);
        assertEquals(50, points.get(1).score);

        // Row 1 is the older exam.
        ExamMetricsDetailActivity detail = open(ExamMetricsDetailActivity.class, clickRow(history, history.list, 1), R.id.examScoreNumberTextView, "66%");
        assertEquals(ExamStats.formatExamDate(older), text(detail.root, R.id.examDateTextView));
        // 125 seconds is shown as minutes and seconds, 2:05.
        assertEquals("2:05", text(detail.root, R.id.timeOnExamNumberTextView));
        assertEquals("2", text(detail.root, R.id.correctCountTextView));
        assertEquals("3", text(detail.root, R.id.totalCountTextView));
        RecyclerView areas = detail.listKnowledgeAreas;
        await(() -> areas.getChildCount() == 2);
        // In the older exam Alpha had q1 right and q2 wrong, 1 of 2 for 50%, and Beta had q4
        // right, 1 of 1 for 100%.
        assertEquals(Arrays.asList("Alpha", "Beta"), column(areas, R.id.text_subject));
        assertEquals(Arrays.asList("50%", "100%"), column(areas, R.id.text_percent));
        assertEquals(Arrays.asList("1 of 2 correct", "1 of 1 correct"), column(areas, R.id.text_progress));

        ExamSubjectActivity subject = open(ExamSubjectActivity.class, clickRow(detail, areas, 0), R.id.text_subject_score, "50%");
        assertEquals("1", text(subject.root, R.id.text_correct));
        assertEquals("2", text(subject.root, R.id.text_total));
        assertEquals("2:05", text(subject.root, R.id.text_exam_time));
        ViewPager pager = subject.findViewById(R.id.view_pager);
        ExamPagerAdapter adapter = (ExamPagerAdapter) pager.getAdapter();
        List<String> shown = new ArrayList<>();
        // A tab's fragment view exists only once the tab is current and the looper has run. Titles
        // are sorted because their order within a tab is not tested.
        for (int tab = 0; tab < adapter.getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> titles = column((RecyclerView) adapter.getCurrentFragment().getView(), R.id.titleTextView);
            titles.sort(null);
            shown.add(adapter.getPageTitle(tab) + ": " + titles);
        }
        // Flagged shows only Question 2: q4 is also flagged but lies in Beta.
        assertEquals(Arrays.asList("All: [Question 1, Question 2]", "Correct: [Question 1]",
                "Incorrect: [Question 2]", "Flagged: [Question 2]"), shown);
        // After the loop the Flagged tab is current, so its row 0 is Question 2. The review intent
        // carries serial q2 and the older exam's date.
        Intent review = clickRow(subject, (RecyclerView) adapter.getCurrentFragment().getView(), 0);
        assertEquals(ReviewExamActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("q2", review.getStringExtra("serial"));
        assertEquals(older.getExamDate(), review.getSerializableExtra("exam_date"));

        detail.findViewById(R.id.root_retake_exam).performClick();
        Intent retake = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), retake.getComponent().getClassName());
        List<String> serials = new ArrayList<>(((QuizSettings) retake.getSerializableExtra("settings")).getQuestionSerials());
        serials.sort(null);
        // A retake reuses all three questions of the older exam, in any order.
        assertEquals(Arrays.asList("q1", "q2", "q4"), serials);
    }

    @Test
    public void readinessRanksTheAreasAndOpensOnesProgress() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Choosing the readiness item starts a new activity, whose intent is then used to build
        // the readiness screen.
        dashboard.navigation.setSelectedItemId(R.id.navigation_readiness);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        ExamReadinessActivity readiness = Robolectric.buildActivity(ExamReadinessActivity.class, intent).setup().get();
        await(() -> readiness.list.getChildCount() == 2);
        assertEquals(View.GONE, readiness.progress.getVisibility());
        assertEquals(View.GONE, readiness.textEmpty.getVisibility());
        // The metrics give Beta 0 of 2 right (q4, q5) and Alpha 2 of 3 (q1, q3 of q1 to q3), so
        // the weakest area comes first. The unanswered q6 does not count.
        assertEquals(Arrays.asList("Beta", "Alpha"), column(readiness.list, R.id.text_subject));
        assertEquals(Arrays.asList("0%", "66%"), column(readiness.list, R.id.text_percent));
        assertEquals(Arrays.asList("0 of 2 correct", "2 of 3 correct"), column(readiness.list, R.id.text_progress));

        // Beta's progress: 2 attempted, 1 remaining (q6) and 0 correct. Its exam scores are 100%
        // in the older exam (q4 right) and 0% in the newer one, which average to 50%.
        SubjectProgressDetailsActivity progress = open(SubjectProgressDetailsActivity.class, clickRow(readiness, readiness.list, 0), R.id.text_attempted, "2");
        View root = progress.getWindow().getDecorView();
        assertEquals("Beta", text(root, R.id.text_subject));
        assertEquals("1", text(root, R.id.text_remaining));
        assertEquals("0", text(root, R.id.text_correct));
        assertEquals("2", text(root, R.id.text_exams_taken));
        assertEquals("50%", text(root, R.id.text_average_score));
        await(() -> progress.list.getChildCount() == 2);
        assertEquals(Arrays.asList("0%", "100%"), column(progress.list, R.id.text_exam_score));
        // Row 1 is the older exam's 100% row. Its intent names that exam and the Beta subject.
        Intent exam = clickRow(progress, progress.list, 1);
        assertEquals(ExamSubjectActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(older.getObjectId(), exam.getStringExtra("examId"));
        assertEquals("Beta", exam.getStringExtra("subject"));
    }

    @Test
    public void readinessWithNothingAnsweredShowsTheEmptyText() throws Exception {
        // Unpinning the metrics leaves no answered question for readiness to rank.
        ParseObject.unpinAll("QuestionMetrics");
        ExamReadinessActivity readiness = Robolectric.buildActivity(ExamReadinessActivity.class).setup().get();
        await(() -> readiness.textEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, readiness.list.getAdapter().getItemCount());
    }

    @Test
    public void pullingSyncsTheExamsFromTheServer() throws Exception {
        ExamHistoryActivity history = openHistory();
        Exam2 exam = new Exam2();
        exam.setUser(user);
        exam.setExamType(cyriRo.getAppId());
        exam.setExamDate(new Date());
        // The new exam is saved straight to the server and not kept locally, so only a sync can
        // add it to the list, which grows from 2 to 3.
        exam.save();
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test fire a refresh without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(history.swipeRefreshLayout, "mListener");
        // Refreshing is turned on first, so the final check shows that the screen turns it off
        // when the sync ends.
        history.swipeRefreshLayout.setRefreshing(true);
        listener.onRefresh();
        await(() -> history.list.getAdapter().getItemCount() == 3);
        assertEquals(false, history.swipeRefreshLayout.isRefreshing());
    }
}
