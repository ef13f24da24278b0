package com.ralderex.cutandpast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Runs the content stand-in on 127.0.0.1 and points the app's server setting at it. The app reads
 * the setting once per class load, so one server serves the whole test JVM.
 */
public class AppRule extends ExternalResource {
    private static ContentServer server;

    @Override
    protected void before() throws Throwable {
        if (server == null) {
            server = ContentServer.start(0);
        }
        System.setProperty("cutandpast.api", server.baseUrl());
        System.setProperty("cutandpast.images", server.baseUrl() + "/");
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
