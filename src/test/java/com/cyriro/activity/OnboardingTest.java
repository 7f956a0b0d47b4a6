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
        for (int page = 1; page <= 4; page++) {
            onboarding.findViewById(R.id.button_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (page < 4) assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(onboarding.isFinishing());
        assertTrue(App.Companion.getInstance().getPrefs().isOnboardingSeen());
        next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());

        assertEquals(LoginSignUpActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void nextWaitsForTheBarsThatOutlastTheHammer() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, launch()).setup().visible().get();
        ViewPager pager = onboarding.findViewById(R.id.pager);
        View next = onboarding.findViewById(R.id.button_next);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a frame each 10 ms for 250 ms: the hammer has left, the bars still grow
        ShadowChoreographer.setPaused(true);
        next.performClick();
        for (int frame = 0; frame < 25; frame++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
