/*
 * Checks that the unlock screen's follow bonus makes exactly five locked questions free, and only
 * once. A signed-up user with loaded metadata gets twenty non-free questions. The activity is
 * opened and its follow button is clicked twice. The grant does not finish in step with the click,
 * so the test polls the free count before checking the metadata flag, its date and the disabled
 * button. After the second click the count must still be five.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.Question2;
import com.cyriro.model2.QuestionMetrics;
import com.cyriro.model2.UserAppMetadata;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class UnlockMoreActivityTest extends AppTest {

    /**
     * Counts QuestionMetrics pinned locally under "QuestionMetrics" with isFree set, so it reads
     * what the grant stored on this device.
     */
    private static int freeQuestions() throws Exception {
        return ParseQuery.getQuery(QuestionMetrics.class).fromPin("QuestionMetrics").whereEqualTo("isFree", true).count();
    }

    @Test
    public void followingOnTwitterGrantsItsBonusQuestionsOnce() throws Exception {
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        cyriRo.setParseUser(signUp("unlock"));
        cyriRo.observeUserAppMetadata().blockingAwait();
        List<Question2> questions = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Question2 question = new Question2();
            question.put("serial", "q" + i);
            question.put("free", false);
            question.put("knowledgeArea", "Area");
            questions.add(question);
        }
        cyriRo.importQuestions(questions);
        UnlockMoreActivity activity = Robolectric.buildActivity(UnlockMoreActivity.class).setup().get();
        assertEquals("+5 questions", activity.textTwitterFollowQuestionAmount.getText().toString());

        activity.buttonFollowOnTwitter.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://twitter.com/intent/follow?screen_name=cyriro", link.getDataString());
        // Polls at most 100 times at 50 ms, about five seconds, and stops once five questions are
        // free; the loop itself never fails, the asserts after it do.
        for (int i = 0; i < 100 && freeQuestions() < 5; i++) {
            Thread.sleep(50);
        }
        UserAppMetadata metadata = cyriRo.getCurrentUserAppMetadata();
        assertTrue(metadata.getDidUnlockTwitterFollow());
        assertNotNull(metadata.getDate("bonusUnlockTwitterFollowDate"));
        assertFalse(activity.buttonFollowOnTwitter.isEnabled());

        // Drains queued main-thread work before the second click; the fixed sleep then gives a
        // repeated grant time to appear before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.buttonFollowOnTwitter.performClick();
        Thread.sleep(500);
        assertEquals(5, freeQuestions());
    }
}
