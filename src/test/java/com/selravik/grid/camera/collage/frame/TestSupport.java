/*
 * Shared helpers for the Robolectric tests. startServer runs the stub content server as a separate
 * JVM process and waits until its port accepts connections, and the process lives until the test
 * JVM exits. idleFor and idleUntil advance the paused main looper in 10 ms steps with real sleeps
 * between them, so background threads can finish and post back. resetSingletons clears static
 * state that tests must not share.
 */
package com.selravik.grid.camera.collage.frame;

import com.selravik.grid.camera.collage.frame.ui.activity.ManagerAds;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared test plumbing: the content server of stubs/server on the port of the server.endpoint
 * setting, and idling of Robolectric's paused main looper while worker threads progress.
 */
public final class TestSupport {

    /**
     * Used both as the simulated looper step and as the real sleep in idleUntil.
     */
    private static final long STEP_MS = 10;

    private TestSupport() {
    }

    /** Starts stubs/server/ContentServer.java unless something already answers on its port. */
    public static synchronized void startServer() throws Exception {
        // server.endpoint must be a URI with an explicit port, because without one getPort returns
        // -1.
        int port = URI.create(System.getProperty("server.endpoint")).getPort();
        // Something already answering on the port, from an earlier test or started outside, is
        // reused; synchronized stops two callers from both launching a process.
        if (answers(port)) {
            return;
        }
        String basedir = System.getProperty("basedir");
        // Runs the single-file source with this JDK's own java launcher, passing the port and data
        // folder, and inheritIO sends its output to this console.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                basedir + "/stubs/server/ContentServer.java", String.valueOf(port),
                basedir + "/stubs/server/data").inheritIO().start();
        // The server is destroyed only when the JVM exits, not after each test, so later tests
        // reuse it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long deadline = System.currentTimeMillis() + 30000;
        while (!answers(port)) {
            // Gives up as soon as the process dies, or after 30 s of polling every 100 ms.
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the content server did not start on port " + port);
            }
            Thread.sleep(100);
        }
    }

    private static boolean answers(int port) {
        // A successful connect is closed at once, and any IOException, such as a refused
        // connection, counts as no answer.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the main looper, advancing its clock a step at a time, until the condition holds or
     * the real-time timeout passes; returns the condition's last value.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // The looper runs before the first check, so queued work gets a turn even with a
            // timeout of 0.
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // The real sleep lets worker threads progress between looper steps.
            Thread.sleep(STEP_MS);
        }
    }

    /** Advances the main looper's clock by ms, in steps, letting worker threads run between. */
    public static void idleFor(long ms) throws InterruptedException {
        // Time is rounded up to whole 10 ms steps, so idleFor(25) runs three steps.
        for (long done = 0; done < ms; done += STEP_MS) {
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            // Each step sleeps at least 1 ms of real time, so idleFor(3000) takes at least 300 ms
            // of wall time.
            Thread.sleep(1);
        }
    }

    /** Statics survive from test to test in one sandbox: start each test from a fresh state. */
    public static void resetSingletons() {
        // Cleared so the next test cannot see an instance left by the previous one.
        ManagerAds.managerAds = null;
    }
}
