/*
 * Robolectric tests of the debug screen, where each button runs an action and prints its result
 * into a text view. start signs a user in, imports a two-question bank (only q2 has a question
 * image), saves its questions and builds the activity into the debug field. press clears the text,
 * clicks a button, runs the main looper and waits until text appears, returning it. The tests then
 * compare the printed text and check side effects: started activities, question-of-the-day state,
 * caches, a scheduled alarm and account deletion or sign-out. start must run before press, since
 * press reads the activity that start stores.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.cloud.QuestionBank;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.Question2;
import com.cyriro.model2.User;
import com.cyriro.settings.QuizSettings;
import com.cyriro.util.StreakUtils;
import com.parse.ParseQuery;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class DebugActivityTest extends AppTest {

    private final App app = App.Companion.getInstance();
    private final CyriRo cyriRo = app.getCyriRo();
    /**
     * Replaced on every start call, so a press always acts on the latest screen and user.
     */
    private DebugActivity debug;

    @Test
    public void studyAndContentButtonsPrintTheirResults() throws Exception {
        User user = start(signUp("debug"));
        assertEquals(user.getObjectId(), press(R.id.button_print_user_id));

        assertEquals("Take an exam: done", press(R.id.button_take_exam));
        assertEquals(ExamActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        // Only q2 has an image, so the picture exam lists just "[q2]".
        assertEquals("[q2]", press(R.id.button_take_exam_with_pictures));
        // This activity starts later than the click, so the test waits; peek leaves the intent
        // queued for the read that follows.
        await(() -> shadowOf(debug).peekNextStartedActivity() != null);
        QuizSettings settings = (QuizSettings) shadowOf(debug).getNextStartedActivity().getSerializableExtra("settings");
        assertEquals(Collections.singletonList("q2"), settings.getQuestionSerials());

        // The first question of the day is answered here, so the add button must print a new
        // question and clear the answered-today state.
        Question2 first = cyriRo.fetchQuestionOfTheDay().blockingGet().get();
        cyriRo.answerQuestionOfTheDay(first, first.getAnswer()).blockingGet();
        assertTrue(StreakUtils.isAnsweredToday(cyriRo.getCurrentUserAppMetadata()));
        assertEquals("q2", press(R.id.button_add_qotd));
        assertFalse(StreakUtils.isAnsweredToday(cyriRo.getCurrentUserAppMetadata()));
        // q1 shows as answered correctly and seen once, which comes from the answer given above.
        assertEquals("q1: answered true, correct true, flagged false, free false, seen 1", press(R.id.button_log_metrics));

        // The update result must contain "2.0.0" on a line of its own, while the imported bank is
        // 1.0.0.
        assertTrue(press(R.id.button_check_for_update_in_background).contains("\n2.0.0\n"));
        String versions = press(R.id.button_show_all_versions);
        assertTrue(versions.startsWith("First edition\n1.0.0\n") && versions.contains("Second edition\n2.0.0\n"));
        assertEquals("Sync: done", press(R.id.button_sync));
        assertEquals("Clear memory cache: done", press(R.id.button_clear_memory_cache));
        // After the memory cache is cleared, the counts query reports a total of zero.
        assertEquals(0, cyriRo.questionCounts(true, null).blockingGet().getTotal());

        long before = System.currentTimeMillis();
        press(R.id.button_trigger_discounted_pricing_in_1_minute);
        // The discount date must fall 60 to 62 seconds after the press; the 2 s margin absorbs the
        // time the press itself takes.
        long due = app.getPrefs().getUnlockDiscountDate().getTime() - before;
        assertTrue(due >= 60_000 && due < 62_000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm must fire at exactly the stored discount date.
        assertEquals(app.getPrefs().getUnlockDiscountDate().getTime(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void accountButtonsWorkOnTheSignedInUser() throws Exception {
        ParseTwitterUtils.logInInBackground(app).waitForCompletion();
        start((User) ParseUser.getCurrentUser());
        // The stand-in's screen name is looked up with Twitter's profile service (its stand-in).
        assertEquals("Casey Reader", press(R.id.button_get_twitter_name));
        // A failure is printed as the exception's class name, a colon and its message.
        assertEquals("java.lang.IllegalStateException: Not signed in with facebook", press(R.id.button_get_facebook_name));

        User user = start(signUp("debugdel"));
        // Deleting app data must empty the local question query, while the user stays signed in
        // for the next button.
        assertEquals("Delete app data: done", press(R.id.button_delete_app_data));
        assertEquals(0, Question2.Companion.createQuery().count());
        assertEquals("Delete user: done", press(R.id.button_delete_user));
        assertNull(ParseUser.getCurrentUser());
        // The server query for the deleted user's objectId must come back empty, not just the
        // local session.
        assertTrue(ParseQuery.getQuery(User.class).whereEqualTo("objectId", user.getObjectId()).find().isEmpty());

        start(signUp("debugclear"));
        // Clearing the user must drop both the current Parse user and the access token.
        assertEquals("Clear user: done", press(R.id.button_clear_user));
        assertNull(ParseUser.getCurrentUser());
        assertNull(cyriRo.getAccessToken());
    }

    /** Opens the screen for the user, who has questions q1 and q2 (with a picture) of version 1.0.0. */
    private User start(User user) {
        cyriRo.setParseUser(user);
        // Waits for the metadata to load so the import and the screen both see the new user's
        // data.
        cyriRo.observeUserAppMetadata().blockingAwait();
        QuestionBank bank = new QuestionBank();
        bank.version = "1.0.0";
        bank.items = Arrays.asList(item("q1"), item("q2"));
        bank.items.get(1).images = new QuestionBank.QuestionItem.QuestionImages();
        bank.items.get(1).images.question = "q2.png";
        // importExam turns the bank into an exam whose questions are then stored; the activity is
        // built only after this, so its first load already sees them.
        cyriRo.saveQuestions(cyriRo.importExam(bank).blockingGet().getQuestions());
        debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        return user;
    }

    private static QuestionBank.QuestionItem item(String serial) {
        QuestionBank.QuestionItem item = new QuestionBank.QuestionItem();
        item.serial = serial;
        item.type = "choice";
        item.special = 0;
        // The chained assignment gives the knowledge area and the sub-category the same value.
        item.knowledgeArea = item.subCategory = "Area";
        item.question = "Question " + serial;
        item.answer = "Right " + serial;
        item.explanation = "Because " + serial;
        return item;
    }

    /** Clicks the button and gives what the screen then prints. */
    private String press(int id) throws InterruptedException {
        // Clearing first lets the wait below notice only new output; old text would otherwise pass
        // it at once.
        debug.textStuff.setText("");
        debug.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> debug.textStuff.length() > 0);
        return debug.textStuff.getText().toString();
    }
}
