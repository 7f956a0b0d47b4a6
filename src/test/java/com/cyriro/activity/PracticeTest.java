/*
 * End-to-end Robolectric tests of practice exams and the question of the day. signUpWithQuestions
 * signs a user up, writes a small PNG for each item into the 2.0.0 image folder, imports the items
 * as bank version 1.0.0 and saves them. The first test takes an exam, leaves it, resumes it,
 * submits it and reviews it, then checks the saved exam, the metrics and the history. The others
 * answer the question of the day across two days and hit the free limit. clickRow, answer and
 * waitFor poll the UI while background work finishes, both in looper time and in real time.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.adapter.QuestionPagerAdapter;
import com.cyriro.cloud.ImageStorage;
import com.cyriro.cloud.QuestionBank;
import com.cyriro.data.CyriRo;
import com.cyriro.fragment.QuestionFragment;
import com.cyriro.fragment.QuestionOfTheDayFragment;
import com.cyriro.model2.Exam2;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.InProgressExam;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.model2.UserAppMetadata;
import com.cyriro.util.StreakUtils;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class PracticeTest extends AppTest {

    private final CyriRo cyriRo = App.Companion.getInstance().getCyriRo();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start's device: images decoded for real
    public void practiceExamIsTakenLeftResumedSubmittedAndReviewed() throws Exception {
        // Four items are free (special 1); a4 is not, so only four questions are counted as
        // available.
        signUpWithQuestions(item("a1", "Area A", true), item("a2", "Area A", true), item("a3", "Area A", true),
                item("a4", "Area A", false), item("b1", "Area B", true));
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class,
                PracticeActivity.Companion.createIntent(App.Companion.getInstance(), false)).setup().get();
        TextView available = practice.findViewById(R.id.questionsAvailableTextView);
        // a4 is not free for this user
        waitFor(() -> "4 questions available".contentEquals(available.getText()));
        // Clicking the Area B row drops b1 from the choice, taking the count from 4 to 3.
        clickRow(practice.findViewById(R.id.list), "Area B");
        waitFor(() -> "3 questions available".contentEquals(available.getText()));
        // The question count slider must follow the available count, 3.
        assertEquals(3, ((SeekBar) practice.findViewById(R.id.questionCountSlider)).getProgress());
        practice.findViewById(R.id.nextButton).performClick();
        Intent examIntent = shadowOf(practice).getNextStartedActivity();

        // The controller is kept so that the exam can be torn down later, with one question still
        // unanswered.
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, examIntent).setup();
        ExamActivity exam = controller.get();
        // the question's synced image shows, and a tap opens it in the viewer
        File image = new File(ImageStorage.imagesDirectory(practice), "2.0.0/" + answer(exam, true) + ".png");
        QuestionFragment shown = ((QuestionPagerAdapter) exam.viewPager.getAdapter()).getCurrentFragment();
        assertEquals(View.VISIBLE, shown.imageQuestion.getVisibility());
        shown.imageQuestion.performClick();
        Intent viewer = shadowOf(exam).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image.getPath(), viewer.getStringExtra("path"));
        exam.onNextClicked();
        // The second question is answered wrongly and flagged, so exactly one metric should be
        // both flagged and wrong.
        String flagged = answer(exam, false);
        exam.onFlagQuestionClicked();
        assertEquals("Unflag", exam.buttonFlagQuestion.getText().toString());
        // Destroying the exam mid-way must leave it in progress for the same intent to resume.
        controller.pause().stop().destroy();

        ExamActivity resumed = Robolectric.buildActivity(ExamActivity.class, examIntent).setup().get();
        waitFor(() -> resumed.viewPager.getAdapter() != null);
        // The exam must resume on the third of the three questions; being the last, its next
        // button reads Submit.
        assertEquals(2, resumed.viewPager.getCurrentItem());
        assertEquals("Submit", resumed.textNext.getText().toString());
        // Submitting with the third question unanswered raises a dialog; the negative button is
        // pressed and the question is then answered before a second submit.
        resumed.onNextClicked();
        AlertDialog unanswered = (AlertDialog) ShadowDialog.getLatestDialog();
        unanswered.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        answer(resumed, true);
        resumed.onNextClicked();
        waitFor(() -> shadowOf(resumed).peekNextStartedActivity() != null);
        Intent reviewIntent = shadowOf(resumed).getNextStartedActivity();

        // Two right answers and one wrong one are expected.
        Exam2 saved = ParseQuery.getQuery(Exam2.class).fromPin("Exam").getFirst();
        assertEquals(2, saved.getExamQuestionsCorrect());
        assertEquals(1, saved.getExamQuestionsWrong());
        List<QuestionMetrics> metrics = ParseQuery.getQuery(QuestionMetrics.class).fromPin("QuestionMetrics").find();
        assertEquals(3, metrics.size());
        // Only the flagged question may be flagged, and it is the only one not answered correctly.
        for (QuestionMetrics metric : metrics) {
            assertEquals(metric.getQuestionSerial().equals(flagged), metric.isFlagged());
            assertEquals(!metric.getQuestionSerial().equals(flagged), metric.getHasAnsweredCorrectly());
        }
        ExamHistory history = ParseQuery.getQuery(ExamHistory.class).fromPin("ExamHistory").getFirst();
        assertEquals(3, history.getQuestionsAnswered());
        assertEquals(2, history.getCorrectAnswers());
        assertEquals(1, history.getExamsTaken());
        // A submitted exam must not leave its in-progress copy behind.
        assertEquals(0, InProgressExam.Companion.createQuery().count());

        ReviewExamActivity review = Robolectric.buildActivity(ReviewExamActivity.class, reviewIntent).setup().get();
        waitFor(() -> review.viewPager.getAdapter() != null);
        assertEquals(3, review.viewPager.getAdapter().getCount());
        // 2 of 3 correct is 66.6 %, which the review shows as 66%, cut down rather than rounded
        // up.
        assertEquals("Score: 66%", review.toolbar.getSubtitle().toString());
    }

    @Test
    public void questionOfTheDayIsAnsweredOnceADayAndCountedWithItsStreak() throws Exception {
        signUpWithQuestions(item("q1", "Area A", true), item("q2", "Area A", true), item("q3", "Area A", true));
        // Yesterday's question, answered wrong
        Question2 first = cyriRo.fetchQuestionOfTheDay().blockingGet().get();
        // q1 is answered with its distractor, so the answer call returns false.
        assertFalse(cyriRo.answerQuestionOfTheDay(first, "<p>Wrong q1</p>").blockingGet());
        // The answer date and the metric's date are moved back a day, and the metric is pinned
        // again, so today gets a new question and yesterday's answer counts towards the streak.
        Date yesterday = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        UserAppMetadata metadata = cyriRo.getCurrentUserAppMetadata();
        metadata.setQotdAnswerDate(yesterday);
        QuestionMetrics firstMetric = ParseQuery.getQuery(QuestionMetrics.class).fromPin("QuestionMetrics").getFirst();
        firstMetric.setQotdDate(yesterday);
        firstMetric.pin("QuestionMetrics");

        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class,
                PracticeActivity.Companion.createIntent(App.Companion.getInstance(), true)).setup().get();
        // The question-of-the-day practice intent must open the pager on item 1.
        assertEquals(1, practice.viewPager.getCurrentItem());
        Button submit = practice.findViewById(R.id.showExplanationButton);
        QuestionOfTheDayFragment qotd = (QuestionOfTheDayFragment) practice.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof QuestionOfTheDayFragment).findFirst().get();
        waitFor(() -> qotd.getChildFragmentManager().findFragmentById(R.id.question_container) != null);
        QuestionFragment question = (QuestionFragment) qotd.getChildFragmentManager().findFragmentById(R.id.question_container);
        assertEquals("q2", question.getQuestion().getSerial());
        // Submit stays disabled until an answer is picked.
        assertFalse(submit.isEnabled());
        clickRow(question.listAnswers, "Right q2");
        submit.performClick();
        // The button turns into "Show explanation" once the answer has been handled.
        waitFor(() -> "Show explanation".contentEquals(submit.getText()));
        // The totals cover yesterday's wrong answer and today's right one: 2 attempted and 1
        // correct.
        assertEquals(2, metadata.getAttemptedQotDAnswers());
        assertEquals(1, metadata.getCorrectQotDAnswers());
        assertTrue(StreakUtils.isAnsweredToday(metadata));
        assertTrue(Tracker.sentHits.stream().anyMatch(hit -> "qotd".equals(hit.get("label"))));

        QuestionOfTheDayHistoryActivity history = Robolectric.buildActivity(QuestionOfTheDayHistoryActivity.class).setup().get();
        // Two answered questions appear in the history: 1 of 2 correct is 50%, and answers on two
        // days in a row give a streak of 2.
        waitFor(() -> history.listQuestions.getAdapter().getItemCount() == 2);
        assertEquals("2", history.textAttempted.getText().toString());
        assertEquals("1", history.textCorrect.getText().toString());
        assertEquals("50%", history.textPercentCorrect.getText().toString());
        assertEquals("2", history.textCurrentStreak.getText().toString());

        // A second question-of-the-day screen on the same day must show the empty view in place of
        // a question.
        PracticeActivity again = Robolectric.buildActivity(PracticeActivity.class,
                PracticeActivity.Companion.createIntent(App.Companion.getInstance(), true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.root_empty).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.root).getVisibility());
    }

    @Test
    public void questionOfTheDayStopsAtTheBrandLimitForAFreeUser() throws Exception {
        signUpWithQuestions(item("q1", "Area A", true));
        // Reaching the brand limit of attempted answers must block the question of the day at
        // once.
        cyriRo.getCurrentUserAppMetadata().setAttemptedQotDAnswers(App.Companion.getInstance().getBrandConfig().getQotdLimit());
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class,
                PracticeActivity.Companion.createIntent(App.Companion.getInstance(), true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.root_empty).getVisibility());
    }

    private void signUpWithQuestions(QuestionBank.QuestionItem... items) throws Exception {
        cyriRo.setParseUser(signUp("practice"));
        cyriRo.observeUserAppMetadata().blockingAwait();
        // each question's image, synced one folder down
        File images = new File(ImageStorage.imagesDirectory(App.Companion.getInstance()), "2.0.0");
        images.mkdirs();
        for (QuestionBank.QuestionItem item : items) {
            // try-with-resources closes each file before the import runs.
            try (FileOutputStream out = new FileOutputStream(new File(images, item.images.question))) {
                // PNG is lossless, so the quality value of 100 has no effect; a 4x4 bitmap is
                // enough for a real decode.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        QuestionBank bank = new QuestionBank();
        bank.version = "1.0.0";
        bank.items = Arrays.asList(items);
        cyriRo.saveQuestions(cyriRo.importExam(bank).blockingGet().getQuestions());
    }

    private static QuestionBank.QuestionItem item(String serial, String area, boolean free) {
        QuestionBank.QuestionItem item = new QuestionBank.QuestionItem();
        item.serial = serial;
        item.type = "choice";
        // special 1 makes an item free, special 0 leaves it locked.
        item.special = free ? 1 : 0;
        item.knowledgeArea = area;
        item.subCategory = area;
        // The texts carry HTML; findRow compares the shown text trimmed, so a row matches "Right
        // <serial>" or "Wrong <serial>".
        item.question = "<p>Question " + serial + "?</p>";
        item.answer = "<p>Right " + serial + "</p>";
        // distractor1 is the "Wrong" answer that answer(exam, false) picks.
        item.distractor1 = "<p>Wrong " + serial + "</p>";
        item.distractor2 = "<p>Other " + serial + "</p>";
        item.explanation = "<p>Because " + serial + "</p>";
        item.images = new QuestionBank.QuestionItem.QuestionImages();
        item.images.question = serial + ".png";
        return item;
    }

    /** Picks the right or a wrong answer of the exam's current question; gives its serial. */
    private static String answer(ExamActivity exam, boolean right) {
        waitFor(() -> exam.viewPager.getAdapter() != null);
        // lets the pager lay out its current page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        QuestionFragment question = ((QuestionPagerAdapter) exam.viewPager.getAdapter()).getCurrentFragment();
        String serial = question.getQuestion().getSerial();
        clickRow(question.listAnswers, (right ? "Right " : "Wrong ") + serial);
        return serial;
    }

    private static void clickRow(RecyclerView list, String text) {
        // A one-element array lets the lambda hand the found row back, since a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        waitFor(() -> (row[0] = findRow(list, text)) != null);
        row[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findRow(RecyclerView list, String text) {
        // Only children already laid out are searched, so a row off screen is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().trim().equals(text)) return row;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 25 ms, about five seconds. Each round advances the looper for UI
        // work and sleeps in real time for background threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // BooleanSupplier cannot throw checked exceptions, so an interrupt fails the test
                // as an AssertionError.
                throw new AssertionError(e);
            }
        }
        // If the condition still fails after every round, the test fails here instead of carrying
        // on with a missing view.
        assertTrue(condition.getAsBoolean());
    }
}
