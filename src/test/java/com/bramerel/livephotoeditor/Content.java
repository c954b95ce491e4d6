package com.bramerel.livephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.content.ContentServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: serves a folder with the content stand-in and lets the app's threads run. */
final class Content {

    private Content() {
    }

    /** Starts the content stand-in on root and points the JVM's http proxy settings at it. */
    static ContentServer serve(File root) throws IOException {
        ContentServer server = new ContentServer(root, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
