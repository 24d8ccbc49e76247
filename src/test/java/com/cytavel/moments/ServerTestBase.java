package com.cytavel.moments;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.api.ApiServer;

import static org.junit.Assert.assertTrue;

/**
 * Runs each test against a fresh API server stand-in on a free loopback port, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Port 0 lets the system pick a free port; the returned address is what the app is pointed
        // at.
        System.setProperty("moments.api.url", server.start(0));
        // screens left by earlier tests in this JVM must not hear this test's events and broadcasts
        reset(EventBus.class, "defaultInstance");
        reset(LocalBroadcastManager.class, "mInstance");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test does not see this server's address.
        System.clearProperty("moments.api.url");
    }

    private static void reset(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        // With the static instance nulled, the next lookup builds a new one.
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers come from worker threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 8 s. The looper is idled before each check so that posted callbacks have
        // run.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // The sleep gives worker threads time to answer.
            Thread.sleep(10);
        }
    }

    /** Lets pending network answers arrive when there is nothing specific to wait for. */
    protected static void settle() throws Exception {
        // About 300 ms of idling with no condition checked; answers slower than that arrive later.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
