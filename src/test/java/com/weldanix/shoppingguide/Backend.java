package com.weldanix.shoppingguide;

import android.content.Context;
import android.os.Looper;

import com.weldanix.shoppingguide.util.net.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in for a test and points the app at it; waits for answers.
 */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        pointAt(server.baseUrl());
        return server;
    }

    /** Points the app at a back end that is down. */
    public static void down() throws IOException {
        BackendServer server = new BackendServer();
        server.stop();
        pointAt(server.baseUrl());
    }

    private static void pointAt(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiClient.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiClient.KEY_BASE_URL, baseUrl).commit();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
