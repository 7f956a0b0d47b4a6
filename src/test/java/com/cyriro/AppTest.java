package com.cyriro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.cyriro.model2.User;
import com.parse.ParseException;
import com.parse.ParseTestAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * A test of the app in its host: Robolectric creates the manifest's App, which initializes Parse
 * against the local Parse server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The host's device has no Android ID, which every real device has. */
    public static final String ANDROID_ID = "5a1e0c0ffee0d00d";

    @Before
    public void giveTheDeviceAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @After
    public void destroyParse() {
        // Runs what is still posted (ButterKnife re-enables clicks that way) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        ParseTestAccess.destroy();
    }

    /** Signs a new user up on the server; it becomes the current user. */
    protected static User signUp(String prefix) throws ParseException {
        User user = new User();
        String name = prefix + "_" + Long.toString(System.nanoTime(), 36);
        user.setUsername(name);
        user.setEmail(name + "@example.com");
        user.setPassword("secret-" + name);
        user.signUp();
        return user;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
