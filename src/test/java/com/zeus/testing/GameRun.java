/*
 * Drives the example game under Robolectric. serverUp reads the port from the game's config file
 * and starts the SDK server, launch follows the chain of started activities from the launcher, and
 * consentDialog and click answer the consent dialog; startAndAgree strings these together. run and
 * waitFor advance the main looper's clock between steps, so posted work runs before each check.
 * next both checks and consumes the app's queue of started activities, so calls must follow the
 * order in which the app starts them.
 */
package com.zeus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zeus.ads.impl.api.activity.SplashAdActivity;
import com.zeus.example.GameActivity;
import com.zeus.stub.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game as a player would: the launcher, the privacy activity, the game's main
 * activity, and the consent dialog, with the SDK server stand-in on this machine. Each test class
 * runs in a new JVM (see the pom), so each class starts from a fresh install.
 */
public final class GameRun {

    private GameRun() {
    }

    /**
     * Starts the SDK server stand-in at the game config's host. Test classes call it in
     * @BeforeClass, so the server is up before the app and its services start.
     */
    public static void serverUp() throws Exception {
        Properties config = new Properties();
        // The relative path means tests must run with the module root as the working directory.
        // Only the port of the host URI is used, and the server listens on this machine.
        try (Reader in = new FileReader("src/main/assets/zeus_game_config", StandardCharsets.UTF_8)) {
            config.load(in);
        }
        SdkServer.start(URI.create(config.getProperty("host")).getPort());
    }

    public static void serverDown() {
        SdkServer.stop();
    }

    /** Runs the main thread for ms of its clock. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main thread, 100 ms of its clock at a time, until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        // The 10 s limit is wall-clock time, not looper time. Each round advances the looper 100
        // ms, then sleeps 10 ms so that work on other threads, such as network replies, can land.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            run(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the app started, built and set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This consumes the queued intent. A null intent or a different class fails at once, and
        // the failure message shows the intent.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started: " + intent);
        }
        System.out.println("[start] " + type.getSimpleName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs the activity through its create-to-resume lifecycle, so the returned activity
        // is already visible.
        return controller.setup().get();
    }

    /** From the launcher to the game's main activity, as the launcher icon does. */
    public static GameActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("[start] launcher " + SplashAdActivity.class.getSimpleName());
        Robolectric.buildActivity(SplashAdActivity.class, main).setup();
        // Runs the looper until the launcher's activity has queued its next start, because next
        // would fail on an empty queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(com.zeus.core.impl.base.activity.ZeusPrivacyActivity.class);
        return next(GameActivity.class);
    }

    /** Waits for the consent dialog that the start shows, and returns it. */
    public static Dialog consentDialog() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The dialog activity must be taken from the queue and set up here before the latest
        // showing dialog is checked.
        next(com.zeus.core.impl.base.activity.ZeusDialogActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no consent dialog");
        }
        System.out.println("[start] consent dialog shown");
        return dialog;
    }

    /** Clicks the view of the given id name in the dialog. */
    public static void click(Dialog dialog, String idName) {
        // getIdentifier returns 0 for an unknown name, so a misspelt id finds no view to click.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        System.out.println("[start] click " + idName);
        dialog.findViewById(id).performClick();
        // run(0) executes only the tasks already due, letting the click's posted work finish
        // without moving the clock.
        run(0);
    }

    /** A fresh install started and agreed to: returns the game's main activity after onPrivacyPolicyAccept. */
    public static GameActivity startAndAgree() throws Exception {
        GameActivity game = launch();
        click(consentDialog(), "zeus_privacy_policy_agree");
        // The acceptance callback can come after the click returns, so this waits for the game's
        // line instead of returning at once.
        waitFor(() -> GameActivity.HEARD.contains("onPrivacyPolicyAccept"));
        return game;
    }
}
