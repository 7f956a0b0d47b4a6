/*
 * Checks the whole migration of an old app's data into the Parse-based statistics. The test builds
 * a version 1 SQLite database, old shared preferences and pinned questions, then launches the app
 * and expects the migration screen. Afterwards the exams, exam history, question metrics,
 * question-of-the-day history and user metadata must reflect the old rows. The old database must
 * be at version 2 with its exam and question-of-the-day tables empty, and a second launch must go
 * to the dashboard. Waits use await wherever work ends away from the main thread.
 */
package com.cyriro.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.activity.DashboardActivity;
import com.cyriro.activity.LaunchActivity;
import com.cyriro.activity.QuestionOfTheDayHistoryActivity;
import com.cyriro.data.CyriRoPreferences;
import com.cyriro.model2.Exam2;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.model2.UserAppMetadata;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MigrationTest extends AppTest {

    /**
     * The single App whose database, preferences and CyriRo the migration reads and writes.
     */
    private final App app = App.Companion.getInstance();

    /**
     * A user of the old app: a version 1 database with two exams and two answered questions of the
     * day on questions whose old serials are numbers, free questions finished last year.
     */
    @Test
    public void oldDatabaseIsMigratedFromTheStartIntoTheStatisticsOnce() throws Exception {
        signUp("migrate");
        List<Question2> questions = new ArrayList<>();
        // Serials 1 to 3 are stored here as strings, while the old question table holds them as
        // integers.
        for (int i = 1; i <= 3; i++) {
            Question2 question = new Question2();
            question.put("serial", String.valueOf(i));
            question.put("question", "Question " + i);
            question.put("answer", "Right " + i);
            question.put("knowledgeArea", "Area");
            questions.add(question);
        }
        // Pinned locally under "Question" rather than saved, so these questions exist only on this
        // device.
        ParseObject.pinAll("Question", questions);
        app.getPrefs().setOnboardingSeen(true);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Old preferences: a first launch date and a finished-free-questions date one year back,
        // written in the Date.toString pattern, so the user is expected to count as having
        // experienced all free questions.
        app.getSharedPreferences("pocketpreppref", Context.MODE_PRIVATE).edit()
                .putString(CyriRoPreferences.Keys.getFirstLaunchDateKey(), "2016-05-01")
                .putString("finishedFreeQuestionsDate", new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.US).format(lastYear.getTime()))
                .commit();

        // Only the old schema: id-only tables for areas, distractors and images, plus question,
        // exam, examquestion and questionoftheday with their columns.
        SQLiteDatabase db = app.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null);
        for (String table : new String[]{"knowledgearea", "questiondistractor", "questionimage"}) {
            db.execSQL("CREATE TABLE `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        db.execSQL("CREATE TABLE `question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serial` INTEGER)");
        db.execSQL("CREATE TABLE `exam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` VARCHAR, `duration` BIGINT)");
        db.execSQL("CREATE TABLE `examquestion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `exam_id` INTEGER, `question_id` INTEGER, `answer` VARCHAR)");
        db.execSQL("CREATE TABLE `questionoftheday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `question_id` INTEGER, `date` VARCHAR, `answer` VARCHAR)");
        for (int i = 1; i <= 3; i++) db.execSQL("INSERT INTO `question` (`serial`) VALUES (?)", new Object[]{i});
        db.execSQL("INSERT INTO `exam` (`date`, `duration`) VALUES (?, ?)", new Object[]{"2017-03-01 10:00:00.000000", 600});
        db.execSQL("INSERT INTO `exam` (`date`, `duration`) VALUES (?, ?)", new Object[]{"2017-03-05 10:00:00.000000", 300});
        // Each row is exam, question, answer: exam 1 answers question 1 right and question 2
        // wrong, exam 2 answers question 3 right, so 3 are answered and 2 are correct.
        Object[][] answers = {{1, 1, "Right 1"}, {1, 2, "Wrong 2"}, {2, 3, "Right 3"}};
        for (Object[] answer : answers) {
            db.execSQL("INSERT INTO `examquestion` (`exam_id`, `question_id`, `answer`) VALUES (?, ?, ?)", answer);
        }
        db.execSQL("INSERT INTO `questionoftheday` (`question_id`, `date`, `answer`) VALUES (?, ?, ?)", new Object[]{1, "2017-03-02 09:00:00.000000", "Right 1"});
        db.execSQL("INSERT INTO `questionoftheday` (`question_id`, `date`, `answer`) VALUES (?, ?, ?)", new Object[]{2, "2017-03-03 09:00:00.000000", "Wrong 2"});
        // Version 1 marks the database as old; after the migration it must be 2.
        db.setVersion(1);
        db.close();

        Intent next = launch();
        assertEquals(MigrationActivity.class.getName(), next.getComponent().getClassName());
        MigrationActivity migration = Robolectric.buildActivity(MigrationActivity.class, next).setup().get();
        // Waits until the migration screen starts its next activity.
        await(() -> shadowOf(migration).peekNextStartedActivity() != null);
        // The progress text must end at 4 of 4.
        assertEquals("4 of 4", migration.textProgress.getText().toString());
        assertEquals(LaunchActivity.class.getName(), shadowOf(migration).getNextStartedActivity().getComponent().getClassName());

        List<Exam2> exams = ParseQuery.getQuery(Exam2.class).fromPin("Exam").orderByAscending("examDate").find();
        assertEquals(2, exams.size());
        assertEquals("2017-03-01", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(exams.get(0).getExamDate()));
        assertEquals(600, exams.get(0).getExamPeriodSecs());
        // The exam of 1 March has one right and one wrong answer; the exam of 5 March has one
        // right answer.
        assertEquals(1, exams.get(0).getExamQuestionsWrong());
        assertEquals(1, exams.get(1).getExamQuestionsCorrect());
        ExamHistory history = ParseQuery.getQuery(ExamHistory.class).fromPin("ExamHistory").getFirst();
        assertEquals(2, history.getExamsTaken());
        assertEquals(3, history.getQuestionsAnswered());
        assertEquals(2, history.getCorrectAnswers());
        // Question 2 was answered wrong as a question of the day, so its metrics show it attempted
        // but not answered correctly.
        QuestionMetrics second = ParseQuery.getQuery(QuestionMetrics.class).fromPin("QuestionMetrics").whereEqualTo("questionSerial", "2").getFirst();
        assertTrue(second.isQotdAttempted());
        assertFalse(second.getHasAnsweredCorrectly());
        UserAppMetadata metadata = app.getCyriRo().getCurrentUserAppMetadata();
        assertTrue(metadata.getExperiencedAllFreeQuestions());
        assertTrue(metadata.isMigrated());
        QuestionOfTheDayHistoryActivity qotd = Robolectric.buildActivity(QuestionOfTheDayHistoryActivity.class).setup().get();
        // Two questions of the day were answered, one of them correctly.
        await(() -> qotd.listQuestions.getAdapter().getItemCount() == 2);
        assertEquals("2", qotd.textAttempted.getText().toString());
        assertEquals("1", qotd.textCorrect.getText().toString());

        // The old tables are emptied, the migration has ended and the next start opens the dashboard.
        SQLiteDatabase old = app.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null);
        // Version 2 and empty exam and questionoftheday tables show the old data was cleared, and
        // needsMigration must then be false.
        assertEquals(2, old.getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(old, "exam") + DatabaseUtils.queryNumEntries(old, "questionoftheday"));
        old.close();
        assertFalse(MigrationUtils.needsMigration());
        assertNotNull(app.getPrefs().getUnlockDiscountDate());
        assertEquals(DashboardActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * Builds the launch activity, waits until it finishes itself, and returns the intent of the
     * screen it routed to.
     */
    private static Intent launch() throws InterruptedException {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(launch::isFinishing);
        return shadowOf(launch).getNextStartedActivity();
    }
}
