package brivotor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/**
 * Starts the API stand-in once for the test run and waits for answers that arrive on the main
 * thread.
 */
public final class TestSupport {
    private static ApiServer server;

    public static synchronized ApiServer server() throws IOException {
        if (server == null) server = ApiServer.start(ApiServer.DEFAULT_PORT);
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
