package com.cyriro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriro.AppTest;
import com.cyriro.billing.PlayStoreHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host (README: the start command). Robolectric creates the real App and
 * starts the manifest's launcher activity; every screen reached is saved as a PNG under
 * target/start and the texts it shows are printed. The system property start.steps gives input,
 * separated by ';': "click:id" clicks the view with that id, "text:id=value" types into it,
 * "restart" starts the launcher again as a returning user, "tap:text" clicks the shown view (of the
 * dialog, if one is open) with that text ("tap:text*": that starts so), "back" presses back. A
 * screen that closes returns to the one below it. The device has Google Play with the store
 * stand-in (PlayStoreHost).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    private final File dir = new File("target/start");
    private int shots;
    private Activity current;
    private Toast toast;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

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
                while (!screens.isEmpty()) {
                    screens.pop().pause().stop().destroy();
                }
                launch();
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean inDialog = dialog != null && dialog.isShowing();
            if (step.equals("back")) {
                if (inDialog) {
                    dialog.cancel();
                } else {
                    current.onBackPressed();
                }
                settle();
                continue;
            }
            String[] parts = step.split(":", 2);
            String[] target = parts[1].split("=", 2);
            int id = current.getResources().getIdentifier(target[0], "id", current.getPackageName());
            // "tap:text*" takes the first text that starts so
            String prefix = parts[1].endsWith("*") ? parts[1].substring(0, parts[1].length() - 1) : null;
            Predicate<View> match = !parts[0].equals("tap") ? v -> v.getId() == id : v -> v instanceof TextView
                    && (prefix != null ? ((TextView) v).getText().toString().trim().startsWith(prefix)
                    : parts[1].equals(((TextView) v).getText().toString().trim()));
            View root = (inDialog ? dialog.getWindow() : current.getWindow()).getDecorView();
            // on the screen (not a pager's other page), else further down (scrolled to)
            View view = find(root, match, true);
            view = view != null ? view : find(root, match, false);
            if (parts[0].equals("text")) {
                // a text field, or the layout around one
                if (!(view instanceof TextView)) {
                    view = ((ViewGroup) view).getFocusables(View.FOCUS_FORWARD).get(0);
                }
                ((TextView) view).setText(target[1]);
            } else {
                // a text's row or button
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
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
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            below.pause();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                screens.remove(below);
                below.destroy();
            }
        }
        current = screens.peek().get();
        settle();
    }

    /** The first shown view under root that matches; on the screen, if asked. */
    private static View find(View root, Predicate<View> match, boolean onScreen) {
        if (!root.isShown() || onScreen && !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets background work finish, shows the screen, and follows a screen that it opens. */
    private void settle() throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(current).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next == null && current.isFinishing() && screens.size() > 1) {
            System.out.println("[start] closes " + current.getClass().getSimpleName());
            screens.pop().pause().stop().destroy();
            current = screens.peek().restart().resume().get();
            settle();
            return;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  dialog:");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            texts.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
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
