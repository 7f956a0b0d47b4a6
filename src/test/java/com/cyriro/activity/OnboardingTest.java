/*
 * Robolectric tests of the first-run path from LaunchActivity through OnboardingActivity. A fresh
 * install must route to onboarding. Four next clicks walk pages 0 to 3 and then finish, mark
 * onboarding seen and hand back to LaunchActivity, whose next start goes to login/sign-up. The
 * second test pauses the Choreographer and steps frames by hand, so it can click next during a
 * page's entry animation and check that the pager does not move until that animation has ended.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class OnboardingTest extends AppTest {

    private static Intent launch() {
        // LaunchActivity must decide its route during setup and finish at once; the test reads the
        // single activity it started.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void freshInstallStepsThroughOnboardingAndASecondStartSkipsIt() {
        Intent next = launch();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().visible().get();
        ViewPager pager = onboarding.findViewById(R.id.pager);
        assertEquals("Practice for your exam", ((TextView) onboarding.findViewById(R.id.title_text_view)).getText().toString());
        // The first three clicks move the pager to pages 1, 2 and 3; the fourth, on the last page,
        // ends onboarding instead, so the page check skips it.
        for (int page = 1; page <= 4; page++) {
            onboarding.findViewById(R.id.button_next).performClick();
            // Two seconds is enough for each page's animation to end before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (page < 4) assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(onboarding.isFinishing());
        assertTrue(App.Companion.getInstance().getPrefs().isOnboardingSeen());
        next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());

        // With onboarding now marked seen, a fresh launch goes to login/sign-up.
        assertEquals(LoginSignUpActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void nextWaitsUntilAStepHasEndedAfterAnEarlierStepsListenersFired() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, launch()).setup().visible().get();
        ViewPager pager = onboarding.findViewById(R.id.pager);
        View next = onboarding.findViewById(R.id.button_next);
        ShadowChoreographer.setPaused(true); // a frame each 10 ms that frames() runs
        next.performClick();
        // A full second lets page 1's animation end, and the back click then returns to page 0 so
        // its animation plays a second time.
        frames(1000);
        onboarding.findViewById(R.id.button_back).performClick();
        frames(1000);
        // the cards come in again: at 430 ms the side cards are out, the hammer still comes down
        next.performClick();
        frames(430);
        // This click comes 430 ms into the new page's animation, so it must be ignored and the
        // pager must stay on page 1.
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        frames(1000);
        // the hammer has left, the bars still grow
        next.performClick();
        frames(250);
        // 250 ms into page 2's animation, the second click must again be ignored, leaving the
        // pager on page 2.
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        frames(1000);
    }

    /**
     * Steps the main looper 10 ms at a time so the paused Choreographer gets each frame in turn;
     * frames(430) runs 43 steps.
     */
    private static void frames(int millis) {
        for (int time = 0; time < millis; time += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
