/*
 * Shared helpers for Robolectric tests: one ApiServer is started lazily and kept in a static field
 * for the whole run, and the configuration is loaded from it before screens are built. Waiting
 * works by idling the main looper in a loop until a condition holds. View lookups walk the
 * window's view tree, and started activities are read one at a time from the shadow application's
 * queue.
 */
package brivotor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.sdk.api.ConfigLoader;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Preferences;
import stubs.apiserver.ApiServer;

/**
 * Starts the API stand-in once for the test run, loads its configuration, builds pages and finds
 * what they show.
 */
public final class TestSupport {
    private static ApiServer server;

    public static synchronized ApiServer server() {
        try {
            // The synchronized method and the null check start the server only on the first call,
            // and later calls reuse it; a failed start is rethrown unchecked, so callers need not
            // declare IOException.
            if (server == null) server = ApiServer.start(ApiServer.DEFAULT_PORT);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s (or the given time).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10000);
    }

    public static void await(BooleanSupplier condition, long timeout) throws InterruptedException {
        // The deadline is wall-clock time, not looper time: each round idles the main looper and
        // then sleeps 10 ms so work on other threads can finish, and a condition still false after
        // the deadline fails the assertion.
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Lets the given time pass on the main looper.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void loadConfig() throws Exception {
        server();
        AtomicReference<Boolean> done = new AtomicReference<>();
        // done stays null until the loader calls back, whatever Boolean it reports, so the wait
        // ends on success or failure alike.
        ConfigLoader.load(RuntimeEnvironment.getApplication(), ConfigLoader.CONFIG_PATH, false, done::set);
        await(() -> done.get() != null);
    }

    /**
     * A category screen of this type built from the given component list.
     */
    public static CoreNewActivity page(ActivityTypes type, String key, String components) throws Exception {
        server();
        // The components are saved under the key before the activity is built, so they are already
        // stored when setup runs create, start and resume.
        Preferences.save(RuntimeEnvironment.getApplication(), key, components);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreNewActivity.class)
                .putExtra("activityType", type.getText()).putExtra("toolbarTitle", "Test");
        return Robolectric.buildActivity(CoreNewActivity.class, intent).setup().get();
    }

    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first and pre-order: the root itself counts first, then each child's subtree in
        // child order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /**
     * The first shown text view with this text, null when there is none.
     */
    public static TextView findText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            // isShown also needs every ancestor to be visible, and the text is trimmed before the
            // exact comparison.
            if (view.isShown() && view.getText().toString().trim().equals(text)) return view;
        }
        return null;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static Intent nextStarted() {
        // Removes and returns the oldest recorded start, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
