/*
 * Shared test helpers. A JUnit rule runs ContentServer on the stubs folder for each test and
 * routes the JVM's HTTP through it. Other helpers set up the provider and editor, write a
 * two-colour PNG photo, and send synthetic touch events. waitFor lets the main looper and
 * background threads work until a condition holds, and tests read the editor's fields only after
 * it returns.
 */
package com.bramerel.livephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import example.content.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: serves a folder with the content stand-in and lets the app's threads run. */
final class Content {
    /** The dangerous permissions that the manifest asks for, in the order they are requested. */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Content() {
    }

    /** Serves stubs/content for each test of a class. */
    static final class Served extends ExternalResource {
        /**
         * Package-visible so that a test can stop it early to make downloads fail.
         */
        ContentServer server;

        @Override
        protected void before() throws IOException {
            // A fresh server is created before each test and stopped after it.
            server = serve(new File("stubs/content"));
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Starts the content stand-in on root and points the JVM's http proxy settings at it. */
    static ContentServer serve(File root) throws IOException {
        ContentServer server = new ContentServer(root, 0);
        // These proxy properties send HTTP from the JDK's URL connections to the local server,
        // whatever host the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Installs the manifest's Picasso provider, as Android does when the app starts; Robolectric
     * only makes a provider when it is first asked for.
     */
    static void installProviders() {
        // The authority string has to match the one the provider is registered under.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.bramerel.livephotoeditor.com.squareup.picasso");
    }

    /** Opens the editor on frame set pos with the photo and waits until the download has ended. */
    static EditGIFActivity openEditor(int pos, Uri photo) throws InterruptedException {
        installProviders();
        // Sets the same POS and URI extras that the tests vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGIFActivity.class)
                .putExtra("POS", pos).putExtra("URI", photo);
        EditGIFActivity editor = Robolectric.buildActivity(EditGIFActivity.class, intent).setup().get();
        waitFor(() -> !editor.progressDialog.isShowing() || editor.isFinishing());
        return editor;
    }

    /** Writes a 200 x 100 photo, blue on its left half and green on its right, and returns its Uri. */
    static Uri photo(File folder) throws IOException {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Two solid halves split at x = 100.
                image.setRGB(x, y, x < 100 ? 0x1E40AF : 0x16A34A);
            }
        }
        File file = new File(folder, "photo.png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Sends one touch event, in the view's own coordinates, through the view's dispatch. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids are 0, 1 and so on in order, so each pointer's index and id agree.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with no meta or button state, precision 1, device 0 and no
        // flags. The action may carry a pointer index in its upper bits, as ACTION_POINTER_DOWN
        // does in PhotoTest.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch is done.
        event.recycle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances Robolectric's clock by 20 ms and runs the main-thread tasks due by
            // then. The real sleep lets background threads such as the download make progress. The
            // deadline is measured on the wall clock, not the shadow clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
