/*
 * Tests that the launcher finishes and hands its intent to EditGIFActivity. The editor should show
 * a progress dialog until ten frames are in, then show the first frame and make the gallery view
 * visible. Other tests check that a stopped ContentServer makes the editor finish with a
 * connection toast, and that the up arrow finishes it.
 */
package com.bramerel.livephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher opens the editor, a failed download, the up arrow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    @Rule
    public final Content.Served content = new Content.Served();


    @Test
    public void launcherOpensEditorWithFrameOneAndShowsTheAd() throws Exception {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // StartActivity finishes in onCreate, so it is already finishing once setup returns.
        assertTrue(start.isFinishing());
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(EditGIFActivity.class.getName(), intent.getComponent().getClassName());

        EditGIFActivity editor = Robolectric.buildActivity(EditGIFActivity.class, intent).setup().get();
        assertTrue(editor.progressDialog.isShowing());
        Content.waitFor(() -> !editor.progressDialog.isShowing());

        assertEquals(10, editor.imgList.size());
        Bitmap shown = ((BitmapDrawable) editor.gifImageView.getDrawable()).getBitmap();
        // One pixel of the shown frame is matched against a fixed colour.
        assertEquals(0xFFE63946, shown.getPixel(10, 10));
        assertEquals(View.VISIBLE, editor.imgGallery.getVisibility());
        // Passes when the ad code wrote at least one line under the InterstitialAd tag.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void failedDownloadFinishesWithConnectionMessage() throws Exception {
        // Stopping the server before the editor opens makes its download fail.
        content.server.stop();
        EditGIFActivity editor = Content.openEditor(0, null);
        assertTrue(editor.isFinishing());
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowClosesTheEditor() throws Exception {
        EditGIFActivity editor = Content.openEditor(0, null);
        assertFalse(editor.isFinishing());
        // android.R.id.home is the id of the action bar's up arrow.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
    }
}
