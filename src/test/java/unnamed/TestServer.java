/*
 * Starts one StandInServer for the whole test run, serving the files under stubs/server-data. It
 * points the system property UrlBuilder reads at the server's URL so the app's requests reach it.
 * Call start before the code under test builds a URL; await then pumps the main looper until an
 * answer has been handled.
 */
package unnamed;

import com.renrilin.stepaward.server.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Shared set-up: the server stand-in, started once, with the app's server setting pointed at it. */
public final class TestServer {

    public static StandInServer server;
    private static String url;

    /** Starts the stand-in on 127.0.0.1 (once) and points {@link UrlBuilder}'s setting at it; returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new StandInServer(new File("stubs/server-data"));
                url = "http://127.0.0.1:" + server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, even when the server is already running, so a test that changed the
        // property gets it back.
        System.setProperty(UrlBuilder.SERVER_PROPERTY, url);
        return url;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        // Each round runs the work queued on the main looper, then sleeps 10 ms; 1000 rounds make
        // the 10 s limit.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
