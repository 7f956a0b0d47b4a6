package com.cyriro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.AppTest;
import com.cyriro.billing.PlayStoreHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README: the start command). Robolectric creates the real App and
 * starts the manifest's launcher activity; every screen reached is saved as a PNG under
 * target/start and the texts it shows are printed. The system property start.steps gives input,
 * separated by ';': "click:id" clicks the view with that id, "text:id=value" types into it,
 * "restart" starts the launcher again as a returning user. The device has Google Play with the
 * store stand-in (PlayStoreHost).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    private final File dir = new File("target/start");
    private int shots;
    private Activity current;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // The device has Google Play, whose store is the stand-in.
        PlayStoreHost.install("$19.99");
        launch();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("[start] step " + step);
            if (step.equals("restart")) {
                launch();
                continue;
            }
            String[] parts = step.split(":", 2);
            String[] target = parts[1].split("=", 2);
            View view = current.findViewById(current.getResources().getIdentifier(target[0], "id", current.getPackageName()));
            if (parts[0].equals("text")) {
                // a text field, or the layout around one
                if (!(view instanceof TextView)) {
                    view = ((ViewGroup) view).getFocusables(View.FOCUS_FORWARD).get(0);
                }
                ((TextView) view).setText(target[1]);
            } else {
                view.performClick();
            }
            settle();
        }
    }

    private void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
    }

    /** Lets background work finish, shows the screen, and follows a screen that it opens. */
    private void settle() throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(current).getNextStartedActivity();
            Thread.sleep(50);
        }
        show();
        if (next != null && next.getComponent() != null && !next.getComponent().getClassName().contains("ProcessPhoenix")) {
            System.out.println("[start] opens " + next.getComponent().getShortClassName());
            open(next);
        }
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView().getRootView();
        String name = String.format("%02d-%s.png", ++shots, current.getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[start] screen " + current.getClass().getSimpleName() + " (" + name + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
