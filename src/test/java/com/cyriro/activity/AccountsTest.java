/*
 * Drives the account screens end to end against the Parse server. Each test starts real activities
 * with Robolectric, types into their TextInputLayouts and clicks buttons. It then idles the main
 * looper until background work finishes and the next screen starts. Checks cover the current
 * ParseUser, the app's session, recorded Tracker hits, snackbar messages, the mail outbox and
 * saved exam history. Results arrive asynchronously, so each step starts an activity, acts on it,
 * then calls waitForLaunch or snackbarText before asserting.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.util.UserUtils;
import com.lanvivex.parse.ParseQueriesKt;
import com.lanvivex.parse.ParseUserHelper;
import com.cyriro.R;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.InProgressExam;
import com.cyriro.model2.InProgressExamQuestion;
import com.cyriro.model2.Question2;
import com.cyriro.model2.User;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Extending AppTest gives every test the device id and the Parse teardown. Users and emails are
 * made unique from nanoTime, so each run signs up new accounts.
 */
public class AccountsTest extends AppTest {

    /** Idles the main looper until the condition holds (background work runs on Schedulers.io()). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 30 s deadline is measured in real time. Each round idles the looper by 50 ms of
        // virtual time, then sleeps 50 ms so the io threads can progress. Once the deadline
        // passes, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int inputLayoutId, String text) {
        ((TextInputLayout) activity.findViewById(inputLayoutId)).getEditText().setText(text);
    }

    /** Clicks, then idles so that the debounced buttons take clicks again. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity hands over to the launcher, and returns what it started. */
    private static Intent waitForLaunch(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it. A later check on the same activity therefore sees only the following launch.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The snackbar view appears only after the asynchronous result, so its id is polled before the
     * text is read.
     */
    private static String snackbarText(Activity activity) throws InterruptedException {
        waitUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * True when any recorded hit matches the category, the action and the label at once.
     */
    private static boolean hit(String category, String action, String label) {
        return Tracker.sentHits.stream().anyMatch(h -> category.equals(h.get("category"))
                && action.equals(h.get("action")) && label.equals(h.get("label")));
    }

    @Test
    public void newUserSignsUpSeesProfileLogsOutAndLogsInAgain() throws Exception {
        String email = "acc_" + Long.toString(System.nanoTime(), 36) + "@example.com";
        LoginSignUpActivity choose = start(LoginSignUpActivity.class, null);
        click(choose, R.id.button_sign_up);
        // The intent that the choose screen started is used to start SignUpActivity, so the test
        // follows the real navigation.
        SignUpActivity signUp = start(SignUpActivity.class, shadowOf(choose).getNextStartedActivity());
        type(signUp, R.id.text_input_layout_email, email);
        type(signUp, R.id.text_input_layout_password, "secret1");
        click(signUp, R.id.button_login);
        waitForLaunch(signUp);
        // The object id is kept to prove later that logging in again returns the same user.
        String id = ParseUser.getCurrentUser().getObjectId();
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        assertTrue(hit("Account Screen", "Sign Up", "Onboarding"));
        assertTrue(hit("Sign Up Screen", "Email", "Onboarding"));
        // the post-login sync made the user the app's session
        assertEquals(id, App.Companion.getInstance().getCyriRo().getRefreshToken());

        ProfileActivity profile = start(ProfileActivity.class, null);
        assertEquals(email, ((TextView) profile.findViewById(R.id.text_username)).getText().toString());
        assertEquals("Email", ((TextView) profile.findViewById(R.id.text_account_type)).getText().toString());
        // For an email user this button logs out, so the test then expects LaunchActivity and no
        // current user.
        click(profile, R.id.button_logout_create_account);
        waitForLaunch(profile);
        assertNull(ParseUser.getCurrentUser());

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.text_input_layout_email, email);
        type(login, R.id.text_input_layout_password, "secret1");
        // This login goes through the keyboard's Done action on the password field instead of the
        // button.
        login.<TextView>findViewById(R.id.text_password).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForLaunch(login);
        assertEquals(id, ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() throws Exception {
        User user = signUp("wrongpw");
        ParseUser.logOut();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.text_input_layout_email, user.getUsername());
        click(login, R.id.button_login);
        assertEquals("Required", ((TextInputLayout) login.findViewById(R.id.text_input_layout_password)).getError());
        assertNull(((TextInputLayout) login.findViewById(R.id.text_input_layout_email)).getError());

        type(login, R.id.text_input_layout_password, "not-the-password");
        click(login, R.id.button_login);
        // A wrong password gets the server's error message in the snackbar, and nothing is logged
        // in or launched.
        assertEquals("Invalid username/password.", snackbarText(login));
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetMailIsRecordedInTheOutbox() throws Exception {
        User user = signUp("reset");
        ParseUser.logOut();
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, null);
        type(reset, R.id.text_input_layout_email, user.getEmail());
        // The Send action of the email field's keyboard triggers the reset request.
        reset.<TextView>findViewById(R.id.text_email).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("A reset link was sent to " + user.getEmail() + ".", snackbarText(reset));
        // The outbox file's path comes from the parse.outbox system property. The test only checks
        // that the user's address appears in the file.
        String outbox = new String(Files.readAllBytes(Paths.get(System.getProperty("parse.outbox"))));
        assertTrue(outbox.contains(user.getEmail()));
    }

    @Test
    public void continuingWithoutAnAccountMakesAnAnonymousUserWhoCanCreateOne() throws Exception {
        LoginSignUpActivity choose = start(LoginSignUpActivity.class, null);
        click(choose, R.id.button_continue_without_logging_in);
        waitForLaunch(choose);
        User user = (User) ParseUser.getCurrentUser();
        assertNotNull(user.getObjectId());
        assertTrue(ParseAnonymousUtils.isLinked(user));
        assertTrue(user.getBoolean("confirmedAnonymous"));
        assertTrue(hit("Account Screen", "Continue Without Signing Up", "Onboarding"));

        // the guest's exam: one of two questions right, saved to the server
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        InProgressExam exam = new InProgressExam();
        exam.setCreationDate(new Date());
        exam.setQuestions(Arrays.asList(examQuestion("g1", true), examQuestion("g2", false)));
        // blockingGet waits only for the submit itself. The ExamHistory for this user and app id
        // is then polled until exactly one is found.
        cyriRo.submitExam(exam, 60, new Date()).blockingGet();
        await(() -> ParseQueriesKt.findAllOrEmpty(ExamHistory.Companion.createQuery(user, cyriRo.getAppId())).size() == 1);

        ProfileActivity profile = start(ProfileActivity.class, null);
        assertEquals("Guest", ((TextView) profile.findViewById(R.id.text_username_header)).getText().toString());
        click(profile, R.id.button_logout_create_account);
        // There is no waitForLaunch here, because for a guest the button starts SignUpActivity
        // directly, flagged as coming from settings.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(AccountActivity.EXTRA_FROM_SETTINGS, false));

        // the account keeps the guest's exam history
        SignUpActivity signUp = start(SignUpActivity.class, next);
        type(signUp, R.id.text_input_layout_email, "guest_" + Long.toString(System.nanoTime(), 36) + "@example.com");
        type(signUp, R.id.text_input_layout_password, "secret1");
        click(signUp, R.id.button_login);
        waitForLaunch(signUp);
        // The new account keeps the guest's object id, so the anonymous user was upgraded rather
        // than replaced.
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
        ExamHistory history = cyriRo.fetchExamHistory().blockingGet().get();
        assertEquals(1, history.getExamsTaken());
        assertEquals(2, history.getQuestionsAnswered());
        // One of the two answers was right, which gives 1 / 2 = 0.5.
        assertEquals(0.5, history.getExamOverallPercentage(), 0.001);
    }

    /**
     * Builds an answered question whose correct answer is "Right " plus the serial. The chosen
     * answer is that same text when right is true, and "Wrong " plus the serial otherwise.
     */
    private static InProgressExamQuestion examQuestion(String serial, boolean right) {
        Question2 question = new Question2();
        question.put("serial", serial);
        question.put("answer", "Right " + serial);
        question.put("knowledgeArea", "Area");
        InProgressExamQuestion examQuestion = new InProgressExamQuestion(question);
        examQuestion.setAnswer(right ? "Right " + serial : "Wrong " + serial);
        return examQuestion;
    }

    @Test
    public void facebookAndTwitterSignInsCompleteWithTheIdentityTheServiceHolds() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class, null);
        // The Facebook button completes the sign-in with no typed input. The auth data then holds
        // a facebook entry, and UserUtils reports Facebook.
        click(signUp, R.id.button_facebook);
        waitForLaunch(signUp);
        assertTrue(hit("Sign Up Screen", "Facebook", "Onboarding"));
        assertNotNull(ParseUserHelper.INSTANCE.getAuthData(ParseUser.getCurrentUser()).get("facebook"));
        assertEquals("Facebook", UserUtils.INSTANCE.getAuthProvider((User) ParseUser.getCurrentUser()));
        assertProfileLinked("Robin Reader");

        ParseUser.logOut();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.button_twitter);
        waitForLaunch(login);
        assertEquals("Twitter", UserUtils.INSTANCE.getAuthProvider((User) ParseUser.getCurrentUser()));
        assertProfileLinked("Casey Reader");
    }

    /** The sign-in took the social profile's name; a tap on the profile's avatar saves its image. */
    private static void assertProfileLinked(String name) throws InterruptedException {
        // The user is read once. The avatar is then polled on this same object until its file has
        // a url.
        User user = (User) ParseUser.getCurrentUser();
        assertEquals(name, user.getDisplayName());
        ProfileActivity profile = start(ProfileActivity.class, null);
        assertEquals(name, ((TextView) profile.findViewById(R.id.text_username_header)).getText().toString());
        // The avatar tap starts the image save in the background, hence the wait below.
        click(profile, R.id.profileRelativeLayout);
        waitUntil(() -> user.getAvatarImageFile() != null && user.getAvatarImageFile().getUrl() != null);
    }
}
