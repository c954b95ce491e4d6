/*
 * Runs the launcher under Robolectric with native graphics and follows it into the editor. It
 * waits for the editor's download to end and writes a PNG of the whole window, so the screen can
 * be viewed without an emulator. The JUnit rule keeps ContentServer running for the run.
 */
package com.bramerel.livephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, not a test (the default test run leaves it out). It serves stubs/content with
 * the content stand-in, runs the launcher in Robolectric, follows the intent it starts into
 * EditGIFActivity, lets the download finish and saves what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule
    public final Content.Served content = new Content.Served();

    @Test
    public void start() throws Exception {
        // Must come before the activities start, because the editor's image loading needs
        // Picasso's provider.
        Content.installProviders();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The intent the launcher actually started, so the editor opens exactly as the launcher
        // asked.
        Intent intent = shadowOf(start).getNextStartedActivity();
        EditGIFActivity editor = Robolectric.buildActivity(EditGIFActivity.class, intent).setup().get();
        // Returns when either the progress dialog has closed or the editor is finishing after a
        // failed download.
        Content.waitFor(() -> !editor.progressDialog.isShowing() || editor.isFinishing());
        View screen = editor.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size. The quality value 100 has no effect on PNG,
        // which is lossless.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }
}
