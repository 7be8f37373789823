/*
 * Gives every test a clean registration server and a reset Picasso, and drives the app as a user
 * would: launching from the launcher intent, typing into the login form, following each started
 * activity and polling until asynchronous work lands. Because the looper is paused, nothing posted
 * to the main thread runs unless a helper idles it, so waitFor and screenshot are what let network
 * replies and layout happen.
 */
package tnm.co.mw.simregistration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.RegistrationServer;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;

/**
 * Base of the app's tests: each test gets a fresh registration API stand-in; helpers wait for the
 * app's network callbacks and save a picture of a screen.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * Replaced before each test by freshServer; AppTestRunner holds the same instance, so the test
     * and the runner see one server.
     */
    protected RegistrationServer server;

    /** A fresh stand-in per test; frames come 15 ms apart, so endless spinners let the looper idle. */
    @Before
    public void freshServer() {
        // The restart keeps the port, so the API address the app was given at startup still
        // reaches it, and the data starts again from its seed.
        server = AppTestRunner.restartServer();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
    }

    /** SimRegistrationApp sets Picasso's singleton; a new process starts without one. */
    @After
    public void clearPicasso() throws Exception {
        // Without this, the next test's application would try to install a singleton while the old
        // one is still set, which Picasso refuses with an exception.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the app's HTTP calls complete. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. Each round idles 20 ms of looper time, checks the condition, then
        // sleeps 20 ms of real time so background HTTP threads can post their results; a condition
        // already true returns after the first idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The activity of that type which the given one started (skipping others it started first),
     * created and shown as the system would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        // getNextStartedActivity consumes the queue, so activities skipped here cannot be fetched
        // again by a later call.
        while ((intent = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("expected " + type.getSimpleName() + " to start");
    }

    /** Starts the app from its launcher, as a logged-out user: the login screen. */
    protected static LoginActivity launch() {
        // next fails the test unless MainActivity, built from the real launcher intent, starts
        // LoginActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return next(Robolectric.buildActivity(MainActivity.class, launcher).setup().get(), LoginActivity.class);
    }

    /** Types the credentials on the login screen and taps Log in. */
    protected static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.editTextLoginUsername)).setText(username);
        EditText passwordField = login.findViewById(R.id.editTextPassword);
        passwordField.setText(password);
        // Focus is set on the view and also recorded in the shadow, so the activity's current
        // focus is the password field when Log in is tapped.
        passwordField.requestFocus();
        Shadows.shadowOf(login).setCurrentFocus(passwordField);
        login.findViewById(R.id.buttonLogin).performClick();
    }

    /** From the launcher through the login screen to home, as the seeded agent with every right. */
    protected static MainActivity home() throws Exception {
        LoginActivity login = launch();
        logIn(login, "agent", "agent123");
        // Polls until the login screen finishes, then requires that it started MainActivity.
        waitFor(login::isFinishing);
        return next(login, MainActivity.class);
    }

    /** Saves a picture of the activity's window under target/screens. */
    protected static void screenshot(Activity activity, String name) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Zero sizes are raised to 1 because createBitmap rejects a zero width or height; native
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
