package com.weldanix.shoppingguide;

import android.content.Context;
import android.os.Looper;

import com.weldanix.shoppingguide.util.net.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test's back end: starts the stand-in and points the app at it, or at one that is down, and
 * stops it after the test; waits for answers.
 */
public final class Backend extends ExternalResource {
    private final boolean upForEachTest;
    private BackendServer server;

    public Backend() {
        this(false);
    }

    /** With true, the stand-in is up from the start of each test. */
    public Backend(boolean upForEachTest) {
        this.upForEachTest = upForEachTest;
    }

    @Override
    protected void before() throws IOException {
        if (upForEachTest) {
            start();
        }
    }

    public BackendServer start() throws IOException {
        // Stops any running server first, so start can be called again during a test without
        // leaving one running.
        after();
        server = new BackendServer();
        // The app reads this preference on every request, so later requests go to this server.
        pointAt(server.baseUrl());
        return server;
    }

    /** Points the app at a back end that is down. */
    public void down() throws IOException {
        // Starting and then stopping leaves the app pointing at an address where nothing listens.
        start();
        after();
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static void pointAt(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiClient.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiClient.KEY_BASE_URL, baseUrl).commit();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The main looper must be run because answers are delivered on the main thread; the sleep
        // gives the io threads time.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs main-thread work queued by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
